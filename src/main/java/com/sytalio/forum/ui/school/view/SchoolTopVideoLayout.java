/*
 * Shows a class video section: a header that opens the video list in a web page, and a
 * non-scrolling grid of videos. The section starts hidden. onRefresh asks the server for the first
 * page of two videos and passes the result to setData, which shows the grid only when the list
 * passes CollectionUtil.isListMoreOne. initView and the header click are wired by the subclass
 * after inflation, so instances should come from getView.
 */
package com.sytalio.forum.ui.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ViewUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.school.SchoolVideoReq;
import com.sytalio.forum.entity.school.VideoClassResp;
import com.sytalio.forum.ui.school.adapter.SchoolVideoAdapter;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.sytalio.forum.views.NoScrollGridView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.school_top_video_layout)
public class SchoolTopVideoLayout extends LinearLayout {

    public static SchoolTopVideoLayout getView(Context context) {
        return SchoolTopVideoLayout_.build(context);
    }

    @ViewById
    View ll_see_category;

    @ViewById
    NoScrollGridView gv_video;

    Context mContext;
    SchoolVideoAdapter schoolCategoryAdapter;

    public SchoolTopVideoLayout(Context context) {
        this(context, null);
    }

    public SchoolTopVideoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SchoolTopVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOrientation(VERTICAL);
        // Hidden until data arrives, so a load that fails or returns nothing shows no empty
        // section.
        setVisibility(GONE);
    }

    @AfterViews
    public void initView() {
        ll_see_category.findViewById(R.id.iv_arrow);

        TextView tv_see_more = (TextView) ViewUtil.find(ll_see_category, R.id.tv_see_more);
        tv_see_more.setText(R.string.class_video);

        // The adapter is created only once the views are bound. setData called before that would
        // meet a null adapter.
        schoolCategoryAdapter = new SchoolVideoAdapter(mContext);
        gv_video.setAdapter(schoolCategoryAdapter);
    }

    /**
     * A rejected list hides the section but keeps whatever rows the adapter already had.
     */
    public void setData(ArrayList<VideoClassResp> data) {
        if (CollectionUtil.isListMoreOne(data)) {
            setVisibility(VISIBLE);
            schoolCategoryAdapter.setList(data);
        } else {
            setVisibility(GONE);
        }
    }

    public void onRefresh() {
        SchoolVideoReq req = new SchoolVideoReq();
        // Page 1 with count 2 asks for only the first two videos.
        req.count = 2;
        req.page = 1;
        req.httpData(mContext, new GMApiHandler<VideoClassResp[]>() {
            @Override
            public void onGMSuccess(VideoClassResp[] resultObj) {
                // The response array becomes an ArrayList so it can pass through setData and its
                // visibility check.
                ArrayList<VideoClassResp> data = (ArrayList<VideoClassResp>) CollectionUtil.arrayToArrayList(resultObj);
                SchoolTopVideoLayout.this.setData(data);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // 没有视频显示出来
                if (resultModel.code == 11112) {
                    // Reached only for server code 11112. Any other server failure keeps the
                    // current visibility and rows.
                    SchoolTopVideoLayout.this.setVisibility(GONE);
                }
            }

            // Network failures are ignored, so the section keeps showing whatever it last showed.
            @Override
            public void onNetFail(ResultModel resultModel) {

            }
        });
    }

    /**
     * Bound to ll_see_category's click by the subclass. Opens the video list page in a web view
     * with a fixed title.
     */
    @Click
    void ll_see_category() {
        WebviewActivity.launch(mContext, "视频小课堂", "http://app.example/videoroom/list");
    }
}
