/*
 * Fills one list item from an AskBaseResp. The title is always set. Then either the answer block
 * (avatar, expert text, and an audio player or a two-line text answer) or, when there is no
 * response, a status line is shown. After that comes the listen-price label, and last a click
 * handler that opens the entry's detail. Instances come from getView, which goes through
 * AskAdviceServiceItemView_.build so the child views are inflated and bound before setData reads
 * them.
 */
package com.sytalio.forum.ui.user.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AskBaseResp;
import com.sytalio.forum.ui.ask.views.AudioPlayView;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.views.MainItemParentView;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.ask_advice_service_item)
public class AskAdviceServiceItemView extends MainItemParentView {
    /**
     * Filled in by AskAdviceServiceItemView_.onViewChanged from the layout ids; until then they
     * are null, so setData needs an instance made by build or inflated from XML.
     */
    @ViewById
    TextView tv_advice_service_title;
    @ViewById
    LinearLayout ll_advice_service;
    @ViewById
    SimpleDraweeView aiv_user_avatar;
    @ViewById
    AudioPlayView tv_audio_time;
    @ViewById
    TextView tv_audit;
    @ViewById
    TextView tv_expert_info;
    @ViewById
    TextView tv_time;
    @ViewById
    TextView tv_ask_content;

    /**
     * Goes through the subclass builder because only it inflates the layout and binds the fields
     * above; a plain new AskAdviceServiceItemView would leave them null.
     */
    public static AskAdviceServiceItemView getView(Context context) {
        return AskAdviceServiceItemView_.build(context);
    }

    /**
     * Kept from the constructor for the avatar loader and for launching the detail screen from the
     * click handler.
     */
    Context mContext;

    public AskAdviceServiceItemView(Context context) {
        this(context, null);
    }

    public AskAdviceServiceItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AskAdviceServiceItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public void setData(final AskBaseResp data) {
        tv_advice_service_title.setText(data.getAskTitle());

        // With a response the status line is hidden and the answer block shown; without one only
        // the status text from getQuestionStatus remains and the answer block is hidden.
        if (data.isHaveResp()) {
            tv_time.setVisibility(View.GONE);
            ImageLoaderUtil.loadUserAvatar(mContext).withUrl(data.answer_user.avatar).load(aiv_user_avatar);
            ll_advice_service.setVisibility(View.VISIBLE);
            tv_expert_info.setVisibility(View.VISIBLE);
            // An empty expert description hides the line instead of showing blank text.
            if (StringUtils.isEmpty(data.getExpertDes())) {
                tv_expert_info.setVisibility(View.GONE);
            } else {
                tv_expert_info.setVisibility(View.VISIBLE);
                tv_expert_info.setText(data.getExpertDes());
            }

            // answerType 1 plays audio from the answer's url and duration with the text hidden;
            // answerType 2 shows the text answer capped at two lines with the player hidden.
            if (data.answer_info.answerType == 1) {
                tv_audio_time.setVisibility(View.VISIBLE);
                tv_audio_time.setData(data.answer_info.url, data.answer_info.duration, false);
                tv_ask_content.setVisibility(View.GONE);
            } else if (data.answer_info.answerType == 2) {
                tv_audio_time.setVisibility(View.GONE);
                tv_ask_content.setVisibility(View.VISIBLE);
                tv_ask_content.setText(data.answer_info.content);
                tv_ask_content.setMaxLines(2);
            }
        } else {
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText(data.getQuestionStatus());
            ll_advice_service.setVisibility(View.GONE);
            tv_expert_info.setVisibility(View.GONE);
        }

        // The colour is reset on every call, before the listen label's visibility is chosen.
        tv_audit.setTextColor(ResUtil.getColor(R.color.main_theme));
        if (data.isShowListen()) {
            tv_audit.setVisibility(View.VISIBLE);
            tv_audit.setEnabled(true);
            tv_audit.setText(data.getListenPrice());
        } else {
            tv_audit.setEnabled(false);
            tv_audit.setVisibility(View.GONE);
        }

        //判断文字回答
        if (data.answer_info.answerType == 2 && !StringUtils.isEmpty(data.answer_info.content)) {
            // A non-empty text answer hides the listen label even when isShowListen made it
            // visible; for example answerType 2 with content present and isShowListen true still
            // ends with tv_audit GONE.
            tv_audit.setVisibility(View.GONE);
        }

        // A new listener is set on each call and captures this data, so a click opens the entry
        // most recently bound to this view.
        this.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                data.launchDetail(mContext);
            }
        });
    }

}
