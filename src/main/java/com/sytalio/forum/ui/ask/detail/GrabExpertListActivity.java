/*
 * Lets the asker pick experts for grab-order mode on one question and submit them. setupViews
 * wires the views and at once starts onRequest, which loads the question's experts into data and
 * pre-fills selectUser with every returned uid. Taps then toggle uids in and out of selectUser.
 * The confirm button sends that list through grab. On success the activity stores a result intent
 * for its caller and locks every item and the button. The caller starts it with launch and reads
 * KEY_USERS and KEY_QST_ID when the result code equals RESULT_CODE.
 */
package com.sytalio.forum.ui.ask.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.GMViewUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.detail.GrabOpenReq;
import com.sytalio.forum.entity.ask.detail.GrabQstExpertReq;
import com.sytalio.forum.entity.ask.expert.ExpertListModel;
import com.sytalio.forum.ui.ask.detail.adapter.GrabExpertListAdapter;
import com.sytalio.forum.views.LoadingPopView;

import java.util.ArrayList;

/**
 * 发送抢单列表
 */
public class GrabExpertListActivity extends GMBaseActivity {
    public static final String KEY_QST_ID = "KEY_QST_ID";
    public static final String KEY_USERS = "KEY_USERS";
    /**
     * Request code passed by launch; the caller's onActivityResult should match it together with
     * RESULT_CODE, which is a custom code rather than RESULT_OK.
     */
    public static final int REQ_CODE = 30001;
    public static final int RESULT_CODE = 30002;

    AbTitleBar title_bar;

    TextView tv_select;

    ListView lvContent;

    GrabExpertListAdapter adapter;

    protected int mQuestionId;
    /**
     * Uids of the currently chosen experts; onRequest and the toggle handler add to it, grab sends
     * it, and the success handler returns it under KEY_USERS.
     */
    ArrayList<String> selectUser = new ArrayList<String>();

    /**
     * Every model loaded by onRequest, kept so the success handler of grab can clear isCanTouch on
     * all of them.
     */
    ArrayList<ExpertListModel> data = new ArrayList<ExpertListModel>();
    LoadingPopView loadingPopView;

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // A missing key reads as 0; only a negative id shows an error toast and closes the screen.
        mQuestionId = bundle.getInt(KEY_QST_ID, 0);
        if(mQuestionId < 0){
            GMToastUtil.showToast("数据异常");
            finish();
        }
    }

    public static void launch(Activity activity, int mQuestionId) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_QST_ID, mQuestionId);
        ActivityUtil.startActivityForResult(activity, GrabExpertListActivity.class, bundle, REQ_CODE);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.activity_grab_expert_list;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        title_bar = (AbTitleBar) v(R.id.title_bar);
        tv_select = (TextView) v(R.id.tv_select);
        lvContent = (ListView) v(R.id.lvContent);
        title_bar.setTitleText("设置抢单模式");
        title_bar.setLeftVisible();
        // The loading overlay is shown over the title bar at the end of setup and stays until
        // onRequest succeeds or swaps it for a failure view.
        loadingPopView = new LoadingPopView(mContext);

        tv_select.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Submitting nothing is refused with a toast, so grab is only reached with at
                // least one uid.
                if(CollectionUtil.isEmpty(selectUser)) {
                    GMToastUtil.showToast("请选择专家");
                    return;
                }

                grab(selectUser);
            }
        });

        adapter = new GrabExpertListAdapter(mContext);
        lvContent.setAdapter(adapter);
        // A transparent divider 8dp tall acts as spacing between rows rather than a visible line.
        lvContent.setDivider(new ColorDrawable(ResUtil.getColor(R.color.trans)));
        lvContent.setDividerHeight(GMViewUtil.dip2px(mContext, 8f));

        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                ExpertListModel itemModel = (ExpertListModel) AdapterViewUtil.getItemModel(adapterView, position);
                if (itemModel == null) {
                    return;
                }

                // Items can only be toggled while isCanTouch is true: onRequest sets it on load
                // and grab's success clears it, so taps after a successful submit do nothing.
                if (!itemModel.isCanTouch) {
                    return;
                }

                // Because onRequest pre-adds every uid, the first tap on a freshly loaded item
                // removes it from selectUser and a second tap adds it back.
                if (selectUser.contains(itemModel.uid)) {
                    itemModel.isSelect = false;
                    selectUser.remove(itemModel.uid);
                } else {
                    itemModel.isSelect = true;
                    selectUser.add(itemModel.uid);
                }

                adapter.notifyDataSetChanged();
            }
        });

        loadingPopView.showPop(title_bar);
        onRequest();

    }


    /**
     * Loads the experts for mQuestionId; results are appended to data and selectUser rather than
     * replacing them.
     */
    protected void onRequest() {
        GrabQstExpertReq req = new GrabQstExpertReq();
        req.qst_id = mQuestionId;
        req.httpData(mContext, new GMApiHandler<ExpertListModel[]>() {
            @Override
            public void onGMSuccess(ExpertListModel[] models) {

                for (ExpertListModel expertListModel : models) {
                    selectUser.add(expertListModel.uid);
                    expertListModel.isCanTouch = true;
                    data.add(expertListModel);
                }

                adapter.setList(data);
                loadingPopView.gone();
            }

            @Override
            public void onGMFail(ResultModel error) {

                // Code 11112 gets its own message and a tap handler that does nothing, so that
                // state offers no retry; other business failures and all network failures rerun
                // onRequest on tap.
                if (error.code == 11112) {
                    loadingPopView.loadFailed(R.drawable.ic_empty, "没有相关专家").setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                        }
                    });
                } else {
                    loadingPopView.loadFailed(R.drawable.ic_empty, "网络错误").setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onRequest();
                        }
                    });
                }

            }

            @Override
            public void onNetFail(ResultModel error) {
                loadingPopView.loadFailed(R.drawable.ic_empty, "网络错误").setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onRequest();
                    }
                });
            }
        });
    }

    /**
     * Submits the chosen uids for the question, with a non-cancelable progress dialog shown from
     * onStart until onFinish.
     */
    public void grab(ArrayList<String> uids) {
        GrabOpenReq req = new GrabOpenReq();
        req.qst_id = mQuestionId;
        req.uids = uids;
        req.httpData(mContext, new GMApiHandler<ResultModel>() {
            @Override
            public void onStart() {
                super.onStart();
                GMProgressDialogUtil.showProgressDialog(mContext, "请稍候", false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onGMSuccess(ResultModel o) {
                // setResult only stores the intent; the caller receives it with RESULT_CODE when
                // this screen later finishes, since the screen stays open here.
                Intent intent = new Intent();
                intent.putExtra(KEY_USERS, selectUser);
                intent.putExtra(KEY_QST_ID, mQuestionId);
                setResult(RESULT_CODE, intent);

                // Locking every item and disabling the button keeps the selection from being
                // changed or sent again after the grab was opened.
                for (ExpertListModel s:data) {
                    s.isCanTouch = false;
                }
                tv_select.setEnabled(false);
                tv_select.setText("成功开启抢单");

                adapter.notifyDataSetChanged();
            }
        });
    }
}
