/*
 * Holds one expert's list entry: profile text, price, online state and capacity, plus two UI flags
 * that both default to true.
 */
package com.sytalio.forum.entity.ask.expert;

import android.content.Context;

import com.sytalio.forum.ui.tab_profile.UserProfileActivity;
import com.sytalio.forum.utils.MoneyUtil;

import java.io.Serializable;

public class ExpertListModel implements Serializable {
    public String uid = "";
    public String name = "";
    public String avatar = "";
    public int order_num = 0;
    public String introduce = "";
    public String positional = "";
    public int price;
    public int online;
    public int ask_num;
    public boolean isSelect = true;
    public boolean isCanTouch = true;
    public int is_avail;
    public int today_num;


    public String getExpertDes() {
        return introduce;
    }

    public boolean isOnline() {
        // Only the value 1 means online; any other value, including the default 0, is offline.
        return online == 1;
    }

    public String getPriceSpan() {
        // The formatted price is followed by a per-ask unit suffix.
        return MoneyUtil.getFormatMoney(price, true) + "元/次";
    }


    public boolean isFull() {
        // Any is_avail value other than 1, including the default 0, reports the expert as full.
        return !(is_avail == 1);
    }


    public void launchUserInfo(Context context) {
        UserProfileActivity.launch(context, uid);
    }
}
