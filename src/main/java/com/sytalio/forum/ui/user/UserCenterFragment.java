/*
 * Shows another user's profile: a header with their details above a list of their posts, a title
 * bar, and a bottom area offering either messaging and following or a paid question service. The
 * list and paging come from UserStatusFragment. On page 1, getData also calls getUserInfo, whose
 * success stores the UserDetailInfoResp and then sets the title, fills the header and calls
 * refreshBottom. The follow, message and advice controls read that stored response, and like flips
 * its follow flag after the server confirms. An EventBus subscription keeps the remaining question
 * count current after a question is submitted.
 */
package com.sytalio.forum.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.GMViewUtil;
import com.gm.lib.utils.UserUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.utils.LoginUtil;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.ExpertInfoModel;
import com.sytalio.forum.entity.dynamic.DynamicItemModel;
import com.sytalio.forum.entity.homepage.LikeFriendReq;
import com.sytalio.forum.entity.user.OtherUserDetailInfoReq;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.event.AskEvent;
import com.sytalio.forum.ui.ask.edit.EditChargeAskActivity;
import com.sytalio.forum.ui.notify_chat.ChattingActivity;
import com.sytalio.forum.ui.user.dynamic.UserStatusFragment;
import com.sytalio.forum.ui.user.dynamic.adapter.DynamicAdapter;
import com.sytalio.forum.ui.user.views.UserCenterHeaderLayout;
import com.sytalio.forum.utils.MoneyUtil;
import com.sytalio.forum.utils.data.FollowUsersUtil;
import com.sytalio.forum.views.LoadingPopView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.user_center_fragment)
public class UserCenterFragment extends UserStatusFragment {

    @ViewById
    AbTitleBar title_bar;
    @ViewById
    LinearLayout ll_bottom, ll_advice_service;
    @ViewById
    FrameLayout fl_bottom;
    @ViewById
    Button btn_send_msg, btn_follow;
    @ViewById
    TextView tv_advice_count, tv_advice_price;

    /**
     * Built in getListViewAdapter, added to the list in setupViews and filled in by getUserInfo.
     */
    UserCenterHeaderLayout mine_header;

    /**
     * Right-hand title button, created by refreshTitleFollow only for profiles shown in the expert
     * layout. It is null until then, which is why the follow helpers check it.
     */
    Button titleFollowBtn;
    LoadingPopView loadingPopView;

    /**
     * Null until the first profile request succeeds; the follow and message clicks ignore taps
     * until then.
     */
    private UserDetailInfoResp mUserDetailInfoResp;

    public static UserCenterFragment getInstance(String userId) {
        // Passing the id through arguments rather than a field keeps it with the fragment when the
        // system recreates it.
        UserCenterFragment_ fragment = new UserCenterFragment_();
        //将userid传递过来
        Bundle bundle = new Bundle();
        bundle.putString("key_user_id", userId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @AfterViews
    void initViews() {
        loadingPopView = new LoadingPopView(mContext);
        // The popup covers the screen from the title bar until getUserInfo either succeeds, which
        // hides it, or fails, which turns it into a retry prompt.
        loadingPopView.showPop(title_bar);

        title_bar.setLeftVisible();
    }

    @Override
    protected void getData(int page) {
        super.getData(page);
        // Page 1 also reloads the profile; later pages leave the header and bottom bar as they
        // are.
        if (page == 1) {
            getUserInfo();
        }
    }

    @Override
    public ArrayListAdapter<DynamicItemModel> getListViewAdapter() {
        // Besides returning the adapter, this builds mine_header, which setupViews adds to the
        // list. The adapter flag is true only when the logged-in uid equals this profile's id
        // parsed to a long, e.g. uid 42 and mUserId "42".
        mine_header = UserCenterHeaderLayout.getView(mContext);
        adapter = new DynamicAdapter(mContext, (UserUtil.getUid() == FormatUtil.str2Long(mUserId)));
        return adapter;
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        listView.addHeaderView(mine_header, null, true);
        listView.setHeaderDividersEnabled(false);
        // The exception layout's content gets 50dp of top and bottom padding, converted to pixels
        // for the device density.
        exceptionHandlingLayout.setContentPadding(0, GMViewUtil.dip2px(mContext, 50),
                0, GMViewUtil.dip2px(mContext, 50));
    }


    /**
     * 改为已关注
     */
    private void haveFollow() {
        btn_follow.setText(R.string.have_follow);
        btn_follow.setBackgroundResource(R.drawable.selector_have_follow_bg);
        if (titleFollowBtn != null) {
            titleFollowBtn.setText("已关注");
            titleFollowBtn.setTextColor(ResUtil.getColor(R.color.main_bottom_text_n));
        }
    }

    /**
     * 改为添加关注
     */
    private void addFollow() {
        // Needs mUserDetailInfoResp, because the label uses a him or her form based on the
        // profile's sex. The title button, when present, goes back to the plain follow label.
        if (mUserDetailInfoResp.isSexMale()) {
            btn_follow.setText("关注他");
        } else {
            btn_follow.setText("关注她");
        }
        btn_follow.setBackgroundResource(R.drawable.selector_order_detail_receiver);
        if (titleFollowBtn != null) {
            titleFollowBtn.setTextColor(ResUtil.getColor(R.color.main_bottom_text_p));
            titleFollowBtn.setText("关注");
        }
    }

    /**
     * 关注或者取消关注
     */
    private void like() {
        LikeFriendReq like_req = new LikeFriendReq();
        // The request asks for the opposite of the current state; the local flag is flipped only
        // after the server accepts it.
        like_req.setLike(!mUserDetailInfoResp.isFollow());
        like_req.setUserID(mUserDetailInfoResp.userid);
        GMNetRequest.getInstance().post(mContext, like_req, new GMApiHandler() {
            @Override
            public void onGMSuccess(Object o) {
                mUserDetailInfoResp.setFollow(!mUserDetailInfoResp.isFollow());
                if (mUserDetailInfoResp.isFollow()) {
                    haveFollow();
                    GMToastUtil.showToast(ResUtil.getString(R.string.like_success));
                } else {
                    addFollow();
                    GMToastUtil.showToast(ResUtil.getString(R.string.cancle_like_success));
                }
                // Records the new state in FollowUsersUtil, reading is_follow == 1 as followed.
                FollowUsersUtil.followUser(mUserDetailInfoResp.userid, mUserDetailInfoResp.is_follow == 1 ? true : false);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // Failures fall back to the handler's default behaviour and leave the follow state
                // unchanged.
                super.onGMFail(resultModel);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard stops a second register call on the same instance, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // The loading popup is dismissed before the fragment goes away, so it is not left on
        // screen.
        if (loadingPopView != null) {
            loadingPopView.gone();
        }
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Click
    void btn_follow() {
        if (mUserDetailInfoResp != null) {
            // LoginUtil.checkLogin gates the action; when it returns false, nothing is sent.
            if (LoginUtil.checkLogin(mContext)) {
                like();
            }
        }
    }

    @Click
    void btn_send_msg() {
        if (mUserDetailInfoResp != null) {
            if (LoginUtil.checkLogin(mContext)) {
                //友盟统计统计
                AnalysisUtil.onEvent(mContext, "OTHER_MESSAGE_CLICK");

                ChattingActivity.launch(mContext, mUserId, mUserDetailInfoResp.plid,
                        mUserDetailInfoResp.nickname);
            }
        }
    }

    /**
     * 更新关注状态
     *
     * @param isFollow
     */
    private void updateFollowStatus(boolean isFollow) {
        if (isFollow) {
            haveFollow();
        } else {
            addFollow();
        }
    }


    /**
     * 获取用户基本信息
     */
    public void getUserInfo() {
        OtherUserDetailInfoReq req = new OtherUserDetailInfoReq();
        req.userid = mUserId;
        GMNetRequest.getInstance().post(mContext, req,
                new GMApiHandler<UserDetailInfoResp>() {

                    @Override
                    public void onStart() {
                        // Shows the spinner on each attempt, including retries started from the
                        // failure prompt.
                        super.onStart();
                        loadingPopView.showLoading();
                    }

                    @Override
                    public void onGMSuccess(UserDetailInfoResp userInfo) {
                        loadingPopView.gone();
                        // 初始化基本信息
                        mUserDetailInfoResp = userInfo;
                        title_bar.setTitleText(userInfo.nickname);
                        mine_header.setData(userInfo);
                        refreshBottom();
                    }

                    @Override
                    public void onGMFail(ResultModel resultModel) {
                        handleFail();
                    }

                    @Override
                    public void onNetFail(ResultModel resultModel) {
                        handleFail();
                    }
                });
    }

    /**
     * Server and network failures of getUserInfo both end here. The popup shows a no-network
     * prompt whose click runs getUserInfo again, which shows loading again.
     */
    private void handleFail() {
        loadingPopView.loadFailed(R.drawable.prompt_no_network, R.string.prompt_no_net_refresh)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        getUserInfo();
                    }
                });
    }

    private void refreshTitleFollow() {
        // Applies only to someone else's profile that can take questions. refreshBottom calls this
        // only from its expert branch, where the bottom follow button is hidden.
        if (!mUserDetailInfoResp.isMySelf() && mUserDetailInfoResp.isCanAsk()) {
            // Created once; later calls only update its text and colour. Its click does the same
            // as btn_follow.
            if (titleFollowBtn == null) {
                titleFollowBtn = title_bar.setRightButton("");
                titleFollowBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (mUserDetailInfoResp != null) {
                            if (LoginUtil.checkLogin(mContext)) {
                                like();
                            }
                        }
                    }
                });
            }
            if (mUserDetailInfoResp.isFollow()) {
                titleFollowBtn.setText("已关注");
                titleFollowBtn.setTextColor(ResUtil.getColor(R.color.main_bottom_text_n));
            } else {
                titleFollowBtn.setText("关注");
                titleFollowBtn.setTextColor(ResUtil.getColor(R.color.main_bottom_text_p));
            }
        }
    }

    public void refreshBottom() {
        // Three layouts: nothing for your own profile, the advice panel for an expert who can be
        // asked, and message and follow buttons otherwise.
        if (mUserDetailInfoResp.isMySelf()) {
            fl_bottom.setVisibility(View.GONE);
        } else {
            fl_bottom.setVisibility(View.VISIBLE);

            if (mUserDetailInfoResp.isExpert() && mUserDetailInfoResp.isCanAsk()) {
                ll_bottom.setVisibility(View.GONE);
                ll_advice_service.setVisibility(View.VISIBLE);
                // A count of zero or less shows the full-for-today notice and disables the panel.
                // Otherwise the price and remaining count are shown and the panel is enabled.
                // onEvent repeats this same branch.
                if (mUserDetailInfoResp.getAdviceCount() <= 0) {
                    tv_advice_count.setVisibility(View.GONE);
                    tv_advice_price.setVisibility(View.VISIBLE);
                    tv_advice_price.setText("今日咨询额满");
                    ll_advice_service.setEnabled(false);
                } else {
                    tv_advice_count.setVisibility(View.VISIBLE);
                    tv_advice_price.setVisibility(View.VISIBLE);
                    tv_advice_price.setText(String.format(ResUtil.getString(R.string.user_advice_service_price),
                            "" + MoneyUtil.getFormatMoney(mUserDetailInfoResp.user_extend.rauth_info.expert.price)));
                    tv_advice_count.setText(String.format(ResUtil.getString(R.string.user_advice_service_count),
                            mUserDetailInfoResp.getAdviceCount()));
                    ll_advice_service.setEnabled(true);
                }
                refreshTitleFollow();
            } else {
                ll_advice_service.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.VISIBLE);

                if (mUserDetailInfoResp.isSexMale()) {
                    btn_send_msg.setText("私信他");
                } else {
                    btn_send_msg.setText("私信她");
                }
                // In this layout, follow state is shown on btn_follow; the title button is set up
                // only in the expert branch.
                updateFollowStatus(mUserDetailInfoResp.isFollow());
            }
        }
    }

    @Click
    public void ll_advice_service() {

        // Only experts open the paid question editor. The userid string is parsed to an int, and
        // the expert's type and price are passed as they are.
        if (LoginUtil.checkLogin(mContext) && mUserDetailInfoResp.isExpert()) {
            ExpertInfoModel expert = mUserDetailInfoResp.user_extend.rauth_info.expert;
            EditChargeAskActivity.launch(mContext, expert.type,
                    FormatUtil.str2Int(mUserDetailInfoResp.userid),
                    expert.price);
        }
    }

    /**
     * Called by EventBus when a question is submitted. When the submission names the shown expert,
     * e.g. expertUId 105 and userid "105", ques_num is incremented and getAdviceCount() is read
     * again to redraw the advice panel. This path checks isCanSetService rather than isCanAsk, and
     * does nothing before the profile loads.
     */
    public void onEvent(AskEvent.CommitSuccess commitSuccess) {
        int expertUId = commitSuccess.expertUId;

        if (mUserDetailInfoResp != null && mUserDetailInfoResp.isExpert() && mUserDetailInfoResp.isCanSetService()) {
            ExpertInfoModel expert = mUserDetailInfoResp.user_extend.rauth_info.expert;
            if (mUserDetailInfoResp.userid.equals(String.valueOf(expertUId))) {
                expert.ques_num++;
                //更新按钮显示
                if (mUserDetailInfoResp.getAdviceCount() <= 0) {
                    tv_advice_count.setVisibility(View.GONE);
                    tv_advice_price.setVisibility(View.VISIBLE);
                    tv_advice_price.setText("今日咨询额满");
                    ll_advice_service.setEnabled(false);
                } else {
                    tv_advice_count.setVisibility(View.VISIBLE);
                    tv_advice_price.setVisibility(View.VISIBLE);
                    tv_advice_price.setText(String.format(ResUtil.getString(R.string.user_advice_service_price),
                            "" + MoneyUtil.getFormatMoney(mUserDetailInfoResp.user_extend.rauth_info.expert.price)));
                    tv_advice_count.setText(String.format(ResUtil.getString(R.string.user_advice_service_count),
                            mUserDetailInfoResp.getAdviceCount()));
                    ll_advice_service.setEnabled(true);
                }
            }
        }
    }

    @Override
    protected int getRootViewId() {
        // Returns the same layout as the @EFragment annotation.
        return R.layout.user_center_fragment;
    }
}
