/*
 * One content block in a scene detail, read from SceneResp.content; type chooses text-list, image
 * or centred-text display.
 */
package com.sytalio.forum.entity.school;

import java.io.Serializable;

// 小知识详情 - 场景类型 图文类
public class ImageTextModelItemModel implements Serializable {
    public static final int TYPE_TEXT = 0;      // 文字列表样式
    public static final int TYPE_IMG = 1;      //图片样式
    public static final int TYPE_MID_TEXT = 2;  //居中文字

    public String image = "";
    public String text = "";
    /**
     * Defaults to 0, so a block whose type is never set counts as TYPE_TEXT.
     */
    public int type;

    @Override
    public String toString() {
        return "ImageTextModelItemModel{" +
                "image='" + image + '\'' +
                "text='" + text + '\'' +
                "type='" + type + '\'' +
                '}';
    }
}
