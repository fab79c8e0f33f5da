/*
 * Shows a user's collection entry. setData picks the label for the viewer's own profile or for
 * another male or female user. For one's own profile it hides the count; for others it requests
 * the count over HTTP through a CollectCountCallback that is given this view. The label and count
 * fields are assigned by MineCollectView_ after inflation, so setData and loadCollectCount depend
 * on that binding having run first. Clicking the label opens UserCollectActivity for the stored
 * user.
 */
package com.sytalio.forum.ui.user.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.NumberUtil;
import com.gm.common.utils.ToastUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.collect.CollectCountReq;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.ui.tab_mine.UserCollectActivity;

public class MineCollectView extends FrameLayout {

    /**
     * Assigned in MineCollectView_.onViewChanged; null until the layout has been inflated.
     */
    TextView countText;
    TextView collectLabel;

    private UserDetailInfoResp userDetail;

    private Context context;

    public MineCollectView(Context context) {
        super(context);
        setContext(context);
    }

    public MineCollectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public void afterViewsBound() {
    }

    /**
     * Passes the label's trimmed text as the title, so the opened screen uses the same wording as
     * this view.
     */
    void onCollectClick() {
        if (userDetail == null) {
            ToastUtil.showToast(R.string.error_bundle_null);

        } else {
            UserCollectActivity.launch(context, userDetail.userid, collectLabel.getText().toString().trim());
        }
    }

    /**
     * A null argument is only logged and keeps any earlier user; collectLabel must already be
     * bound.
     */
    public void setData(UserDetailInfoResp userDetailInfoResp) {
        if (userDetailInfoResp == null) {
            LogUtil.d("userDetailInfoResp == null");
        } else {
            userDetail = userDetailInfoResp;
            if (userDetail.isMySelf()) {
                collectLabel.setText(R.string.mine_collect);
                countText.setVisibility(View.INVISIBLE);
            } else {
                countText.setVisibility(View.VISIBLE);
                if (userDetail.isSexMale()) {
                    collectLabel.setText("他的收藏");
                } else {
                    collectLabel.setText("她的收藏");
                }

                loadCollectCount(userDetailInfoResp);
            }
        }

    }

    /**
     * Checks countText first, so a call made before binding only logs and sends no request.
     */
    public void loadCollectCount(UserDetailInfoResp userDetailInfoResp) {
        if (countText == null) {
            LogUtil.d("wait for UI");
        } else if (userDetailInfoResp == null) {
            LogUtil.d("userDetailInfoResp == null");
        } else {
            CollectCountReq req = new CollectCountReq();
            req.userid = userDetailInfoResp.userid;
            req.httpData(context, new CollectCountCallback(this));
        }
    }

    /**
     * Adds addNum to the number shown and floors the result at zero, e.g. text "3" with addNum -5
     * gives -2, which is written as "0".
     */
    public void updateCount(int addNum) {
        int count = NumberUtil.parseInt(countText.getText().toString());
        count += addNum;
        if (count < 0) {
            count = 0;
        }
        countText.setText(String.valueOf(count));
    }
}
