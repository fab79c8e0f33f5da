/*
 * A question from the newest list. It always opens the free detail page, passing its id as a
 * string, and counts as answered only when is_answer is 1.
 */
package com.sytalio.forum.entity.ask.home;

import android.content.Context;

import com.sytalio.forum.ui.ask.util.AskWebUtil;

import java.io.Serializable;

/**
 * 最新问题列表
 */
public class NewsAskQstModel extends BaseHomeAskModel implements Serializable {

    public void launch(Context context) {
        AskWebUtil.launchFreeAskDetailUrl(context, "" + id);
    }

    public boolean isAnswered() {

        return is_answer == 1;
    }

}
