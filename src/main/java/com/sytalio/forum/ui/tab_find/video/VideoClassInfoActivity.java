/*
 * Shows one video category as a pull-to-refresh list whose rows each hold two videos. launch packs
 * the category id and title into a Bundle, and getBundleData reads them back and copies the id
 * into the shared request object. onRequest reuses that object for every page after setting its
 * page number. Each successful response is folded into pairs and handed to dealGetedData. Once a
 * page comes back shorter than the request's count, the footer view created in getListViewAdapter
 * is shown and further loading is switched off.
 */
package com.sytalio.forum.ui.tab_find.video;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ActivityUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.find.VideoCatClassReq;
import com.sytalio.forum.entity.find.VideoClassInfoItemModel;
import com.sytalio.forum.entity.find.VideoClassInfoModel;
import com.sytalio.forum.ui.tab_find.video.view.VideoClassItemView;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.views.BottomEmptyDataView;
import com.sytalio.forum.views.activity.BasePullToRefreshListActivity;

import java.util.ArrayList;

public class VideoClassInfoActivity extends BasePullToRefreshListActivity<VideoClassInfoItemModel> {

    /**
     * Bundle keys shared by launch and getBundleData; both sides must use the same constants or
     * the values are lost.
     */
    public static final String KEY_CAT_ID = "KEY_CAT_ID" ;
    public static final String KEY_CAT_NAME = "KEY_CAT_NAME" ;

    public int cat_id ;
    public String cat_name = "视频小课堂" ;

    BottomEmptyDataView bottomEmptyDataView ;

    /**
     * One request instance serves the whole screen: cat_id is set once from the bundle, and page
     * is overwritten on each onRequest.
     */
    VideoCatClassReq videoCatClassReq = new VideoCatClassReq() ;

    public static void launch(Context context, int cat_id, String cat_name) {
        // The activity is started only when ActivityOnlyOneUtil.isOne() returns true; otherwise
        // the call does nothing.
        if(ActivityOnlyOneUtil.isOne()){
            Bundle bundle = new Bundle() ;
            bundle.putInt(KEY_CAT_ID, cat_id);
            bundle.putString(KEY_CAT_NAME, cat_name);
            ActivityUtil.startActivity(context, VideoClassInfoActivity.class, bundle);
        }
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        cat_id = bundle.getInt(KEY_CAT_ID) ;
        // Falls back to the same default title as the field initializer when the bundle has no
        // title or maps it to null.
        cat_name = bundle.getString(KEY_CAT_NAME,"视频小课堂") ;

        videoCatClassReq.cat_id = cat_id ;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        title_bar.setTitleText(cat_name);

        setClip2PaddingTop(GMViewUtil.dip2px(mContext, 8));
    }

    @Override
    public ArrayListAdapter<VideoClassInfoItemModel> getListViewAdapter() {

        bottomEmptyDataView = BottomEmptyDataView.getView(mContext);
        bottomEmptyDataView.setText("我就是底线");
        bottomEmptyDataView.setMargin(GMViewUtil.dip2px(mContext,15),GMViewUtil.dip2px(mContext,15));
        // The footer is attached once here and kept hidden until a short page or an end-of-data
        // failure reveals it.
        listView.addFooterView(bottomEmptyDataView);
        bottomEmptyDataView.shouldShow(false);

        return new ArrayListAdapter<VideoClassInfoItemModel>(mContext) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                VideoClassItemView videoClassItemView = null ;
                // Reusing a row by casting convertView holds because this adapter only ever
                // returns VideoClassItemView instances; the ListView handles footer views outside
                // this getView.
                if(convertView == null){
                    videoClassItemView = VideoClassItemView.getView(mContext);
                }else{
                    videoClassItemView = (VideoClassItemView) convertView ;
                }

                VideoClassInfoItemModel v = getItem(position);
                // second is null for the last row of an odd-sized page, and VideoClassItemView
                // handles that case.
                videoClassItemView.setData(v.first, v.second);

                return videoClassItemView;
            }
        };
    }

    @Override
    protected void onRequest(int next_page) {
        super.onRequest(next_page);
        videoCatClassReq.page = next_page;
        videoCatClassReq.httpData(mContext, new GMApiHandler<VideoClassInfoModel[]>() {
            @Override
            public void onGMSuccess(VideoClassInfoModel[] data) {

                // Pair the results up, two videos per list row
                int length = data.length;
                // Rounds up, so 5 results give 5/2 + 5%2 = 3 rows, holding the pairs (0,1), (2,3)
                // and (4, null); an empty array gives 0 rows.
                int totalMatter = length/2 + length%2;
                ArrayList<VideoClassInfoItemModel> ts2 = new ArrayList<>() ;

                for (int i = 0;i<totalMatter;i++){

                    VideoClassInfoModel one = data[i*2];
                    VideoClassInfoModel two = null ;
                    // Guards the odd tail so the read never goes past the end of the array.
                    if((i*2+1) < data.length) {
                        two = data[i * 2 + 1];
                    }

                    VideoClassInfoItemModel infoItemModel = new VideoClassInfoItemModel() ;
                    infoItemModel.first = one ;
                    infoItemModel.second = two ;

                    ts2.add(infoItemModel);
                }

                dealGetedData(ts2);

                // A page with fewer results than the request's count is treated as the last one.
                // The footer appears and both scroll and pull loading stop, so no further page is
                // asked for.
                if (data.length < videoCatClassReq.count) {
                    bottomEmptyDataView.shouldShow(true);
                    refreshListView.setScrollLoadEnabled(false);
                    refreshListView.setPullLoadEnabled(false);
                }

            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                // Network failures go through onLoadFailed with the empty-state icon and a retry
                // message.
                onLoadFailed(R.drawable.ic_empty, "网络错误，请重试");
            }

            @Override
            public void onGMFail(ResultModel resultModel) {

                if(resultModel.code == 11112){
                    if(mAdapter.getCount()<=0){
                        refreshListView.setScrollLoadEnabled(false);
                        refreshListView.setPullLoadEnabled(false);
                    }else{
                        onLoadFailed(R.drawable.ic_empty,"没有相关视频");
                        bottomEmptyDataView.shouldShow(true);
                        refreshListView.setScrollLoadEnabled(false);
                        refreshListView.setPullLoadEnabled(false);
                    }

                }else{
                    onLoadFailed(R.drawable.ic_empty,"没有相关视频");
                }

            }
        });
    }
}
