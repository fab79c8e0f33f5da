/*
 * Footer strip for search-result rows, with an author name, a view count, a comment count and a
 * page-type label. Its four TextView fields are set by SearchResultItemBottom_ after inflation, so
 * every method here needs an instance built through that subclass. Rows fill the texts with a
 * setVaule overload and the label with setType. The comment count's visibility is toggled
 * separately and persists across calls.
 */
package com.sytalio.forum.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.search.SearchResultModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.search_result_item_bottom)
public class SearchResultItemBottom extends RelativeLayout {

    @ViewById
    TextView tv_name;
    @ViewById
    TextView tv_views_count;
    @ViewById
    TextView tv_comment_count;
    @ViewById
    TextView tv_page_type;

    public SearchResultItemBottom(Context context) {
        this(context, null);
    }

    public SearchResultItemBottom(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchResultItemBottom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void hideCommentView() {
        tv_comment_count.setVisibility(GONE);
    }

    /**
     * Needed after hideCommentView or the two-argument setVaule, because neither the
     * three-argument setVaule nor setType makes the count visible again.
     */
    public void showCommentView() {
        tv_comment_count.setVisibility(VISIBLE);
    }

    /**
     * 设置页面类型标签
     *
     * @param showFlag 为0时显示类型标签，否则隐藏
     * @param type     页面类型
     */
    public void setType(int showFlag, int type) {
        // For example, setType(1, TYPE_VIDEO) hides the label and leaves its text unchanged.
        if (showFlag == 0) {
            tv_page_type.setVisibility(VISIBLE);
            // Only TYPE_VIDEO, TYPE_DIARY, TYPE_POST, TYPE_ASK, TYPE_GOODS and TYPE_USER set text; any
            // other type leaves the label visible with whatever text it held before.
            switch (type) {
                case SearchResultModel.TYPE_VIDEO:
                    tv_page_type.setText("\u89c6\u9891");
                    break;
                case SearchResultModel.TYPE_DIARY:
                    tv_page_type.setText("\u65e5\u5fd7");
                    break;
                case SearchResultModel.TYPE_POST:
                    tv_page_type.setText("\u5e16\u5b50");
                    break;
                case SearchResultModel.TYPE_ASK:
                    tv_page_type.setText("\u95ee\u7b54");
                    break;
                case SearchResultModel.TYPE_GOODS:
                    tv_page_type.setText("\u5546\u54c1");
                    break;
                case SearchResultModel.TYPE_USER:
                    tv_page_type.setText("\u7528\u6237");
                    break;
            }
        } else {
            tv_page_type.setVisibility(GONE);
        }
    }

    /**
     * Changes only the comment count's text, not its visibility: commentCount 12 becomes "12" but
     * stays hidden if an earlier call hid the view.
     */
    public void setVaule(String name, String viewCount, int commentCount) {
        tv_name.setText(name);
        tv_comment_count.setText(String.valueOf(commentCount));
        tv_views_count.setText(viewCount);
    }

    public void setVaule(String name, String viewCount) {
        tv_name.setText(name);
        // The count stays hidden for later calls until showCommentView runs.
        tv_comment_count.setVisibility(GONE);
        tv_views_count.setText(viewCount);
    }

}
