/*
 * Shows a preview of comments under a home item and opens the matching detail screen when tapped.
 * setComments records targetId and type and fills the HomeCommentAdapter. It also shows a view-all
 * count line when there are more than three comments, and hides everything when the list is empty.
 * Tapping the whole view opens the details plainly. Tapping the count line, wired in
 * HomeCommentListView_, sets expanded so the detail screen opens on its comments. openDetails
 * sends type 5 to MengDetailsActivity and type 6 to VideoDetailsActivity.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.StringUtils;
import com.sytalio.forum.entity.base.BaseCommentListModel;
import com.sytalio.forum.ui.detail.MengDetailsActivity;
import com.sytalio.forum.ui.detail.VideoDetailsActivity;
import com.sytalio.forum.ui.tab_find.adapter.HomeCommentAdapter;
import com.sytalio.forum.views.NoScrollClickListView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 首页评论列表
 */
public class HomeCommentListView extends LinearLayout {

    public HomeCommentAdapter adapter;

    NoScrollClickListView listView;

    TextView countView;

    Context context;
    public int type;//跳转类型
    public String targetId;//跳转的目标id
    public boolean expanded;//是否点击了查看所有评论

    /**
     * 对于构造函数的配置需要调用其父类的构造函数
     *
     * @param context Context
     */
    public HomeCommentListView(Context context) {
        super(context);
        bindContext(context);
    }

    public HomeCommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindContext(context);
    }

    public HomeCommentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        bindContext(context);
    }

    private void bindContext(Context context) {
        this.context = context;
        // The adapter is created with the view, so setComments fills the same instance on every
        // rebind.
        adapter = new HomeCommentAdapter(this.context);
    }

    public TextView getCommentCountView() {
        return countView;
    }

    /**
     * Click target of the count line. It sets expanded to true before openDetails, the opposite of
     * the whole-view click.
     */
    void tv_comment_count() {
        expanded = true;
        openDetails();
    }

    /**
     * 给出评论model列表,设置适配器
     *
     * @param commentList  评论列表
     * @param commentCount 评论数
     */
    public void setComments(String targetId, int type, ArrayList<BaseCommentListModel> commentList, int commentCount) {
        this.targetId = targetId;
        this.type = type;
        if (CollectionUtils.isNotEmpty(commentList)) {
            setVisibility(View.VISIBLE);
            adapter.setData(commentList);
            listView.setAdapter(adapter);
            // Either the loaded list or the reported total can show the line: 2 loaded comments
            // with a total of 10 still show it, and 3 with a total of 3 hide it.
            if (commentList.size() > 3 || commentCount > 3) {
                countView.setVisibility(VISIBLE);
            } else {
                countView.setVisibility(GONE);
            }
        } else {
            // An empty or null list hides the whole view; the adapter keeps its earlier data.
            setVisibility(View.GONE);
        }

        // Set on every call, even when the view is GONE, and each call replaces the previous
        // listener.
        setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Resets expanded, because an earlier count-line tap may have left it true.
                expanded = false;
                openDetails();
            }
        });
    }

    /**
     * 打开详情页,根据具体type类型
     */
    public void openDetails() {
        // Does nothing without a target id, and any type other than 5 or 6 matches no case and
        // opens nothing.
        if (!StringUtils.isEmpty(targetId)) {
            switch (type) {
                case 5:
                    if (expanded) {
                        // The expanded path adds the TYPE_SHOW_COMMENT extra; a plain tap uses the
                        // two-argument launch.
                        MengDetailsActivity.launch(context, targetId, "TYPE_SHOW_COMMENT");
                    } else {
                        MengDetailsActivity.launch(context, targetId);
                    }
                    break;
                case 6:
                    if (expanded) {
                        VideoDetailsActivity.launch(context, targetId, "TYPE_SHOW_COMMENT");
                    } else {
                        VideoDetailsActivity.launch(context, targetId);
                    }
                    break;
            }
        }
    }
}
