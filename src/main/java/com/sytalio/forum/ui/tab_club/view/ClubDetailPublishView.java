/*
 * Toggleable publish panel for the club detail screen: tapping iv_show shows or hides ll_publish,
 * and the panel's two entries hand off to an OnPublishListener set by the host. A post request is
 * forwarded straight away. An ask request first needs a login and a status request, and is
 * forwarded only when the quota in the response allows it. Each tap on an entry also logs an
 * analytics event. Views are bound by the ClubDetailPublishView_ subclass.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ViewUtil;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.utils.LoginUtil;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.home.AskHomeStatusReq;
import com.sytalio.forum.entity.ask.home.AskHomeStatusResp;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 俱乐部详情展示发布(问和贴)view
 */
@EViewGroup(R.layout.club_detail_publish_view)
public class ClubDetailPublishView extends LinearLayout {
    @ViewById
    ImageView iv_show;
    @ViewById
    LinearLayout ll_publish;
    @ViewById
    TextView tv_publish_post;
    @ViewById
    TextView tv_publish_ask;

    Context mContext;
    /**
     * Callbacks for the host screen. The view only reports the user's choice, so without a
     * listener no publish screen follows.
     */
    public interface OnPublishListener {
        void onPublishPost();
        void onPublishAsk();
    }
    public OnPublishListener onPublishListener;
    /**
     * Both shorter constructors chain to the three-argument one, so init runs exactly once per
     * instance.
     */
    public ClubDetailPublishView(Context context) {
        this(context, null);
    }

    public ClubDetailPublishView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClubDetailPublishView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    public void show() {
        ll_publish.setVisibility(VISIBLE);
    }

    public void hide() {
        ll_publish.setVisibility(GONE);
    }

    @Click
    void iv_show(){
        // The panel's visibility is its only state, so each tap flips it.
        if (ViewUtil.isVisable(ll_publish)){
            hide();
        } else {
            show();
        }
    }

    @Click
    void tv_publish_post() {
        AnalysisUtil.onEvent(mContext, "CLICK_CLUB_SEND_POST");
        if (onPublishListener != null) {
            onPublishListener.onPublishPost();
        }
    }

    @Click
    void tv_publish_ask() {
        AnalysisUtil.onEvent(mContext, "CLICK_PUBLISH_ASK");
        // Without a login, no status request is made.
        if (LoginUtil.checkLogin(mContext)) {
            AskHomeStatusReq req = new AskHomeStatusReq();
            req.httpData(mContext, new GMApiHandler<AskHomeStatusResp>() {

                // A progress dialog covers the request from onStart to onFinish.
                @Override
                public void onStart() {
                    super.onStart();
                    GMProgressDialogUtil.showProgressDialog(mContext);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    GMProgressDialogUtil.cancelProgressDialog();
                }

                @Override
                public void onGMSuccess(AskHomeStatusResp resp) {
                    // Quota check: a free_num of 0 or less forwards the ask whatever left_num is;
                    // otherwise left_num must be above 0. For example, free_num 3 with left_num 0
                    // shows the toast, while free_num 0 with left_num 0 forwards.
                    if (resp.free_num <= 0){
                        if (onPublishListener != null) {
                            onPublishListener.onPublishAsk();
                        }
                        return;
                    }
                    if (resp.left_num > 0) {
                        if (onPublishListener != null) {
                            onPublishListener.onPublishAsk();
                        }
                    } else {
                        GMToastUtil.showToast("今日已满，不可免费提问");
                    }
                }
            });
        }
    }

    public void setOnPublishListener(OnPublishListener onPublishListener) {
        this.onPublishListener = onPublishListener;
    }
}
