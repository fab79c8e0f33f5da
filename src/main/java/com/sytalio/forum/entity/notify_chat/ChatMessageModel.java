/*
 * Card payload read from a chat message's JSON text: link, link kind, image and description, with
 * launch handing the link and its kind to BaseTypeModel's static launcher.
 */
package com.sytalio.forum.entity.notify_chat;

import android.content.Context;

import com.sytalio.forum.entity.homepage.BaseTypeModel;

import java.io.Serializable;

/**
 * 聊天消息
 */
public class ChatMessageModel extends BaseTypeModel implements Serializable {
    public String url;
    public int url_type;
    public String image;
    public String desc;

    /**
     * Returns the static launcher's result for url_type, url and desc; the new model exists only
     * to carry the type.
     */
    public boolean launch(Context context) {
        BaseTypeModel model = new BaseTypeModel();
        model.type = url_type;
        return BaseTypeModel.launch(model.type, context, url, desc);
    }

    @Override
    public String toString() {
        return "ChatMessageModel{" +
                "url='" + url + '\'' +
                ", url_type=" + url_type +
                ", image='" + image + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
