/*
 * Horizontal RecyclerView of recommended users that hides itself when it has no users to show.
 * refresh sends a FocusRecommendUsersReq when the login check passes and routes the result into
 * setAdapterData, which replaces the held list, builds a new FocusWellUsersAdapter and toggles
 * visibility. The list field is shared by the setters, getFocusUsers and the request callbacks, so
 * the failure paths decide visibility from whatever was last loaded.
 */
package com.sytalio.forum.ui.tab_homepage.focus.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.FocusRecommendUsersModel;
import com.sytalio.forum.entity.homepage.FocusRecommendUsersReq;
import com.sytalio.forum.ui.tab_homepage.focus.view.adapter.FocusWellUsersAdapter;
import com.sytalio.forum.views.SpaceItemDecoration;

import java.util.ArrayList;

/**
 *  推荐用户
 */
public class FocusWellUsersView extends RecyclerView {

    FocusWellUsersAdapter adapter;
    Context mContext;
    /**
     * Starts empty; the setters replace it by reference with the caller's list rather than copying
     * it.
     */
    ArrayList<FocusRecommendUsersModel> list = new ArrayList<>();

    public FocusWellUsersView(Context context) {
        this(context, null);
    }

    public FocusWellUsersView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusWellUsersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mContext = context;
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        // 设置Item的排列方向
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(mLayoutManager);
        // Items are spaced by global_common_margin_10, and home_item_padding_left is used for both
        // the left and right edges.
        SpaceItemDecoration decoration = new SpaceItemDecoration.Builder()
                .setHSpace(ResUtil.getDimen(R.dimen.global_common_margin_10))
                .setLeftEdge(ResUtil.getDimen(R.dimen.home_item_padding_left))
                .setRightEdge(ResUtil.getDimen(R.dimen.home_item_padding_left))
                .build();
        addItemDecoration(decoration);
    }

    public void setFocusUsers(ArrayList<FocusRecommendUsersModel> list) {
        this.list = list;
        // setAdapterData assigns list as well, so this method and setAdapterData end in the same
        // state.
        setAdapterData(list);
    }
    public ArrayList<FocusRecommendUsersModel> getFocusUsers() {
        return this.list;
    }

    public void setAdapterData(ArrayList<FocusRecommendUsersModel> list){
        this.list=list;
        // A new adapter is made on every call but attached only for a non-empty list; an empty
        // list just makes the view GONE and leaves any previously attached adapter in place.
        adapter = new FocusWellUsersAdapter(mContext,list);
        if(CollectionUtil.isEmpty(list)) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            setAdapter(adapter);
        }
    }

    public void refresh() {

        // When LoginUtil.checkLoginNoJump() returns false, no request is sent and the view is
        // hidden; the held list is not changed.
        if (!LoginUtil.checkLoginNoJump()) {
            setVisibility(View.GONE);
            return;
        }

        FocusRecommendUsersReq req = new FocusRecommendUsersReq();
        req.httpData(mContext, new GMApiHandler<FocusRecommendUsersModel[]>() {
            @Override
            public void onGMSuccess(FocusRecommendUsersModel[] result) {
                // This local list shadows the field; setAdapterData then stores it into the field.
                // The cast relies on arrayToArrayList returning an ArrayList.
                ArrayList<FocusRecommendUsersModel> list = (ArrayList<FocusRecommendUsersModel>) CollectionUtil.arrayToArrayList(result);
                setAdapterData(list);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // Code 11112 empties the held list in place, so a reference obtained earlier
                // through getFocusUsers is emptied too; any other code keeps already loaded users
                // on screen.
                if (resultModel.code == 11112) {//清除列表并隐藏
                    list.clear();
                    setVisibility(View.GONE);
                } else {//其他错误，数据为空时不显示
                    if (CollectionUtil.isEmpty(list)) {
                        setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNetFail(ResultModel errorModel) {
                // A network failure is handled like a server failure with any code other than
                // 11112: loaded users stay visible, and the view hides only when no users are
                // held.
                if (CollectionUtil.isEmpty(list)) {
                    setVisibility(View.GONE);
                }
            }
        });

    }

}
