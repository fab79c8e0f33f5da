/*
 * Shows a user's activity entry with a count. setData sets the label for the viewer's own profile
 * or for another male or female user, stores the user and requests the count over HTTP through an
 * EventCountCallback that is given this view. Unlike the collection entry, the count is requested
 * for every user, including one's own. MineEventView_ assigns the label and count fields after
 * inflation, so setData needs that binding first. Clicking the label logs an analytics event and
 * opens UserDynamicsInfoActivity.
 */
package com.sytalio.forum.ui.user.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gm.analytics.utils.AnalyticsUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.NumberUtil;
import com.gm.common.utils.ToastUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.mine.DynamicCountReq;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.ui.tab_mine.UserDynamicsInfoActivity;

public class MineEventView extends FrameLayout {

    TextView eventLabel;

    TextView countText;

    private UserDetailInfoResp userDetail;

    private Context context;

    public MineEventView(Context context) {
        super(context);
        setContext(context);
    }

    public MineEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public void afterViewsBound() {
    }

    /**
     * Without a stored user it only shows an error toast; the label text is passed untrimmed as
     * the title.
     */
    void onEventClick() {
        if (userDetail == null) {
            ToastUtil.showToast(R.string.error_bundle_null);
        } else {
            AnalyticsUtil.onEvent(context, "CLICK_CLUB_MINE_STATUS");
            UserDynamicsInfoActivity.launch(context, userDetail.userid, eventLabel.getText().toString());
        }
    }

    /**
     * A null argument is logged and ignored, keeping any earlier user; eventLabel must already be
     * bound.
     */
    public void setData(UserDetailInfoResp userDetailInfoResp) {
        if (userDetailInfoResp == null) {
            LogUtil.d("userDetailInfoResp == null");
        } else {
            userDetail = userDetailInfoResp;
            if (userDetail.isMySelf()) {
                eventLabel.setText(R.string.mine_event);
            } else {
                if (userDetail.isSexMale()) {
                    eventLabel.setText("他的动态");
                } else {
                    eventLabel.setText("她的动态");
                }
            }
            loadEventCount(userDetail);
        }
    }

    /**
     * Before binding countText is null, so the call only logs and sends no request.
     */
    public void loadEventCount(UserDetailInfoResp userDetailInfoResp) {
        if (countText == null) {
            LogUtil.d("wait for UI");
        } else if (userDetailInfoResp == null) {
            LogUtil.d("userDetailInfoResp == null");
        } else {
            DynamicCountReq req = new DynamicCountReq();
            req.userid = userDetailInfoResp.userid;
            req.httpData(context, new EventCountCallback(this));
        }
    }

    /**
     * Reads the number shown, adds one and writes it back, e.g. "4" becomes "5".
     */
    public void incrementCount() {
        int count = NumberUtil.parseInt(countText.getText().toString());
        ++count;
        countText.setText(String.valueOf(count));
    }

    /**
     * Floors the result at zero, so "1" and "0" both end as "0".
     */
    public void decrementCount() {
        int count = NumberUtil.parseInt(countText.getText().toString());
        --count;

        if (count <= 0) {
            count = 0;
        }
        countText.setText(String.valueOf(count));
    }
}
