/*
 * Carries either a chosen Emojicon or a backup code. Each constructor sets only one of them, so
 * the other stays null or 0, and receivers can tell the cases apart that way.
 */
package com.sytalio.forum.event;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

public class EmojiEvent {

    public Emojicon emojicon;
    public int backup = 0;
    /**
     * 选择了一页的 表情
     * */
    public EmojiEvent(Emojicon emojicon){
        this.emojicon = emojicon;
    }

    /**
     * 选择了倒退 或者 清空
     * */
    public EmojiEvent(int backup){
        this.backup = backup;
    }
}
