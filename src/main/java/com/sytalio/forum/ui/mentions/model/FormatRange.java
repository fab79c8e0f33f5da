/*
 * A Range that carries FormatData for submission. convert stays null until set;
 * MentionEditText.insert sets it right after construction.
 */
package com.sytalio.forum.ui.mentions.model;

/**
 * 带格式转换的范围，提交时该范围的文字替换为 convert 的内容
 */
public class FormatRange extends Range {
    private FormatData convert;

    public FormatRange(int from, int to) {
        super(from, to);
    }

    public FormatData getConvert() {
        return convert;
    }

    public void setConvert(FormatData convert) {
        this.convert = convert;
    }

    public interface FormatData {
        CharSequence formatCharSequence();
    }
}
