/*
 * Binds a paid question-and-answer search result row. It shows the question title and, when an
 * answer exists, the answerer's avatar, a bottom bar with expert text and view count, and either
 * an audio player or up to two lines of text depending on the answer type. A separate label shows
 * the listen price when listening is offered. Both setData overloads run the same steps on a
 * KnowledgeAskModel or a SearchResultAskModel; the second also passes the list type to the bottom
 * bar. The SearchResultChargeItemView_ subclass fills in the child views, so instances come from
 * getView.
 */
package com.sytalio.forum.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.school.KnowledgeAskModel;
import com.sytalio.forum.entity.search.SearchResultAskModel;
import com.sytalio.forum.entity.search.SearchResultModel;
import com.sytalio.forum.ui.ask.views.AudioPlayView;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 功能简述： 搜索结果，付费问答列表
 */
@EViewGroup(R.layout.search_result_charge_ask_item)
public class SearchResultChargeItemView extends LinearLayout {
    /**
     * 初始化
     */

    public static SearchResultChargeItemView getView(Context context) {
        // build inflates the layout and binds the @ViewById fields before returning. An instance
        // made with a plain constructor keeps those fields null, and setData would throw.
        return SearchResultChargeItemView_.build(context);
    }


    @ViewById
    TextView tv_advice_service_title;
    @ViewById
    SimpleDraweeView aiv_user_avatar;
    @ViewById
    AudioPlayView tv_audio_time;
    @ViewById
    TextView tv_audit;
    @ViewById
    LinearLayout ll_advice_service;
    @ViewById
    SearchResultItemBottom_ ll_bottom;
    @ViewById
    TextView tv_ask_content;

    private Context mContext;

    public SearchResultChargeItemView(Context context) {
        this(context, null);
    }

    public SearchResultChargeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchResultChargeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    @AfterViews
    void init() {
        // Hides the comment part of the bottom bar once, after the child views are bound and
        // before any setData call.
        ll_bottom.hideCommentView();
    }

    public void setData(KnowledgeAskModel item) {

        tv_advice_service_title.setText(item.getAskTitle());

        if (item.isHaveResp()) {

            ImageLoaderUtil.loadUserAvatar(mContext).withUrl(item.answer_user.avatar).load(aiv_user_avatar);
            ll_advice_service.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.VISIBLE);
            ll_bottom.setVaule(item.getExpertDes(), item.views);
            // answerType 1 is an audio answer: the player gets the url and duration, and the text
            // view is hidden. A value other than 1 or 2 leaves both views as an earlier bind set
            // them, which matters when rows are reused.
            if (item.answer_info.answerType == 1) {
                tv_audio_time.setVisibility(View.VISIBLE);
                tv_audio_time.setData(item.answer_info.url, item.answer_info.duration, false);
                tv_ask_content.setVisibility(View.GONE);
            } else if (item.answer_info.answerType == 2) {
                tv_audio_time.setVisibility(View.GONE);
                tv_ask_content.setVisibility(View.VISIBLE);
                tv_ask_content.setText(item.answer_info.content);
                tv_ask_content.setMaxLines(2);
            }

        } else {
            ll_advice_service.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
        }

        // The color is set on every bind, independent of whether the label ends up shown.
        tv_audit.setTextColor(ResUtil.getColor(R.color.main_theme));
        // The enabled state follows visibility, so a hidden price label is also disabled.
        if (item.isShowListen()) {
            tv_audit.setVisibility(View.VISIBLE);
            tv_audit.setEnabled(true);
            tv_audit.setText(item.getListenPrice());
        } else {
            tv_audit.setEnabled(false);
            tv_audit.setVisibility(View.GONE);
        }

        /**当前是文字回答*/
        if (item.answer_info.answerType == 2 && !StringUtils.isEmpty(item.answer_info.content)) {
            tv_audit.setVisibility(View.GONE);
        }

    }

    /**
     * Same steps as the KnowledgeAskModel overload, plus handing type to the bottom bar together
     * with TYPE_ASK.
     */
    public void setData(SearchResultAskModel item, int type) {

        tv_advice_service_title.setText(item.getAskTitle());

        if (item.isHaveResp()) {

            ImageLoaderUtil.loadUserAvatar(mContext).withUrl(item.answer_user.avatar).load(aiv_user_avatar);
            ll_advice_service.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.VISIBLE);
            ll_bottom.setVaule(item.getExpertDes(), item.views);
            if (item.answer_info.answerType == 1) {
                tv_audio_time.setVisibility(View.VISIBLE);
                tv_audio_time.setData(item.answer_info.url, item.answer_info.duration, false);
                tv_ask_content.setVisibility(View.GONE);
            } else if (item.answer_info.answerType == 2) {
                tv_audio_time.setVisibility(View.GONE);
                tv_ask_content.setVisibility(View.VISIBLE);
                tv_ask_content.setText(item.answer_info.content);
                tv_ask_content.setMaxLines(2);
            }

        } else {
            ll_advice_service.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
        }

        tv_audit.setTextColor(ResUtil.getColor(R.color.main_theme));
        if (item.isShowListen()) {
            tv_audit.setVisibility(View.VISIBLE);
            tv_audit.setEnabled(true);
            tv_audit.setText(item.getListenPrice());
        } else {
            tv_audit.setEnabled(false);
            tv_audit.setVisibility(View.GONE);
        }

        ll_bottom.setType(type,SearchResultModel.TYPE_ASK);

        /**当前是文字回答*/
        if (item.answer_info.answerType == 2 && !StringUtils.isEmpty(item.answer_info.content)) {
            tv_audit.setVisibility(View.GONE);
        }

    }

}
