/*
 * Renders a draft as a title line and a content preview, taken from either a post draft or a
 * report draft. Both setData overloads follow the same rule: a non-empty title or content is shown
 * in the normal text colors, with content run through RichTextParser, while an empty one is
 * replaced by a placeholder string in the hint color.
 */
package com.sytalio.forum.ui.tab_mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ResourceUtils;
import com.gm.common.utils.StringUtils;
import com.gm.rich.parser.RichTextParser;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.PostDraftModel;
import com.sytalio.forum.entity.evaluate.DraftReportModel;

public class DraftsItemView extends LinearLayout {
    TextView titleView;

    TextView contentView;

    public static DraftsItemView newInstance(Context context) {
        return DraftsItemViewFactory.build(context);
    }

    public DraftsItemView(Context context) {
        this(context, null);
    }

    public DraftsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraftsItemView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * For a post draft the title comes from subject and the content from message; an empty
     * subject, for example, shows the no-title placeholder in the hint color while the content is
     * still handled on its own.
     */
    public void setData(PostDraftModel item) {
        String title = item.subject;
        String content = item.message;
        if (!StringUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setTextColor(ResourceUtils.getColor(R.color.app_common_txt_deep_1));
        } else {
            titleView.setText(ResourceUtils.getString(R.string.post_draft_no_title));
            titleView.setTextColor(ResourceUtils.getColor(R.color.app_common_hint));
        }

        // Only non-empty content goes through RichTextParser; the placeholder is set as a plain
        // string. Each branch sets its own color, so a refilled view never keeps the previous
        // color.
        if (!StringUtils.isEmpty(content)) {
            contentView.setText(RichTextParser.getInstance().parse(content));
            contentView.setTextColor(ResourceUtils.getColor(R.color.app_common_txt_deep_2));
        } else {
            contentView.setText(ResourceUtils.getString(R.string.post_draft_no_content));
            contentView.setTextColor(ResourceUtils.getColor(R.color.app_common_hint));
        }

    }

    /**
     * For a report draft the title is the title field and the content comes from content(), with
     * the same empty checks, placeholders and colors as the post-draft overload.
     */
    public void setData(DraftReportModel item) {
        String title = item.title;
        String content = item.content();
        if (!StringUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setTextColor(ResourceUtils.getColor(R.color.app_common_txt_deep_1));
        } else {
            titleView.setText(ResourceUtils.getString(R.string.post_draft_no_title));
            titleView.setTextColor(ResourceUtils.getColor(R.color.app_common_hint));
        }

        if (!StringUtils.isEmpty(content)) {
            contentView.setText(RichTextParser.getInstance().parse(content));
            contentView.setTextColor(ResourceUtils.getColor(R.color.app_common_txt_deep_2));
        } else {
            contentView.setText(ResourceUtils.getString(R.string.post_draft_no_content));
            contentView.setTextColor(ResourceUtils.getColor(R.color.app_common_hint));
        }
    }
}
