/*
 * Renders one paid question row: a title header, the question title and, when an answer exists,
 * the answerer's avatar, the expert description and an audio player, plus a price button when
 * listening is offered. getView builds it through SpecialContentAskChargeView_, which inflates the
 * layout and binds the fields. setData sets the visibility of the advice panel, expert info, audio
 * player and price button in both branches, so a reused row does not carry them over from its
 * previous model.
 */
package com.sytalio.forum.ui.special_content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.special_content.SpecialContentAskModel;
import com.sytalio.forum.ui.ask.views.AudioPlayView;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.special_item_charge_ask)
public class SpecialContentAskChargeView extends LinearLayout {

    public static SpecialContentAskChargeView getView(Context context) {
        return SpecialContentAskChargeView_.build(context);
    }

    @ViewById
    SpecialItemTitleView ll_title_view;
    @ViewById
    SimpleDraweeView aiv_user_avatar;
    @ViewById
    TextView tv_advice_service_title;
    @ViewById
    AudioPlayView tv_audio_time;
    @ViewById
    TextView tv_audit;
    @ViewById
    TextView tv_expert_info;
    @ViewById
    LinearLayout ll_advice_service;

    /**
     * Kept from the constructor for the avatar image loader.
     */
    private Context mContext;

    public SpecialContentAskChargeView(Context context) {
        this(context, null);
    }

    public SpecialContentAskChargeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialContentAskChargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public void setData(final SpecialContentAskModel data) {
        ll_title_view.setData(data.title, data.article);

        tv_advice_service_title.setText(data.getAskTitle());

        // answer_user and answer_info are read only inside this branch, so a model without a
        // response need not carry them.
        if (data.isHaveResp()) {

            ImageLoaderUtil.loadUserAvatar(mContext).withUrl(data.answer_user.avatar).load(aiv_user_avatar);

            ll_advice_service.setVisibility(VISIBLE);//顾问看板,单纯的根据answer_user显示

            // Visibility is first forced to VISIBLE and then settled by whether getExpertDes() is
            // empty, so an empty description always ends up GONE.
            tv_expert_info.setVisibility(VISIBLE);
            if (StringUtils.isEmpty(data.getExpertDes())) {
                tv_expert_info.setVisibility(GONE);
            } else {
                tv_expert_info.setVisibility(VISIBLE);
                tv_expert_info.setText(data.getExpertDes());
            }

            tv_audio_time.setVisibility(VISIBLE);// 音频时长
            tv_audio_time.setData(data.answer_info.url, data.answer_info.duration, false);
        } else {
            ll_advice_service.setVisibility(GONE);
            tv_expert_info.setVisibility(GONE);
            tv_audio_time.setVisibility(GONE);
        }

        tv_audit.setTextColor(ResUtil.getColor(R.color.main_theme));
        // When listening is not offered, the button is disabled as well as hidden, so it cannot
        // take clicks.
        if (data.isShowListen()) {
            tv_audit.setVisibility(VISIBLE);// 购买按钮
            tv_audit.setEnabled(true);
            tv_audit.setText(data.getListenPrice());
        } else {
            tv_audit.setEnabled(false);
            tv_audit.setVisibility(GONE);
        }

        // The listener is replaced on every bind, so a tap opens the detail screen of the model
        // last passed to setData.
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                data.launchDetail(getContext());
            }
        });
    }
}
