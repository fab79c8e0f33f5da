/*
 * Shows the header layout for either the signed-in user or another user, chosen by the user id
 * argument.
 */
package com.sytalio.forum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gm.lib.utils.UserUtil;

/**
 * 旧版“我的”标签页：显示用户头部信息（自己或宝友）
 */
public class Tab3My extends TabFragment {

    /** 宝友的 uid */
    public static final String KEY_USER_ID = "KEY_USER_ID";
    /** 页面标题（宝友昵称） */
    public static final String KEY_TITLE_NAME = "KEY_TITLE_NAME";

    private Tab3MyHeadLayout mHeadLayout;

    @Override
    String getLogTag() {
        return "Tab3My";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String userId = getArguments() == null ? null : getArguments().getString(KEY_USER_ID);
        String myId = String.valueOf(UserUtil.getUid());
        // A missing argument or an id equal to the signed-in uid counts as the own page; e.g.
        // argument "42" with uid 42 gives isMe true and passes the own id.
        boolean isMe = userId == null || userId.equals(myId);
        mHeadLayout = new Tab3MyHeadLayout(getActivity(), isMe ? myId : userId, isMe);
        return mHeadLayout;
    }
}
