/*
 * Builds the "mine" tab screen: a title bar with settings and message buttons, and a
 * pull-to-refresh scroll view holding a profile header, a profile-completion view and a
 * four-column grid of menu entries. The profile is loaded through UserInfoAPI and agent data
 * through AgentInfoReq, once at view setup and again on each pull. The profile response is kept in
 * myUserInfo and decides which optional entries (service, medal, special items, agent) sit in
 * mineItemList. EventBus handlers, live from onCreate to onDestroy, either patch myUserInfo and
 * the header in place or refetch the profile when is_reward is 0. A photo picked with fromType 2
 * is cropped, uploaded as the background image and shown in the header.
 */
package com.sytalio.forum.ui.tab_mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.data.UserPreference;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMPrefUtils;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.event.BindEvent;
import com.gm.photo.choose.event.SelectedPhotoEvent;
import com.gm.share.ShareResultEvent;
import com.gm.umeng.util.AnalysisUtil;
import com.gm.umeng.util.ErrorUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.invite.AgentInfoReq;
import com.sytalio.forum.entity.invite.AgentInfoResp;
import com.sytalio.forum.entity.mine.MineItemModel;
import com.sytalio.forum.entity.upload.UploadReq;
import com.sytalio.forum.entity.upload.UploadResp;
import com.sytalio.forum.entity.user.UpdateUserReq;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.event.FollowEvent;
import com.sytalio.forum.event.HaveNewNotifyEvent;
import com.sytalio.forum.event.MedalReceiveEvent;
import com.sytalio.forum.event.MessageReadAllEvent;
import com.sytalio.forum.event.PetEvent;
import com.sytalio.forum.event.UpdateUserInfoEvent;
import com.sytalio.forum.ui.invite.util.AgentInfoAPI;
import com.sytalio.forum.ui.message.MessageCenterActivity;
import com.sytalio.forum.ui.setting.SettingActivity;
import com.sytalio.forum.ui.tab_mine.adapter.MineContentAdapter;
import com.sytalio.forum.ui.tab_mine.util.MineItemsUtil;
import com.sytalio.forum.ui.tab_mine.view.MineContentHeaderLayout;
import com.sytalio.forum.ui.user.util.UserInfoAPI;
import com.sytalio.forum.ui.user.views.PerfectUserInfoHeadView_;
import com.sytalio.forum.utils.ImageCropUtil;
import com.sytalio.forum.utils.NotifyUtil;
import com.sytalio.forum.utils.RandomShowUtil;
import com.sytalio.forum.views.DividerGridItemDecoration;
import com.sytalio.forum.views.MessageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.mine_content_fragment)
public class MineContentFragment extends GMBaseFragment {
    @ViewById
    AbTitleBar title_bar;
    @ViewById
    PullToRefreshScrollView pull_scroll_view;
    @ViewById
    MineContentHeaderLayout mine_header;
    @ViewById
    PerfectUserInfoHeadView_ ll_perfect_info;
    @ViewById
    RecyclerView rv_contents;
    /**
     * Set only by a successful agent request and null until then; nothing else in the class reads
     * it back.
     */
    AgentInfoResp agentInfoResp = null;
    /**
     * Not looked up by id but created in initView, so the red-dot methods need initView to have
     * run first.
     */
    MessageView iv_message;

    MineContentAdapter mineContentAdapter;
    private String mUserId;
    /**
     * Gives the pull-to-refresh label as month-day hour:minute, e.g. a refresh on 3 March at 14:05
     * shows "03-03 14:05".
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Null until the first successful profile load, and most event handlers return early while it
     * is null.
     */
    UserDetailInfoResp myUserInfo;
    ImageCropUtil imageCropUtil;

    public static MineContentFragment getInstance() {
        return new MineContentFragment_();
    }

    /**
     * Runs after the views are bound. The two requests start before mineItemList and the adapter
     * are set up further down, and their results arrive through callbacks.
     */
    @AfterViews
    void initView() {
        imageCropUtil = new ImageCropUtil(mContext);
        mUserId = UserPreference.getInstance().getUserUid();
        title_bar.setTitleText("我");
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(R.drawable.ic_setting);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                AnalysisUtil.onEvent(mContext, "MINE_SETTING_CLICK");
                SettingActivity.launch(mContext);
            }
        });
        title_bar.addRightView(imageView);

        title_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The fifth tap raises clickCount to 5. That clears two animation flags, triggers
                // RandomShowUtil and resets the count, so taps one to four only add to the count.
                clickCount++;
                if (clickCount > 4) {
                    GMPrefUtils.getInstance().saveBoolean("key_anim_show", false);
                    GMPrefUtils.getInstance().saveBoolean("key_year_anim_2018", false);
                    RandomShowUtil.getInstance().onTouch(mContext, title_bar);
                    clickCount = 0;
                }
            }
        });

        iv_message = new MessageView(mContext);
        title_bar.addLeftView(iv_message);
        iv_message.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iv_message.setImageResource(R.drawable.main_msg_ic_n);
        iv_message.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                MessageCenterActivity.launch(mContext);
            }
        });

        // The profile callbacks call setLastUpdateTime, which ends the pull refresh; the agent
        // request takes no part in stopping the spinner.
        getMyData();
        getMyAgentIfo();

        // Only a pull down from the top starts a refresh.
        pull_scroll_view.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pull_scroll_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getMyData();
                getMyAgentIfo();
            }
        });
        rv_contents.setHasFixedSize(true);
        // The adapter is built from this list, and each later add or remove on it is followed by
        // notifyDataSetChanged so the grid matches.
        mineItemList = MineItemsUtil.getMineItems();
        mineContentAdapter = new MineContentAdapter(mContext,mineItemList);
        rv_contents.setAdapter(mineContentAdapter);
        // Four entries per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,4);
        rv_contents.setLayoutManager(gridLayoutManager);
        rv_contents.addItemDecoration(new DividerGridItemDecoration());

    }

    /**
     * Stamps the current time as the last-updated label and stops the refresh animation. It does
     * nothing once the view fields have been released.
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        if (null == pull_scroll_view) {
            return;
        }
        // An empty label is skipped but the refresh still completes.
        if (!StringUtils.isEmpty(text)) {
            pull_scroll_view.setLastUpdatedLabel(text);
        }
        pull_scroll_view.onRefreshComplete();
    }
    /**
     * A time of 0 maps to an empty string, which setLastUpdateTime does not show.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }


    /**
     * Registering here and unregistering in onDestroy keeps the onEvent handlers live for longer
     * than the view exists.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * The read-all state is checked again on each resume, so the dot reflects reads made on other
     * screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (NotifyUtil.isHaveReadAll()){
            hideMessageRedDot();
        }else{
            showMessageRedDot();
        }

    }

    private void showMessageRedDot() {
        iv_message.showDot();
    }

    private void hideMessageRedDot() {
        iv_message.hideDot();
    }


    /**
     * Share results go to the header, and are dropped while the header is not bound.
     */
    public void onEvent(ShareResultEvent event) {
        if (mine_header == null) {
            return;
        }
        mine_header.shareEvent(event);
    }

    /**
     * With is_reward 0 the whole profile is fetched again; otherwise only the phone is patched
     * locally and the completion view redrawn.
     */
    public void onEvent(BindEvent.Phone event) {
        if (myUserInfo == null){
            LogUtil.w("onEvent BoundPhoneEvent.BoundSuccess myUserInfo==null");
            return;
        }
        if (myUserInfo.is_reward == 0){
            getMyData();
        }else{
            myUserInfo.phone = event.phone;
            ll_perfect_info.setData(myUserInfo,true);
        }

    }

    /**
     * Refetches the profile when is_reward is 0, and in either case reloads the pets shown in the
     * header.
     */
    public void onEvent(PetEvent event){
        if (myUserInfo == null){
            LogUtil.w("onEvent PetEvent event==null");
            return;
        }
        if (myUserInfo.is_reward == 0){
            getMyData();
        }
        mine_header.refreshPets();
    }
    /**
     * The message dot follows the read-all flag carried by the event.
     */
    public void onEvent(MessageReadAllEvent event){
        if (event.isReadAll){
            hideMessageRedDot();
        }else{
            showMessageRedDot();
        }

    }
    public void onEvent(HaveNewNotifyEvent event){
        showMessageRedDot();
    }
    /**
     * Applies count single steps, e.g. a follow event with count 3 calls addFollow three times,
     * then redraws the follow and fan counts.
     */
    public void onEvent(FollowEvent event){
        if (myUserInfo == null)
            return;
        if (event.isFollow()){
            for (int i = 0;i < event.getCount();i++){
                myUserInfo.addFollow();
            }
        }else {
            for (int i = 0;i < event.getCount();i++){
                myUserInfo.reduceFollow();
            }
        }

        mine_header.refreshFocusAndFans(myUserInfo);
    }

    public void onEvent(MedalReceiveEvent medalEvent){
        mine_header.updateMedal(medalEvent);
    }
    /**
     * With is_reward 0 the profile is fetched again. Otherwise an event carrying only an avatar
     * URL just refreshes the header avatar, and an event with a request copies its nine edited
     * fields into myUserInfo, also copies the avatar if the URL is valid, and redraws the header
     * and completion view.
     */
    public void onEvent(UpdateUserInfoEvent.Upadte event){
        if (myUserInfo == null){
            return;
        }
        if (myUserInfo.is_reward == 0){
            getMyData();
        }else{
            UpdateUserReq updateUserInfo = event.updateUserReq;
            String avatarUrl = event.url;
            if (updateUserInfo == null &&  !StringUtils.isEmpty(avatarUrl)){
                mine_header.refreshUserAvatar(avatarUrl);
                return;
            }
            myUserInfo.nickname = updateUserInfo.nickname;
            myUserInfo.bio = updateUserInfo.bio;
            myUserInfo.birthday = updateUserInfo.birthday;
            myUserInfo.city = updateUserInfo.city;
            myUserInfo.email = updateUserInfo.email;
            myUserInfo.gender = updateUserInfo.gender;
            myUserInfo.province = updateUserInfo.province;
            myUserInfo.qq = updateUserInfo.qq;
            myUserInfo.tags = updateUserInfo.tags;
            if (GMStrUtil.isValid(avatarUrl))
                myUserInfo.avatar = avatarUrl;
            LogUtil.d("UpdateUserInfoEvent %s",myUserInfo.avatar);
            mine_header.setData(myUserInfo);
            ll_perfect_info.setData(myUserInfo,true);
        }

    }



    /**
     * On success the result goes to handleUserData and on failure to userLoadFail; both end the
     * pull refresh.
     */
    private void getMyData() {

        UserInfoAPI.getUserInfo(mContext, true, new UserInfoAPI.IOnGetUserInfo() {
            @Override
            public void onSuccess(UserDetailInfoResp myUserInfo) {
                handleUserData(myUserInfo);
            }

            @Override
            public void onFail() {
                userLoadFail();
            }
        });
    }

    /**
     * The medal entry is found by its icon resource. When shouldShowMedal(true) is true an
     * existing entry is removed; when false the entry is appended unless it is already present, so
     * repeated refreshes never duplicate it.
     */
    private void myMedal() {

        if (myUserInfo == null)
            return;
        MineItemModel medal = null;
        for (MineItemModel item : mineItemList) {
            if (item.iconRes == R.drawable.icon_my_medal) {
                medal = item;
                break;
            }
        }
        if (myUserInfo.shouldShowMedal(true)) {
            if (medal != null) {
                mineItemList.remove(medal);
                mineContentAdapter.notifyDataSetChanged();
            }
        } else {
            if (medal != null) {
                return;
            }
            MineItemModel model = MineItemsUtil.getMineItemModel("我的勋章",
                    R.drawable.icon_my_medal);
            mineItemList.add(model);
            mineContentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A response of type 1 or 2 is saved through AgentInfoAPI and an agent entry is appended once,
     * found by its icon. Failures are ignored, so the grid keeps its current entries.
     */
    private void getMyAgentIfo() {

        AgentInfoReq req = new AgentInfoReq();
        req.httpData(mContext, new GMApiHandler<AgentInfoResp>() {
            @Override
            public void onGMSuccess(AgentInfoResp resp) {
                agentInfoResp = resp;
                if(agentInfoResp.type ==1 || agentInfoResp.type ==2){
                    AgentInfoAPI.saveAgentInfo(resp);


                    for (MineItemModel item : mineItemList){
                        if (item.iconRes == R.drawable.ic_agent){
                            // Leaves the callback early, so refreshes never add a second agent
                            // entry.
                            return;
                        }
                    }

                    mineItemList.add(MineItemsUtil.getMineItemModel
                            ("推广返现", R.drawable.ic_agent));
                    mineContentAdapter.notifyDataSetChanged();

                }

            }

            @Override
            public void onGMFail(ResultModel resultModel) {

            }

            @Override
            public void onNetFail(ResultModel resultModel) {

            }
        });
    }

    /**
     * Counts taps on the title bar for the five-tap check in initView.
     */
    int clickCount = 0;


    /**
     * The grid's entries. Base items come from MineItemsUtil; profile and agent data then add or
     * remove optional ones.
     */
    ArrayList<MineItemModel> mineItemList = new ArrayList<>();

    /**
     * Adds the service entry when isCanSetService is true and it is absent, and removes it when
     * that is false and it is present; otherwise the list is left alone. It reads myUserInfo,
     * which handleUserData assigns just before the call.
     */
    public void initServiceStatus() {

        MineItemModel serviceModel =null;
        for (MineItemModel itemModel : mineItemList ) {
            if (itemModel.iconRes == R.drawable.ic_mine_service){
                serviceModel =itemModel;
                break;
            }
        };

        if (myUserInfo.isCanSetService() && serviceModel ==null){
            MineItemModel model = MineItemsUtil.getMineItemModel
                    (ResUtil.getString(R.string.mine_service), R.drawable.ic_mine_service);
            mineItemList.add(model);
            mineContentAdapter.notifyDataSetChanged();
        }else if (!myUserInfo.isCanSetService() && serviceModel !=null){
            mineItemList.remove(serviceModel);
            mineContentAdapter.notifyDataSetChanged();;
        }
    }



   /**
    * Makes sure the special items are inserted only on the first profile load, not on every
    * refresh.
    */
   boolean isHaveSpecialItem = false;
    @UiThread
    public void handleUserData(UserDetailInfoResp userInfo) {
        if (null == pull_scroll_view) {
            ErrorUtil.report(MineContentFragment.class, "handleUserData view is null");
            return;
        }

        setLastUpdateTime();
        ll_perfect_info.setData(userInfo,myUserInfo != null);
        this.myUserInfo = userInfo;
        mine_header.setData(this.myUserInfo);
        initServiceStatus();

        if (!isHaveSpecialItem){
            isHaveSpecialItem = true;
            // Users for whom isVerySepcail is true get the special items at the end of the grid;
            // others get them at the front, index 0.
            if (myUserInfo.isVerySepcail()){
                mineItemList.addAll(MineItemsUtil.getSpecialItems());
            }else {
                mineItemList.addAll(0,MineItemsUtil.getSpecialItems());
            }
        }

        // Runs after the special items are inserted, so the medal entry, when appended, follows
        // them.
        myMedal();
        mineContentAdapter.notifyDataSetChanged();
        rv_contents.setHasFixedSize(true);




    }


    /**
     * Only ends the refresh; the data already shown stays.
     */
    @UiThread
    public void userLoadFail() {
        setLastUpdateTime();

    }






    @Override
    public void cancelRequest() {
    }



    /**
     * 裁剪图片
     *
     */
    public void onEvent(SelectedPhotoEvent event) {

        // Only picks with fromType 2 are handled here; picks from other sources are ignored.
        if (event.fromType != 2)
            return;

        ArrayList<String> paths = event.selectedPaths;
        // The first path is cropped only when the list is non-null and
        // CollectionUtil.isListMoreOne accepts it.
        if (null == paths || !CollectionUtil.isListMoreOne(event.selectedPaths))
            return;

        String path = paths.get(0);
        // The crop is started with this fragment and the values 5 and 2, so its result comes back
        // through onActivityResult.
        imageCropUtil.crop(path, this, 5.0F,
                2.0F);

    }

    /**
     * Each result is handed to imageCropUtil, which calls updateBg with a file path when it yields
     * one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        imageCropUtil.onActivityResult(requestCode, resultCode, data, new ImageCropUtil.IGetFilePath() {
            @Override
            public void filePath(String file) {
                updateBg(file);
            }
        });

    }

    /**
     * 更新背景图片
     *
     */
    public void updateBg(String file) {

        // The dialog opens before the upload, and each of the four callbacks closes it, so every
        // outcome dismisses it.
        GMProgressDialogUtil.showProgressDialog(mContext, R.string.prompt_loading);

        UploadReq req = new UploadReq();
        req.type = UploadReq.TYPE_USER_BG;
        GMNetRequest.getInstance().upload(mContext, req, file, new GMApiHandler<UploadResp[]>() {
            @Override
            public void onGMSuccess(UploadResp[] uploadResps) {

                // 修改内存中用户信息
                myUserInfo.bg_image = uploadResps[0].url;
                // The first element of the response array gives the URL, used both in memory and
                // in the header.
                mine_header.refreshUserBg(uploadResps[0].url);
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                GMProgressDialogUtil.cancelProgressDialog();

            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
                GMProgressDialogUtil.cancelProgressDialog();


            }
        });

    }

}
