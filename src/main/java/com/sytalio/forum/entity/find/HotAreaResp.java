/*
 * Holds one active area and turns a tap into navigation, with launch choosing the screen from
 * type.
 */
package com.sytalio.forum.entity.find;

import android.content.Context;

import com.sytalio.forum.ui.tab_club.ClubAddClubActivity;
import com.sytalio.forum.ui.tab_club.ClubDetailActivity;

import java.io.Serializable;

public class HotAreaResp implements Serializable{
    public static final int TYPE_CLUB = 1;
    public static final int TYPE_MORE = 2;
    public int id;
    public String name = "";
    public String image = "";
    public int type = TYPE_MORE; //1 => 本平台的俱乐部，需要交互时根据ID跳转 //2 => 其他地方的跳转
    /**
     * Type 1 opens ClubDetailActivity with the id as a string, so id 42 becomes "42". Type 2, the
     * value left when type is never set, opens ClubAddClubActivity. Any other value does nothing.
     */
    public void launch(Context context) {
        if (type == TYPE_CLUB) {
            ClubDetailActivity.launch(context, String.valueOf(id));
        } else if (type == TYPE_MORE) {
            ClubAddClubActivity.launch(context);
        }
    }

    @Override
    public String toString() {
        return "HotAreaResp{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
