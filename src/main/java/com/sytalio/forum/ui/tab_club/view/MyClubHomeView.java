/*
 * Shows the user's clubs as a vertical stack of item views under a clickable title, and hides the
 * whole view when there is nothing to show. getData posts a MyClubReq with sort_by set to 1. On
 * success it converts the returned array to an ArrayList and passes it to setData, which rebuilds
 * the container with one MyClubItemView per entry. Either failure callback hides the view. The
 * ViewById fields are assigned only in MyClubHomeView_.onViewChanged, so setData and the getData
 * callbacks need an instance built through that subclass.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.MyClubReq;
import com.sytalio.forum.entity.club.MyClubResp;
import com.sytalio.forum.ui.tab_club.MyClubActivity;

import java.util.ArrayList;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 我的俱乐部
 */
@EViewGroup(R.layout.my_club_home_view)
public class MyClubHomeView extends LinearLayout {

    Context mContext;


    @ViewById
    TextView tv_club_title;
@ViewById
LinearLayout ll_club_container;
    public MyClubHomeView(Context context) {
        super(context);
        init(context);
    }

    public MyClubHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyClubHomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
    }


    /**
     * Rebuilds the container from scratch. removeAllViews runs first, so a second call replaces
     * the earlier items instead of appending to them. A list that isListMoreOne rejects hides the
     * whole view and leaves the old children in place.
     */
    public void setData(ArrayList<MyClubResp> respArrayList) {
        if (CollectionUtil.isListMoreOne(respArrayList)) {
            showMyClub();
            ll_club_container.removeAllViews();
            for (int i = 0; i < respArrayList.size(); i++) {
                MyClubResp resp = respArrayList.get(i);
                // Each entry gets a fresh item view from MyClubItemView.getView; no item views are
                // reused between calls.
                MyClubItemView itemView = MyClubItemView.getView(mContext);
                itemView.setClubData(resp);
                ll_club_container.addView(itemView);
            }
        } else {
            hideMyClub();
        }
    }

    /**
     * One request object belongs to each view and is reused by every getData call, and sort_by is
     * set again before each post.
     */
    MyClubReq request=new MyClubReq();
    public void getData() {
        request.sort_by=1;
        GMNetRequest.getInstance().post(mContext, request, new GMApiHandler<MyClubResp[]>() {

            @Override
            public void onGMSuccess(MyClubResp[] resps) {
            // The cast is needed because arrayToArrayList is used here as returning a broader list
            // type. A rejected list does nothing on success, so the view keeps whatever visibility
            // it had.
            ArrayList<MyClubResp> arrayList=(ArrayList<MyClubResp>) CollectionUtil.arrayToArrayList(resps);
                if(CollectionUtil.isListMoreOne(arrayList)){
                    setData(arrayList);
                    showMyClub();
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                hideMyClub();
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                hideMyClub();
            }
        });

    }

    public void showMyClub() {
        setVisibility(View.VISIBLE);
    }

    public void hideMyClub() {
        setVisibility(View.GONE);
    }

    /**
     * MyClubHomeView_ binds this as the title's click handler, and it opens MyClubActivity with
     * the context saved at construction.
     */
    @Click
    void tv_club_title() {
        MyClubActivity.launch(mContext);
    }


}
