/*
 * Shows the club's latest notice as a tappable strip. getData sends a ClubNoticeReq and, on
 * success, shows the view and passes the first returned notice to setData, which sets the text and
 * makes a tap call launch on that notice. Server or network failures hide the strip, while a
 * successful but empty reply leaves visibility unchanged.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.ClubNoticeReq;
import com.sytalio.forum.entity.club.ClubNoticeResp;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.club_home_notice_view)
public class ClubNoticeView extends LinearLayout {

    Context mContext;
    @ViewById
    TextView tv_club_notice;
    /**
     * One request object is reused for every getData call.
     */
    ClubNoticeReq noticeReq = new ClubNoticeReq();

    public ClubNoticeView(Context context) {
        super(context);
        init(context);
    }

    public ClubNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClubNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    public void setData(final ClubNoticeResp data) {
        // A null notice leaves the old text and click listener in place.
        if (data != null) {
            tv_club_notice.setText(data.description);
            // Each call replaces the listener, so a tap launches the most recent notice.
            setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    data.launch(mContext);
                }
            });
        }
    }

    public void getData() {
        noticeReq.httpReq(mContext, new GMApiHandler<ClubNoticeResp[]>() {
            @Override
            public void onGMSuccess(ClubNoticeResp[] resp) {
                // Only the first element of the array is used; the rest are ignored.
                if (resp != null && resp.length > 0) {
                    setVisibility(View.VISIBLE);
                    setData(resp[0]);
                }
            }

            @Override
            public void onGMFail(ResultModel model) {
                setVisibility(View.GONE);
            }

            @Override
            public void onNetFail(ResultModel model) {
                setVisibility(View.GONE);
            }
        });
    }
}
