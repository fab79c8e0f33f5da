/*
 * Supplies what MentionEditText.insert needs: the display text, the format used on submit, and the
 * span color.
 */
package com.sytalio.forum.ui.mentions.edit.listener;

import com.sytalio.forum.ui.mentions.model.FormatRange;

/**
 * 插入到 MentionEditText 的内容：显示的文字、提交时的格式和颜色
 */
public interface InsertData {
    CharSequence charSequence();

    FormatRange.FormatData formatData();

    int color();
}
