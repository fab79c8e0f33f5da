/*
 * Shows the last step of the guide: a list of clubs loaded from the server into mData and
 * displayed through GuideClubListAdapter. Pull-to-refresh and pull-to-load are both switched off,
 * so the getdata call in onCreate is the only load. The title button returns RESULT_OK.
 * UserGuideBreedActivity started this screen with request code 200 and treats that result as the
 * end of the guide, finishing itself.
 */
package com.sytalio.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonSyntaxException;
import com.sytalio.forum.adapter.GuideClubListAdapter;
import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.view.titlebar.AbTitleBar;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.GuideClubListReq;
import com.sytalio.forum.volley.entity.GuideClubListResp;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class UserGuideClubActivity extends BaseActivity {
    public static final String TAG = "UserGuideBreedActivity";
    public static final String KEY_SPECIES_ID = "KEY_SPECIES_ID";
    private PullToRefreshListView mPullRefreshListView;
    private GuideClubListAdapter mAdapter;

    /**
     * Backing list handed to the adapter. It is filled in place, and the adapter is then notified.
     */
    private List<GuideClubListResp> mData = new ArrayList<GuideClubListResp>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GMLog.i(TAG, "onCreate");
        setAbContentView(R.layout.common_pulltorefresh_layout);
        initTitle();
        initView();

        getdata();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initTitle()
    {
        AbTitleBar mAbTitleBar = getTitleBar();
        mAbTitleBar.setTitleText("推荐俱乐部");
        mAbTitleBar.setLeftIcon(getString(R.string.back), R.drawable.title_bar_return);
        TextView mSaveButton = mAbTitleBar.setRightButton("开始");

        mSaveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // RESULT_OK is what the breed step waits for before closing itself. Leaving with
                // back gives no such result, so the breed step stays open.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    protected void initView()
    {
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.common_pulltorefresh_listview);
        // Both pull gestures are switched off and the refresh listener below has empty bodies, so
        // the data is loaded only by getdata.
        mPullRefreshListView.setPullLoadEnabled(false);
        mPullRefreshListView.setPullRefreshEnabled(false);

        ListView actualListView = mPullRefreshListView.getRefreshableView();
        mAdapter = new GuideClubListAdapter(this,mData);
        actualListView.setAdapter(mAdapter);

        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                                  @Override
                                                  public void onItemClick(AdapterView<?> parent, View view,
                                                                          int position, long id) {
                                                  }
                                              }
        );

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
    }

    private void getdata() {

        // Unlike the breed screens, no progress dialog is shown before this request.
        RequestQueue mRequestQueue = Volley.newRequestQueue(this);
        RequestParam<GuideClubListReq> request = new RequestParam<GuideClubListReq>();
        request.setData(new GuideClubListReq());
        SytalioStringRequest req = new SytalioStringRequest(request.getUrl(), request.jsonString(),
                new Response.Listener<ResponseParam>() {
                    @Override
                    public void onResponse(ResponseParam response) {

                        if (response.isReqSuccess()) {
                            try {
                                // Replaces the previous rows rather than appending to them.
                                mData.clear();
                                List<GuideClubListResp> tempData = GuideClubListResp
                                        .getData(response.getStrData());

                                mData.addAll(tempData);
                                // Tells the list to redraw from the updated contents of mData.
                                mAdapter.notifyDataSetChanged();

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                UtilWidget.showToast(getApplicationContext(),
                                        R.string.parse_json_fail);
                            }
                        } else {
                            // A failed reply shows the server's message and leaves the list as it
                            // was.
                            UtilWidget
                                    .showToast(mContext, response.getShowMessage());
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                UtilWidget.cancelProgressDialog();
                // A network or Volley error shows its detail as a toast, and the list keeps its
                // earlier contents.
                UtilWidget.showToast(getApplicationContext(),
                        ShowVolleyError.showErrorDetail(error));
            }
        });
        mRequestQueue.add(req);
    }
}
