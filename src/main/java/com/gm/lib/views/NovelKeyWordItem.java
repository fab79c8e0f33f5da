package com.gm.lib.views;

/**
 * TagsFlowLayout 中的一个标签
 */
public class NovelKeyWordItem implements java.io.Serializable {

    /**
     * 显示的文字
     */
    public String title;

    /**
     * 点击后打开的地址
     */
    public String url;
}
