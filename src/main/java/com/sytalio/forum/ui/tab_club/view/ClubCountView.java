/*
 * Bar that shows a club count next to a join button. getData requests the count and shows the bar
 * with the number on success; any failure hides the bar. The join button opens the add-club
 * screen. Fields are bound by the ClubCountView_ subclass, so instances should come from its build
 * methods before getData is called.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.ClubCountResp;
import com.sytalio.forum.entity.club.ClubCounteReq;
import com.sytalio.forum.ui.tab_club.ClubAddClubActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.club_count_view)
public class ClubCountView  extends LinearLayout{
    public ClubCountView(Context context) {
        super(context);
        init(context);
    }

    @ViewById
    TextView tv_club_count;
    @ViewById
    Button btn_club_join;

    Context mContext;
    /**
     * One request object per view, reused by every getData call.
     */
    ClubCounteReq clubCounteReq = new ClubCounteReq();

    public ClubCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClubCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mContext = context;
    }

    public void setData(ClubCountResp resp){
        if (resp != null) {
            tv_club_count.setText(resp.count);

        }
    }

    /**
     * A successful call with a null response changes nothing, so the bar keeps whatever visibility
     * it had.
     */
    public void getData() {
        clubCounteReq.httpReq(mContext, new GMApiHandler<ClubCountResp>() {
            @Override
            public void onGMSuccess(ClubCountResp resp) {
                if (resp != null) {
                    ClubCountView.this.setVisibility(VISIBLE);
                    setData(resp);
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // Server-side failures and network failures both hide the whole bar with GONE.
                ClubCountView.this.setVisibility(GONE);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                ClubCountView.this.setVisibility(GONE);
            }
        });
    }

    @Click
    void btn_club_join() {
        ClubAddClubActivity.launch(mContext);
    }
}
