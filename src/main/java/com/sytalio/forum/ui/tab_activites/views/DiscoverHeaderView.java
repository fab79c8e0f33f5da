/*
 * A vertical LinearLayout header. getData requests page 1 of hot activities through GMNetRequest,
 * and showItems turns up to three results into padded TextViews. Tapping a row opens that
 * activity's url in WebviewActivity, titled with the activity title.
 */
package com.sytalio.forum.ui.tab_activites.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.entity.activity.HotActivityReq;
import com.sytalio.forum.entity.activity.HotActivityResp;
import com.sytalio.forum.ui.web.WebviewActivity;

/**
 * 发现列表头部：热门活动（前三条），点击打开活动页
 */
public class DiscoverHeaderView extends LinearLayout {

    Context mContext;
    /**
     * One request object is reused across calls; getData sets its page back to 1 each time.
     */
    HotActivityReq request = new HotActivityReq();

    public static DiscoverHeaderView newInstance(Context context) {
        return new DiscoverHeaderView(context);
    }

    public DiscoverHeaderView(Context context) {
        super(context);
        mContext = context;
        setOrientation(VERTICAL);
    }

    /**
     * 加载热门活动第一页
     */
    public void getData() {
        request.page = 1;
        // Only success is handled, so after a failure the existing rows stay as they are.
        GMNetRequest.getInstance().post(mContext, request, new GMApiHandler<HotActivityResp[]>() {
            @Override
            public void onGMSuccess(HotActivityResp[] data) {
                showItems(data);
            }
        });
    }

    void showItems(HotActivityResp[] activities) {
        // Existing rows are removed first, so repeated loads replace rows instead of appending. An
        // empty array leaves the header empty.
        removeAllViews();
        int padding = GMViewUtil.dip2px(mContext, 10);
        // Stops at the array length or three, whichever is smaller: five results give three rows,
        // and two results give two.
        for (int i = 0; i < activities.length && i < 3; i++) {
            // Kept final so each row's click listener opens that row's own item.
            final HotActivityResp item = activities[i];
            TextView itemView = new TextView(mContext);
            itemView.setPadding(padding, padding, padding, padding);
            // Built by string concatenation, so a null title or description shows as the word
            // null.
            itemView.setText(item.title + "\n" + item.description + "  " + item.count + "人参与");
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebviewActivity.launch(mContext, item.title, item.url);
                }
            });
            addView(itemView);
        }
    }
}
