/*
 * An immutable record of one matched mention: its name plus start and end positions in the source
 * text, exposed only through getters.
 */
package com.sytalio.forum.ui.mentions.parser;

/**
 * 文本中匹配到的一个“@昵称 ”及其位置 [startPos, endPos)
 */
public class AtBean {
    private String name;
    private int startPos;
    private int endPos;

    public AtBean(String name, int startPos, int endPos) {
        this.name = name;
        this.startPos = startPos;
        this.endPos = endPos;
    }

    public String getName() {
        return name;
    }

    public int getStartPos() {
        return startPos;
    }

    public int getEndPos() {
        return endPos;
    }
}
