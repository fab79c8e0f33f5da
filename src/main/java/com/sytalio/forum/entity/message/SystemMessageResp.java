/*
 * One system message, with display fields, a read flag and a link target, that can open its link.
 * launch picks between a plain BaseTypeModel with type 0 and this message's own inherited type,
 * based on url_type. isnew is stored inverted: 0 means unread, which isNews and setNews translate
 * into a plain boolean.
 */
package com.sytalio.forum.entity.message;

import android.content.Context;

import com.sytalio.forum.entity.homepage.BaseTypeModel;

import java.io.Serializable;

public class SystemMessageResp extends BaseTypeModel implements Serializable {

    public int uid;
    public int mark;
    public String title;
    public String content;
    public String image;
    public int channel;
    public int url_type;
    public String url;
    public int isnew;// 0是没读，语义跟字面意思相反
    public String show_time;
    public int created;

    public void launch(Context context) {
        // url_type 0 opens the url through a fresh BaseTypeModel forced to type 0; any other
        // url_type launches with this object's own type.
        if (url_type == 0) {
            BaseTypeModel model = new BaseTypeModel();
            model.type = 0;
            model.launch(context, url, title);
        } else {
            launch(context, url, title);
        }
    }

    public boolean isNews() {
        // Unread when isnew is 0, e.g. isnew 1 gives false.
        return isnew == 0;
    }

    public void setNews(boolean news) {
        // Writes the inverted encoding: true stores 0, false stores 1.
        isnew = news ? 0 : 1;
    }

    @Override
    public String toString() {
        return "SystemMessageResp{" +
                "uid=" + uid +
                ",type=" + type +
                ",mark=" + mark +
                ",title='" + title + '\'' +
                ",content='" + content + '\'' +
                ",image='" + image + '\'' +
                ",channel=" + channel +
                ",url_type=" + url_type +
                ",url='" + url + '\'' +
                ",isnew=" + isnew +
                ",show_time='" + show_time + '\'' +
                ",created = " + created +
                '}';
    }
}
