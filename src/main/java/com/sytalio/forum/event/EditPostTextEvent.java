/*
 * Carries a formatting type and whether it is selected. TYPE_BOLD (0) is the only type constant
 * defined here.
 */
package com.sytalio.forum.event;

/** 编辑 贴子 文本编辑事件 */
public class EditPostTextEvent {
    public static final int TYPE_BOLD = 0;

    public int type;
    public boolean isSelected;

    public EditPostTextEvent(int type, boolean isSelected){
        this.type = type;
        this.isSelected = isSelected;
    }

}
