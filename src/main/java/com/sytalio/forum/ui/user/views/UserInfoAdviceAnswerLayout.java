/*
 * Shows a user's answered-question count and up to three of their latest answers as one section of
 * a profile page. refresh stores the user id and sends two independent requests. reqCount decides
 * whether the whole section is visible and passes the count to setReplyCount, which builds the
 * colored label. reqAnswerList fills the list and controls only the list's visibility. init runs
 * after the views are injected and hides everything until results arrive. Tapping ll_count reads
 * the label text back and opens UserAnswerListActivity for the stored uid, so it relies on refresh
 * and a positive count coming first.
 */
package com.sytalio.forum.ui.user.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.UserUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AskBaseResp;
import com.sytalio.forum.entity.user.AnswerGetNumReq;
import com.sytalio.forum.entity.user.AnswerGetNumResp;
import com.sytalio.forum.entity.user.AnswerListReq;
import com.sytalio.forum.ui.ask.adapter.AskBaseAdapter;
import com.sytalio.forum.ui.user.UserAnswerListActivity;
import com.sytalio.forum.views.NoScrollListView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 个人中心，问题回答
 */
@EViewGroup(R.layout.user_center_service_answer)
public class UserInfoAdviceAnswerLayout extends LinearLayout {

    /**
     * Caps the preview twice: as the request's count and again when the response is copied, so at
     * most three rows appear.
     */
    public static final int MAX_LINE_COUNT = 3;

    @ViewById
    LinearLayout ll_count;
    @ViewById
    TextView tv_service_reply_count;
    @ViewById
    NoScrollListView lv_user_center_service;

    AskBaseAdapter askBaseAdapter;
    boolean isMySelf;
    /**
     * Kept from the constructor because both request handlers and the click launch need it.
     */
    Context context;
    /**
     * Set by refresh and read by ll_count when opening the full answer list.
     */
    String uid;

    public static UserInfoAdviceAnswerLayout getView(Context context) {
        return UserInfoAdviceAnswerLayout_.build(context);
    }

    public UserInfoAdviceAnswerLayout(Context context) {
        this(context, null);
    }

    public UserInfoAdviceAnswerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInfoAdviceAnswerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @AfterViews
    void init() {
        // Everything starts hidden. Only a successful reqCount with a positive number shows the
        // section, and only a successful reqAnswerList shows the list.
        setVisibility(View.GONE);
        tv_service_reply_count.setVisibility(View.GONE);
        lv_user_center_service.setVisibility(View.GONE);

        // A 1px divider in the common divider color separates the answer rows.
        Drawable dividingLineSmall = new ColorDrawable(ResUtil.getColor(R.color.common_divider));
        lv_user_center_service.setDivider(dividingLineSmall);
        lv_user_center_service.setDividerHeight(ResUtil.getDimen(R.dimen.global_common_margin_1px));
    }

    @Click
    void ll_count() {
        // Keeps the label text before the parenthesized count and passes it as the name argument;
        // for example "全部回答(12)" becomes "全部回答". The text contains "(" once setReplyCount has run,
        // and the section stays hidden until that happens.
        String name = tv_service_reply_count.getText().toString().trim();
        name = name.substring(0, name.indexOf("("));
        UserAnswerListActivity.launch(context, name, uid);
    }

    /**
     * 刷新界面
     *
     * @param userId
     */
    public void refresh(String userId) {
        // A null id hides the section, sends no requests and leaves uid unchanged.
        if (userId == null) {
            setVisibility(View.GONE);
            return;
        }

        uid = userId;
        reqCount(userId);
        reqAnswerList(userId);
    }

    /**
     * SpannableString设置样式，问题回答数量
     *
     * @param userId
     * @param replyCount
     */
    public void setReplyCount(String userId, int replyCount) {
        // Zero hides only the label. reqCount never calls this with zero, because it hides the
        // section first.
        if (replyCount == 0) {
            tv_service_reply_count.setVisibility(View.GONE);
            return;
        }

        tv_service_reply_count.setVisibility(View.VISIBLE);

        String replyCountStr = "(" + replyCount + ")";
        StringBuilder sb = new StringBuilder();
        // The label wording depends on whether userId matches the signed-in user's id, compared as
        // strings.
        isMySelf = String.valueOf(UserUtil.getUid()).equals(userId);
        if (isMySelf) {
            sb.append("全部回答").append(replyCountStr);
        } else {
            sb.append("Ta的回答").append(replyCountStr);
        }
        ForegroundColorSpan mainThemeSpan = new ForegroundColorSpan(ResUtil.getColor(R.color.main_theme_1));
        SpannableString replyCountSpan = new SpannableString(sb);
        // Colors only the count in the main theme color. For "全部回答(12)" the suffix "(12)" starts
        // at index 4, so the span covers 4 to 8.
        int index = sb.indexOf(replyCountStr);
        replyCountSpan.setSpan(mainThemeSpan, index, index + replyCountStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_service_reply_count.setText(replyCountSpan);
    }

    /**
     * 请求问题回答数据
     *
     * @param uid
     */
    public void reqCount(final String uid) {
        AnswerGetNumReq req = new AnswerGetNumReq();
        req.user_id = uid;
        req.httpData(context, new GMApiHandler<AnswerGetNumResp>() {
            @Override
            public void onGMSuccess(AnswerGetNumResp result) {
                // A zero or negative count hides the whole section, including any list that
                // reqAnswerList has already filled.
                if (result.num <= 0) {
                    setVisibility(View.GONE);
                    return;
                }

                setVisibility(View.VISIBLE);
                setReplyCount(uid, result.num);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                // A network or server failure also hides the whole section.
                setVisibility(View.GONE);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                setVisibility(View.GONE);
            }
        });
    }

    public void reqAnswerList(String user_id) {
        AnswerListReq req = new AnswerListReq();
        // Asks for the first page of three answers.
        req.count = MAX_LINE_COUNT;
        req.page = 1;
        req.user_id = user_id;
        req.httpData(context, new GMApiHandler<AskBaseResp[]>() {
            @Override
            public void onGMSuccess(AskBaseResp[] result) {
                ArrayList<AskBaseResp> list = new ArrayList<>();
                // Truncates in case the server returns more than requested; for example, five
                // results give three rows.
                int length = Math.min(result.length, MAX_LINE_COUNT);
                for (int i = 0; i < length; i++) {
                    list.add(result[i]);
                }

                // Each successful load creates and attaches a new adapter instead of reusing
                // askBaseAdapter.
                askBaseAdapter = new AskBaseAdapter(UserInfoAdviceAnswerLayout.this.context);
                lv_user_center_service.setAdapter(askBaseAdapter);
                askBaseAdapter.setList(list);
                lv_user_center_service.setVisibility(View.VISIBLE);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // Failure hides only the list; the count header stays as reqCount left it.
                lv_user_center_service.setVisibility(View.GONE);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                lv_user_center_service.setVisibility(View.GONE);
            }
        });
    }

}
