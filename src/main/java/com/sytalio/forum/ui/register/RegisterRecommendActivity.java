/*
 * Shows the clubs and users recommended after registration and lets the user join or follow them
 * in one step. Two requests, one for users and one for clubs, run in parallel, and each reply
 * decrements atomicInteger; only the reply that brings it to zero fills the three horizontal
 * lists. Every recommended id starts out selected in selectClubIds or selectUserIds. The adapters'
 * check callbacks edit those lists, and the entry button posts a join-club request and a
 * follow-user request whose replies are joined the same way through atomicIntegerCommit.
 */
package com.sytalio.forum.ui.register;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.ui.base.BaseActivity;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.LikeClubReq;
import com.sytalio.forum.volley.entity.LikeClubResp;
import com.sytalio.forum.entity.homepage.LikeFriendReq;
import com.sytalio.forum.entity.register.FreshClubRecommendReq;
import com.sytalio.forum.entity.user.BaseRecommendUserResp;
import com.sytalio.forum.entity.user.FreshRecommendClubResp;
import com.sytalio.forum.entity.user.RecommendRegUsersReq;
import com.sytalio.forum.entity.user.RecommendRegUsersResp;
import com.sytalio.forum.ui.register.adapter.ClubAdapter;
import com.sytalio.forum.ui.register.adapter.UserAdapter;
import com.sytalio.forum.ui.register.util.LocationUtil;
import com.sytalio.forum.utils.ISingleCheckListener;
import com.sytalio.forum.views.LoadingPopView;
import com.sytalio.forum.views.SpaceItemDecoration;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.fresh_recommend_club_activity)
public class RegisterRecommendActivity extends BaseActivity {

    @ViewById
    RecyclerView rv_kind_territory_club;
    @ViewById
    LinearLayout ll_kind_territory_club;
    @ViewById
    RecyclerView rv_kind_territory_wellusers;
    @ViewById
    LinearLayout ll_kind_territory_wellusers;
    @ViewById
    RecyclerView rv_kind_territory_grow;
    @ViewById
    LinearLayout ll_kind_territory_grow;
    @ViewById
    TextView tv_entry_home;
    @ViewById
    AbTitleBar recommend_club_title_bar;

    LoadingPopView loadingPopView;

    /**
     * Join counter for the submit step: reset to 2 on each press, one unit for the club join and
     * one for the user follow; a side with nothing to send is decremented at once.
     */
    private AtomicInteger atomicIntegerCommit = new AtomicInteger(2);

    private UserAdapter growUpAdapter;
    private UserAdapter wellusersAdapter;
    private ClubAdapter clubAdapter;

    /**
     * Starts as a non-null instance so fail() can inspect it even when the user request has never
     * succeeded; replaced by the response on success.
     */
    RecommendRegUsersResp usersResp = new RecommendRegUsersResp();
    /**
     * Join counter for loading: 2 means the user request and the club request are both still
     * pending.
     */
    AtomicInteger atomicInteger = new AtomicInteger(2);
    /**
     * Replaced only when the club request succeeds, so after a club failure it keeps its earlier
     * contents.
     */
    ArrayList<FreshRecommendClubResp> clubData = new ArrayList<>();

    public static void launch(Context context) {
        ActivityUtil.startActivity(context, RegisterRecommendActivity_.class);
    }

    @AfterViews
    void init() {
        // Must exist before getData(), which shows it straight away.
        loadingPopView = new LoadingPopView(mContext);
        setTitle();
        // Adapters are created before setListener() registers check listeners on them, so this
        // order cannot be swapped.
        initAdapter();
        getData();
        setListener();
        setSwipeBackEnable(false);
    }

    public void initAdapter() {
        clubAdapter = new ClubAdapter(mContext);
        growUpAdapter = new UserAdapter(mContext);
        wellusersAdapter = new UserAdapter(mContext);

        rv_kind_territory_club.setAdapter(clubAdapter);
        rv_kind_territory_grow.setAdapter(growUpAdapter);
        rv_kind_territory_wellusers.setAdapter(wellusersAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rv_kind_territory_club.setLayoutManager(layoutManager);
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rv_kind_territory_grow.setLayoutManager(layoutManager2);
        rv_kind_territory_wellusers.setLayoutManager(layoutManager);

        // The same spacing is built three times so that each list has its own decoration object.
        SpaceItemDecoration decoration = new SpaceItemDecoration.Builder()
                .setHSpace(ResUtil.getDimen(R.dimen.find_common_padding))
                .setLeftEdge(ResUtil.getDimen(R.dimen.find_common_padding))
                .setRightEdge(ResUtil.getDimen(R.dimen.find_common_padding)).build();
        rv_kind_territory_wellusers.addItemDecoration(decoration);
        decoration = new SpaceItemDecoration.Builder()
                .setHSpace(ResUtil.getDimen(R.dimen.find_common_padding))
                .setLeftEdge(ResUtil.getDimen(R.dimen.find_common_padding))
                .setRightEdge(ResUtil.getDimen(R.dimen.find_common_padding)).build();
        rv_kind_territory_grow.addItemDecoration(decoration);
        decoration = new SpaceItemDecoration.Builder()
                .setHSpace(ResUtil.getDimen(R.dimen.find_common_padding))
                .setLeftEdge(ResUtil.getDimen(R.dimen.find_common_padding))
                .setRightEdge(ResUtil.getDimen(R.dimen.find_common_padding)).build();
        rv_kind_territory_club.addItemDecoration(decoration);
    }

    public void getData() {
        // Resetting to 2 lets a retry from the no-network view start a fresh join of both
        // requests.
        loadingPopView.showPop(recommend_club_title_bar);
        atomicInteger.set(2);
        getUserData();
        getClubData();
    }

    public void getUserData() {
        RecommendRegUsersReq req = new RecommendRegUsersReq();
        req.httpData(mContext, new GMApiHandler<RecommendRegUsersResp>() {
            @Override
            public void onGMSuccess(RecommendRegUsersResp resp) {
                // Stored before successData() so the call that completes the join can read it.
                usersResp = resp;
                successData();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                fail();
            }

            @Override
            public void onNetFail(ResultModel error) {
                fail();
            }
        });
    }


    /**
     * Each reply decrements; only the call that reaches zero renders. For example, clubs reply
     * first (2 to 1, nothing shown), then users reply (1 to 0, all sections are filled and the
     * loading view is hidden).
     */
    public void successData() {
        atomicInteger.decrementAndGet();
        if (atomicInteger.get() == 0) {
            ArrayList<BaseRecommendUserResp> growUp = usersResp.growup;
            ArrayList<BaseRecommendUserResp> wellUsers = usersResp.wellusers;
            // Cleared before the preselect loops re-add every uid, so a repeated render does not
            // pile up ids; club ids are cleared inside addClubItem.
            selectUserIds.clear();
            if (CollectionUtil.isListMoreOne(growUp)) {
                addGrowupItem(growUp);
            }
            if (CollectionUtil.isListMoreOne(wellUsers)) {
                addWellusersItem(wellUsers);
            }
            // Called without a check because addClubItem tests the list itself.
            addClubItem(clubData);
            loadingPopView.gone();
        }
    }

    /**
     * Failure also counts toward the join. At zero, if no clubs and neither user list has data,
     * the no-network view is shown and a tap reruns getData(); otherwise the counter is set to 1
     * so successData() drops it to 0 and renders whatever did arrive.
     */
    public void fail() {
        atomicInteger.decrementAndGet();
        if (atomicInteger.get() == 0) {
            // Example: clubs succeed (2 to 1), users fail (1 to 0); clubData has items, so the
            // else branch renders the clubs and the user sections come from whatever usersResp
            // still holds.
            if (!CollectionUtil.isListMoreOne(clubData) && usersResp != null && !CollectionUtil.isListMoreOne(usersResp.growup) && !CollectionUtil.isListMoreOne(usersResp.wellusers)) {
                loadingPopView
                        .loadNoNet()
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                getData();
                            }
                        });
            } else if (usersResp != null) {
                atomicInteger.set(1);
                successData();
            }
        }
    }

    private void setTitle() {
        // The skip button finishes the screen without sending any join or follow request.
        recommend_club_title_bar.setTitleText("为您推荐");
        recommend_club_title_bar.setRightButton("跳过").setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    private void getClubData() {
        FreshClubRecommendReq freshMoreClubReq = new FreshClubRecommendReq();
        // Province and city from LocationUtil are sent with the club request.
        freshMoreClubReq.province = LocationUtil.getProvince();
        freshMoreClubReq.city = LocationUtil.getCity();
        freshMoreClubReq.httpReq(mContext, new GMApiHandler<FreshRecommendClubResp[]>() {
            @Override
            public void onGMSuccess(FreshRecommendClubResp[] resps) {
                // The array reply is turned into a list that replaces clubData.
                clubData = (ArrayList) CollectionUtil.arrayToArrayList(resps);
                successData();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                fail();
            }

            @Override
            public void onNetFail(ResultModel error) {
                fail();
            }
        });
    }

    /**
     * Clears the club selection and then preselects every recommended fid, so all clubs start
     * checked when the section is shown.
     */
    private void addClubItem(ArrayList<FreshRecommendClubResp> clubList) {
        selectClubIds.clear();
        if (CollectionUtil.isListMoreOne(clubList)) {
            int length = clubList.size();
            for (int i = 0; i < length; i++) {
                selectClubIds.add(clubList.get(i).fid);
            }
            clubAdapter.setList(clubList);
            ll_kind_territory_club.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ids that will be joined; kept in step with the club check boxes.
     */
    ArrayList<String> selectClubIds = new ArrayList<>();
    /**
     * Ids that will be followed; both user lists share it.
     */
    ArrayList<String> selectUserIds = new ArrayList<>();

    private void addGrowupItem(ArrayList<BaseRecommendUserResp> growList) {

        if (CollectionUtil.isListMoreOne(growList)) {
            int length = growList.size();
            for (int i = 0; i < length; i++) {
                selectUserIds.add(growList.get(i).uid);
            }
            growUpAdapter.setList(growList);
            ll_kind_territory_grow.setVisibility(View.VISIBLE);
        }
    }

    private void addWellusersItem(ArrayList<BaseRecommendUserResp> wellUserList) {
        if (CollectionUtil.isListMoreOne(wellUserList)) {

            int length = wellUserList.size();
            for (int i = 0; i < length; i++) {
                selectUserIds.add(wellUserList.get(i).uid);
            }
            wellusersAdapter.setList(wellUserList);
            ll_kind_territory_wellusers.setVisibility(View.VISIBLE);
        }
    }

    @Click
    void tv_entry_home() {
        // With nothing selected there is nothing to post, so the screen simply closes; this also
        // guarantees at least one request goes out below.
        if (!CollectionUtil.isListMoreOne(selectClubIds) && !CollectionUtil.isListMoreOne(selectUserIds)) {
            finish();
            return;
        }
        // A progress dialog is shown for the duration of the submit; it is cleared by
        // commitSuccess or commitFail when the counter reaches zero.
        GMProgressDialogUtil.showProgressDialog(mContext, "请稍候", false);
        atomicIntegerCommit.set(2);
        if (CollectionUtil.isListMoreOne(selectClubIds)) {
            commitJoinClub(selectClubIds);
        } else {
            atomicIntegerCommit.decrementAndGet();
        }
        if (CollectionUtil.isListMoreOne(selectUserIds)) {
            commitFollowUser(selectUserIds);
        } else {
            atomicIntegerCommit.decrementAndGet();
        }
    }

    public void commitFollowUser(ArrayList<String> uidList) {
        LikeFriendReq likeFriendReq = new LikeFriendReq();
        // type 1 is sent as is, together with the selected uids.
        likeFriendReq.type = 1;
        likeFriendReq.uidList = uidList;
        GMNetRequest.getInstance().post(mContext, likeFriendReq, new GMApiHandler<ResultModel>() {
            @Override
            public void onGMSuccess(ResultModel result) {
                // Cleared on success so commitSuccess can tell which side has been sent.
                selectUserIds.clear();
                commitSuccess();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
                commitFail();
            }

            @Override
            public void onNetFail(ResultModel error) {
                super.onNetFail(error);
                commitFail();
            }
        });

    }

    /**
     * The callback that reaches zero dismisses the dialog. If both selections are now empty the
     * screen closes; otherwise each section whose list is empty is hidden and the rest stay on
     * screen for another press.
     */
    public void commitSuccess() {
        atomicIntegerCommit.decrementAndGet();
        if (atomicIntegerCommit.get() == 0) {
            GMProgressDialogUtil.cancelProgressDialog();
            if (!CollectionUtil.isListMoreOne(selectClubIds) && !CollectionUtil.isListMoreOne(selectUserIds)) {
                finish();
            } else {
                if (!CollectionUtil.isListMoreOne(selectClubIds)) {
                    ll_kind_territory_club.setVisibility(View.GONE);
                }
                // One list backs both user sections, so they are hidden together.
                if (!CollectionUtil.isListMoreOne(selectUserIds)) {
                    ll_kind_territory_wellusers.setVisibility(View.GONE);
                    ll_kind_territory_grow.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * When a failure is the last reply, only the dialog is dismissed and every section stays as it
     * was.
     */
    public void commitFail() {
        atomicIntegerCommit.decrementAndGet();
        if (atomicIntegerCommit.get() == 0) {
            GMProgressDialogUtil.cancelProgressDialog();
        }
    }

    private void commitJoinClub(ArrayList<String> selectClubIds) {
        LikeClubReq likeClubReq = new LikeClubReq();
        likeClubReq.setLike(true);
        likeClubReq.addList(selectClubIds);
        GMNetRequest.getInstance().post(mContext, likeClubReq, new GMApiHandler<LikeClubResp>() {
            @Override
            public void onGMSuccess(LikeClubResp result) {
                // Qualified because the parameter shadows the field, and the field is what
                // commitSuccess inspects.
                RegisterRecommendActivity.this.selectClubIds.clear();
                commitSuccess();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
                commitFail();
            }

            @Override
            public void onNetFail(ResultModel error) {
                super.onNetFail(error);
                commitFail();
            }
        });
    }

    private void setListener() {
        // Checking adds an id once thanks to the contains test; unchecking removes its first
        // occurrence.
        clubAdapter.setOnSingleCheckListener(new ISingleCheckListener() {
            @Override
            public void onSingleCheck(boolean isCheck, String id) {
                if (isCheck) {
                    if (selectClubIds.contains(id)) {
                        return;
                    }
                    selectClubIds.add(id);
                } else {
                    selectClubIds.remove(id);
                }
            }
        });
        // Both user adapters write to the same selectUserIds list.
        wellusersAdapter.setOnSingleCheckListener(new ISingleCheckListener() {
            @Override
            public void onSingleCheck(boolean isCheck, String id) {
                if (isCheck) {
                    if (selectUserIds.contains(id)) {
                        return;
                    }
                    selectUserIds.add(id);
                } else {
                    selectUserIds.remove(id);
                }
            }
        });
        growUpAdapter.setOnSingleCheckListener(new ISingleCheckListener() {
            @Override
            public void onSingleCheck(boolean isCheck, String id) {
                if (isCheck) {
                    if (selectUserIds.contains(id)) {
                        return;
                    }
                    selectUserIds.add(id);
                } else {
                    selectUserIds.remove(id);
                }
            }
        });

    }

}
