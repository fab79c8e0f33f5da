/*
 * Home card that shows one recommended club group. setData shows its description as the title and
 * fetches that group's clubs. The card is shown only when the fetch returns entries, and is hidden
 * on a null item or a failed request. Views are bound by RecommendClubHomeView_, which getView
 * builds, so instances should come from getView.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.ClubModelResp;
import com.sytalio.forum.entity.club.ClubRecommendReq;
import com.sytalio.forum.entity.club.ClubRecommendResp;
import com.sytalio.forum.ui.tab_club.ClubAddClubActivity;
import com.sytalio.forum.ui.tab_club.adapter.ClubAddListAdapter;
import com.sytalio.forum.views.NoScrollListView;

import java.util.ArrayList;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.club_home_recommend_view)
public class RecommendClubHomeView extends LinearLayout {
    Context mContext;

    @ViewById
    TextView tv_club_title;
    @ViewById
    NoScrollListView lv_club;
    ClubAddListAdapter adapter;
    ClubRecommendReq recommendReq = new ClubRecommendReq();

    ClubRecommendResp mData;

    public RecommendClubHomeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public RecommendClubHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecommendClubHomeView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Every constructor runs this, so the adapter exists before any data arrives;
     * isShowWord(false) is applied once here.
     */
    private void init(Context context) {
        mContext = context;
        adapter = new ClubAddListAdapter(mContext);
        adapter.isShowWord(false);
    }

    /**
     * Needs the bound views from getView, since tv_club_title is used directly. The item is kept
     * in mData for the title click.
     */
    public void setData(ClubRecommendResp item) {
        if (item != null) {
            mData = item;
            tv_club_title.setText(item.description);
            getClubData(item.id);
        } else {
            hideClub();
        }
    }

    public static RecommendClubHomeView getView(Context context) {
        return RecommendClubHomeView_.build(context);
    }

    /**
     * recommendReq is reused, so each call overwrites its id before sending.
     */
    private void getClubData(int id) {
        recommendReq.id = id;
        recommendReq.httpReq(mContext, new GMApiHandler<ClubModelResp[]>() {
            @Override
            public void onGMSuccess(ClubModelResp[] data) {
                ArrayList<ClubModelResp> list = (ArrayList<ClubModelResp>) CollectionUtil.arrayToArrayList(data);
                // A successful response whose list does not pass isListMoreOne leaves the
                // visibility as it was; only failures hide the card.
                if (CollectionUtil.isListMoreOne(list)) {
                    adapter.setList(list);
                    lv_club.setAdapter(adapter);
                    showClub();
                }
            }

            @Override
            public void onGMFail(ResultModel errorModel) {
                hideClub();
            }

            @Override
            public void onNetFail(ResultModel errorModel) {
                hideClub();
            }
        });
    }

    public void showClub() {
        setVisibility(VISIBLE);
    }

    public void hideClub() {
        setVisibility(GONE);
    }

    @Click
    void tv_club_title() {
        if (mData != null) {
            ClubAddClubActivity.launch(mContext, mData.getType());
        }
    }
}
