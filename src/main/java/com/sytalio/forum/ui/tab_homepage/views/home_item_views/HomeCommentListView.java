/*
 * Shows a feed item's latest comments in a list and opens the item's detail screen when tapped.
 * setData stores the item id and type, fills the adapter, and hides the whole view when there are
 * no comments. A tap anywhere on the view goes through openComments, which sets showComments
 * before openDetail picks the diary or video detail screen by type. listView and commentCountView
 * are filled in by HomeCommentListView_ after inflation, so setData must not run before that.
 */
package com.sytalio.forum.ui.tab_homepage.views.home_item_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ListUtils;
import com.gm.common.utils.StringUtils;
import com.sytalio.forum.entity.base.BaseCommentListModel;
import com.sytalio.forum.ui.detail.MengDetailsActivity;
import com.sytalio.forum.ui.detail.VideoDetailsActivity;
import com.sytalio.forum.ui.tab_homepage.adapter.DiaryCommentAdapter;
import com.sytalio.forum.views.NoScrollClickListView;

import java.util.ArrayList;

/**
 * 首页条目的评论列表
 */
public class HomeCommentListView extends LinearLayout {

    NoScrollClickListView listView;
    TextView commentCountView;
    /**
     * Created once per view in init; each setData call hands it the new list.
     */
    public DiaryCommentAdapter adapter;
    public String diaryId;
    public int type;
    Context context;
    public boolean showComments;

    public HomeCommentListView(Context context) {
        super(context);
        init(context);
    }

    public HomeCommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeCommentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        adapter = new DiaryCommentAdapter(this.context);
    }


    public TextView getCommentCountView() {
        return commentCountView;
    }

    /**
     * The flag stays true afterwards, so later openDetail calls from this instance also open with
     * TYPE_SHOW_COMMENT, including taps on the count view.
     */
    void openComments() {
        showComments = true;
        openDetail();
    }

    public void setData(String diaryId, final int type, ArrayList<BaseCommentListModel> comments) {

        this.diaryId = diaryId;
        this.type = type;

        // When ListUtils reports the list empty, the view is hidden and the adapter keeps its old
        // list, but the click listener below is still attached.
        if (ListUtils.isNotEmpty(comments) ){

            setVisibility(View.VISIBLE);

            adapter.setList(comments);

            listView.setAdapter(adapter);

        }else {
            setVisibility(View.GONE);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openComments();
            }
        });


    }

    public void openDetail() {
        // Types other than 5 and 6 fall through the switch and open nothing. For example, type 6
        // with showComments true calls VideoDetailsActivity.launch(context, diaryId,
        // "TYPE_SHOW_COMMENT").
        if (StringUtils.isEmpty(diaryId)) return;
        // 5: 日记, 6: 视频
        switch (type) {
            case 5:
                if (showComments) {
                    MengDetailsActivity.launch(context, diaryId, "TYPE_SHOW_COMMENT");
                } else {
                    MengDetailsActivity.launch(context, diaryId);
                }
                break;
            case 6:
                if (showComments) {
                    VideoDetailsActivity.launch(context, diaryId, "TYPE_SHOW_COMMENT");
                } else {
                    VideoDetailsActivity.launch(context, diaryId);
                }
                break;
        }

    }

}
