/*
 * Mention target for the text editor. The InsertData methods give the visible text and colour, and
 * the nested converter supplies the markup that the text becomes.
 */
package com.sytalio.forum.ui.tab_club.util;

import android.graphics.Color;

import com.sytalio.forum.ui.mentions.edit.listener.InsertData;
import com.sytalio.forum.ui.mentions.model.FormatRange;

import java.io.Serializable;

/**
 * 发帖时@的用户：输入框中显示“@昵称 ”，提交时转为 user 标签
 */
public class User implements Serializable, InsertData {
    private String uid;
    private String name;

    public User(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    @Override
    public CharSequence charSequence() {
        // The trailing space ends the mention. For the name "a" the visible text is "@a ".
        return "@" + name + " ";
    }

    @Override
    public FormatRange.FormatData formatData() {
        return new UserConvert(this);
    }

    @Override
    public int color() {
        // Mentions are drawn in plain blue.
        return Color.BLUE;
    }

    private static class UserConvert implements FormatRange.FormatData {
        public static final String USER_FORMAT = "<user id='%s' name='%s'>@%s</user> ";
        private final User user;

        UserConvert(User user) {
            this.user = user;
        }

        @Override
        public CharSequence formatCharSequence() {
            return String.format(USER_FORMAT, user.uid, user.name, user.name);
        }
    }
}
