/*
 * Renders one paid expert question in the latest list. The annotated fields receive the layout's
 * child views once the layout is inflated. setData fills them from the entry's ask model and makes
 * the expert name and avatar open the expert's profile. It shows the reviewer panel only when the
 * entry flags the viewer as a checker. Instances come from getView, which returns a subclass
 * already inflated, so the fields are set before setData runs.
 */
package com.sytalio.forum.ui.tab_homepage.news.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.FormatUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.ContentLatestAskModel;
import com.sytalio.forum.entity.homepage.ContentLatestResp;
import com.sytalio.forum.entity.homepage.RecommendExpertInfoModel;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.views.HomeRecommendAudioPlayView_;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.views.MainItemParentView;
import com.sytalio.forum.ui.tab_profile.UserProfileActivity;
import com.sytalio.forum.utils.FilterUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.TagsTextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 最新列表---专家有偿问答Item
 */
@EViewGroup(R.layout.news_charge_ask_item_layout)
public class NewChargeAskItemView extends MainItemParentView {

    /**
     * Goes through NewChargeAskItemView_.build, which inflates the layout and assigns the view
     * fields before returning; the plain constructors here only store the context and leave those
     * fields null.
     */
    public static NewChargeAskItemView getView(Context context) {
        return NewChargeAskItemView_.build(context);
    }

    @ViewById
    SimpleDraweeView iv_expert_avatar;

    @ViewById
    TextView tv_expert_info;

    @ViewById
    LinearLayout ll_audio;

    @ViewById
    NewItemUserView_ v_user_info;

    @ViewById
    TagsTextView tv_title;

    @ViewById
    HomeRecommendAudioPlayView_ audio_duration;

    @ViewById
    NewCheckerView_ user_checker;

    Context mContext;

    public NewChargeAskItemView(Context context) {
        this(context, null);
    }

    public NewChargeAskItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewChargeAskItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    public void setData(ContentLatestResp data, final int position) {
        // A null entry or an entry of another kind collapses the row instead of throwing.
        if (data == null || !data.isChargeAsk()) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        // model, model.expert and their fields are read without null checks from here on, so a
        // charge-ask entry is expected to carry both an ask and an expert.
        final ContentLatestAskModel model = data.ask;

        v_user_info.setData(model);

        tv_title.setText(FilterUtil.filterContent(model.title));

        audio_duration.setData(model.expert.duration);

        final RecommendExpertInfoModel expert_info = model.expert;
        ImageLoaderUtil.loadUserAvatar(mContext).withUrl(expert_info.avatar).load(iv_expert_avatar);

        tv_expert_info.setText(expert_info.realname + "  " + expert_info.introduce);
        // Both the expert text and the avatar open the same profile for expert_info.uid, with the
        // uid turned into a String by concatenation. The listeners are replaced on every bind, so
        // a recycled row always opens its current expert.
        tv_expert_info.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserProfileActivity.launch(mContext, expert_info.uid  + "");
            }
        });

        iv_expert_avatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserProfileActivity.launch(mContext, expert_info.uid  + "");
            }
        });

        // The panel shows only when isChecker equals 1. model.uid is parsed with
        // FormatUtil.str2Int, and the content id goes over as a string with type 7, which
        // NewCheckerView.getMsg maps to the delete_ask prompt.
        if(data.isChecker == 1){//审核人员,显示操作内容选择入口
            user_checker.setVisibility(VISIBLE);
            int uid = FormatUtil.str2Int(model.uid);
            user_checker.setCheckData(model.id + "", uid, 7, position);
        } else {
            // Hiding it explicitly keeps a recycled row that last showed a reviewer entry from
            // keeping the panel.
            user_checker.setVisibility(GONE);
        }
    }
}
