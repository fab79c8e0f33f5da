/*
 * Drives the featured home tab: a paged ListView of recommended items under a header with gallery,
 * scene, club and topic sections, plus a bottom-line footer that starts hidden. Each request
 * carries a pet type from the main screen and a refresh or next-page marker taken from the created
 * time and showtime of the first or last loaded item. Results are filtered before the base class
 * loads them. Gallery, club and topic data survive view destruction in cached lists that
 * refreshHeader hands back to the header once. Each header refresh also sends two card requests,
 * whose results land in static fields read through static getters.
 */
package com.sytalio.forum.ui.tab_homepage.chosen;

import android.view.View;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMViewUtil;
import com.gm.login.event.LoginEvent;
import com.sytalio.forum.entity.find.DiscoverResp;
import com.sytalio.forum.entity.find.HotTopicResp;
import com.sytalio.forum.entity.homepage.FocusResp;
import com.sytalio.forum.entity.homepage.HomeRecommendClubModel;
import com.sytalio.forum.entity.homepage.HomeRecommendModel;
import com.sytalio.forum.entity.homepage.HomeRecommendReq;
import com.sytalio.forum.entity.vip.CardDefaultReq;
import com.sytalio.forum.entity.vip.CardDefaultResp;
import com.sytalio.forum.entity.vip.DefaultVipCardReq;
import com.sytalio.forum.entity.vip.DefaultVipCardResp;
import com.sytalio.forum.ui.main.MainActivity;
import com.sytalio.forum.ui.tab_homepage.base.HomeMainTabBaseFragment;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.HomeChosenAdapter;
import com.sytalio.forum.ui.tab_homepage.chosen.view.HomeChosenHeaderView;
import com.sytalio.forum.views.BottomEmptyDataView;

import java.util.ArrayList;

// 精选
public class HomeChosenFragment extends HomeMainTabBaseFragment<HomeRecommendModel> {

    /**
     * Created and attached in getListViewAdapter and null until then, hence the null checks in
     * onPause, onResume and onDestroyView.
     */
    HomeChosenHeaderView homeChosenHeaderView;
    BottomEmptyDataView bottomEmptyDataView;

    // 数据控制和储存
    HomeRecommendReq homeRecommendReq = new HomeRecommendReq();
    boolean isFirst = true;
    /**
     * Filled from the header in onDestroyView and consumed by refreshHeader, so a recreated view
     * gets the previous gallery, club and topic data back.
     */
    ArrayList<FocusResp> galleryModels = new ArrayList<FocusResp>();
    ArrayList<DiscoverResp> sceneModels = new ArrayList<DiscoverResp>();
    ArrayList<HomeRecommendClubModel> clubModels = new ArrayList<HomeRecommendClubModel>();
    ArrayList<HotTopicResp> topicModels = new ArrayList<HotTopicResp>();

    public static HomeChosenFragment getInstance() {
        return new HomeChosenFragment();
    }

    @Override
    public ArrayListAdapter<HomeRecommendModel> getListViewAdapter() {
        // The header and footer are added to the list here, while the adapter is being created,
        // and the bottom-line footer starts hidden.
        homeChosenHeaderView = HomeChosenHeaderView.getView(mContext);
        listView.addHeaderView(homeChosenHeaderView);
        homeChosenHeaderView.init();

        bottomEmptyDataView = BottomEmptyDataView.getView(mContext);
        listView.addFooterView(bottomEmptyDataView);
        bottomEmptyDataView.setText("我就是底线");
        bottomEmptyDataView.shouldShow(false);

        return new HomeChosenAdapter(mContext);
    }

    @Override
    protected void setupViews(View parent) {
        super.setupViews(parent);

        // Gives the exception layout a minimum content height of 300dp, converted to pixels for
        // the device density.
        exceptionHandlingLayout.setMinContentHeight(GMViewUtil.dip2px(mContext, 300));
    }

    @Override
    public void onRefreshHeader() {
        super.onRefreshHeader();

        refreshHeader();
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);

        // Scene type 1 sends pet_type 1, and every other scene type sends 5.
        if (MainActivity.getChooseSceneType() == 1) {
            homeRecommendReq.pet_type = 1;
        } else {
            homeRecommendReq.pet_type = 5;
        }

        homeRecommendReq.httpData(mContext, new GMApiHandler<HomeRecommendModel[]>() {
            @Override
            public void onGMSuccess(HomeRecommendModel[] result) {
                // Null entries and models whose isSupport() returns false are dropped, so a page
                // in which every model is rejected still reaches onLoadData as an empty list.
                ArrayList<HomeRecommendModel> list = new ArrayList<>();
                for (HomeRecommendModel model : result) {
                    if (model != null && model.isSupport()) {
                        list.add(model);
                    }
                }
                onLoadData(list);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                onLoadGMFail(resultModel);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                onLoadNetFail(resultModel);
            }
        });
    }

    @Override
    public void onPause() {

        // The header's scrolling is stopped while the fragment is paused and restarted in
        // onResume, before the super call in each case.
        if (homeChosenHeaderView != null)
            homeChosenHeaderView.stopScroll();

        super.onPause();
    }

    @Override
    public void onResume() {

        if (homeChosenHeaderView != null)
            homeChosenHeaderView.startScroll();

        super.onResume();
    }

    @Override
    public void onRefresh() {
        // The refresh marker and showtime are set before super.onRefresh() runs. With an empty
        // adapter, getFirstTime gives 0 and showtime is left as it was.
        homeRecommendReq.setRefresh(getFirstTime());
        if (mAdapter.getCount() > 0)
            homeRecommendReq.showtime = mAdapter.getList().get(0).showtime;

        super.onRefresh();
    }

    @Override
    protected void loadNextPage() {
        // Mirrors onRefresh but uses the last loaded item; for example, with 20 items the showtime
        // comes from index 19.
        homeRecommendReq.setLoadNextPage(getLastTime());
        int count = mAdapter.getList().size();
        if (count > 0)
            homeRecommendReq.showtime = mAdapter.getList().get(count - 1).showtime;

        super.loadNextPage();
    }

    @Override
    public int getFirstTime() {
        // Returns 0 when getHaveCount() is not positive, and otherwise the created value of the
        // first item; getLastTime does the same for the last item.
        int haveCount = getHaveCount();
        if (haveCount <= 0) return 0;

        return mAdapter.getItem(0).created;
    }

    @Override
    public int getLastTime() {
        int haveCount = getHaveCount();
        if (haveCount <= 0) return 0;

        return mAdapter.getItem(haveCount - 1).created;
    }

    @Override
    public boolean isRefresh() {
        return homeRecommendReq.isRefresh();
    }

    public void refreshHeader() {
        // Each cached list that CollectionUtil.isListMoreOne accepts is passed to the header as a
        // shallow clone and then cleared, so it is restored only once. Otherwise the header's own
        // refresh method for that section is called.
        if (CollectionUtil.isListMoreOne(galleryModels)) {
            homeChosenHeaderView.setGalleryData((ArrayList) galleryModels.clone());
            galleryModels.clear();
        } else {
            homeChosenHeaderView.refreshGallery();
        }
        homeChosenHeaderView.getSceneGirdView();

        if (CollectionUtil.isListMoreOne(clubModels)) {
            homeChosenHeaderView.setClubData((ArrayList) clubModels.clone());
            clubModels.clear();
        } else {
            homeChosenHeaderView.refreshClub();
        }

        if (CollectionUtil.isListMoreOne(topicModels)) {
            homeChosenHeaderView.setTopicData((ArrayList) topicModels.clone());
            topicModels.clear();
        } else {
            homeChosenHeaderView.refreshTopic();
        }
        homeChosenHeaderView.refreshStickHeader();
        // Both card requests are sent again on every header refresh, which updates the static card
        // fields.
        getDefaultVipCard();
        getCardDefault();

    }

    @Override
    public void onDestroyView() {

        if (homeChosenHeaderView != null) {
            homeChosenHeaderView.stopScroll();
            // Copies the header's current data before the view goes away, so refreshHeader can
            // restore it on the next view.
            galleryModels = homeChosenHeaderView.getGalleryData();
            clubModels = homeChosenHeaderView.getClubData();
            topicModels = homeChosenHeaderView.getTopicData();
        }

        super.onDestroyView();
    }

    public void onEvent(LoginEvent.LoginSuccess event) {
        // Login and logoff both clear the loaded items first, so onRefresh finds no item to take a
        // showtime from for the new account state.
        mAdapter.clearData();
        onRefresh();
    }

    public void onEvent(LoginEvent.Logoff event) {
        mAdapter.clearData();
        onRefresh();
    }


    /**
     * 默认会员卡状态
     */
    public void getDefaultVipCard() {


        // A success with a non-null result sets the card flag and appends the card's fields. A
        // business failure clears the flag and swaps in an empty list. Network failure has no
        // override here, so this code does not touch these fields in that case.
        DefaultVipCardReq defaultVipCardReq = new DefaultVipCardReq();

        GMNetRequest.getInstance().post(mContext, defaultVipCardReq, new GMApiHandler<DefaultVipCardResp>() {


            @Override
            public void onGMSuccess(DefaultVipCardResp result) {

                if (result != null) {
                    isHasVipCard = true;
                    setVipData(result);

                }

            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                isHasVipCard = false;
                setVipData(null);
            }

            @Override
            public void onFinish() {
                super.onFinish();


            }
        });
    }

    //保存会员卡信息
    public static ArrayList<String> myDefaultVipCardData = new ArrayList<>();
    /**
     * Static, so the card state is shared by all instances and outlives the fragment. The getters
     * return the data only while this flag is true.
     */
    public static boolean isHasVipCard = false;//默认没有会员卡

    /**
     * Null swaps in a new empty list. A non-null result appends five strings in this order:
     * discount, card id, card order id, card name and expiry time, with the numeric ids turned
     * into strings by concatenation.
     */
    public static void setVipData(DefaultVipCardResp result) {

        if (result == null) {
            myDefaultVipCardData = new ArrayList<>();
        } else {
            myDefaultVipCardData.add(result.discount);//卡折扣
            myDefaultVipCardData.add(result.card_id + "");//卡id
            myDefaultVipCardData.add(result.card_order_id + "");//卡订单id
            myDefaultVipCardData.add(result.card_name);//卡名字
            myDefaultVipCardData.add(result.expire_time);//过期时间

        }


    }

    /**
     * Returns null rather than an empty list when isHasVipCard is false, so callers must check for
     * null.
     */
    public static ArrayList<String> getMyDefaultVipCardModel() {


        if (isHasVipCard)
            return myDefaultVipCardData;
        else
            return null;


    }

    public static boolean checkIsVip() {
        //是否拥有会员卡

        return isHasVipCard;
    }


    /**
     * 默认卡状态
     */
    public void getCardDefault() {


        // Follows the same success and failure pattern as getDefaultVipCard but writes
        // isHasCardDefault and cardDefaultData; the request is sent with cp_id fixed at 5.
        CardDefaultReq cardDefaultReq = new CardDefaultReq();
        cardDefaultReq.cp_id = 5;

        GMNetRequest.getInstance().post(mContext, cardDefaultReq, new GMApiHandler<CardDefaultResp>() {


            @Override
            public void onGMSuccess(CardDefaultResp result) {

                if (result != null) {
                    isHasCardDefault = true;
                    setVipCardData(result);

                }

            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                isHasCardDefault = false;
                setVipCardData(null);
            }

            @Override
            public void onFinish() {
                super.onFinish();


            }
        });
    }

    //保存默认卡信息
    public static ArrayList<String> cardDefaultData = new ArrayList<>();
    public static boolean isHasCardDefault = false;

    /**
     * Null swaps in a new empty list. Otherwise the card id and then the card name are appended as
     * strings, and a null name becomes "null" through concatenation.
     */
    public static void setVipCardData(CardDefaultResp result) {

        if (result == null) {
            cardDefaultData = new ArrayList<>();
        } else {
            cardDefaultData.add(result.card_id + "");//卡id
            cardDefaultData.add(result.card_name + "");//卡名字

        }


    }

    /**
     * Returns null when isHasCardDefault is false, like getMyDefaultVipCardModel.
     */
    public static ArrayList<String> getCardDefaultData() {


        if (isHasCardDefault)
            return cardDefaultData;
        else
            return null;


    }

    public static boolean checkIsHasCardDefault() {
        //是否拥有默认卡

        return isHasCardDefault;
    }
}
