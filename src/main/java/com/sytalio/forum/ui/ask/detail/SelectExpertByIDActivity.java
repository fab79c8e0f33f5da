/*
 * Shows the experts available to replace the expert on one question and sends the chosen one to
 * the server. The pull-to-refresh base drives onRequest, which fetches the whole list in one call
 * and then turns off further loading. A tapped row opens a confirm dialog whose callback calls
 * updateExpert. On success the chosen model goes back to the caller under KEY_EXPERT with
 * RESULT_CODE, and the screen closes.
 */
package com.sytalio.forum.ui.ask.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.detail.ChangeExpertListReq;
import com.sytalio.forum.entity.ask.detail.ChangeExpertReq;
import com.sytalio.forum.entity.ask.expert.ExpertListModel;
import com.sytalio.forum.ui.ask.expert.adapter.AskExpertListAdapter;
import com.sytalio.forum.views.activity.BasePullToRefreshListActivity;

/**
 * 直接选择指定的专家
 */
public class SelectExpertByIDActivity extends BasePullToRefreshListActivity<ExpertListModel> {

    public static final String KEY_QST_ID = "KEY_QST_ID";
    public static final String KEY_EXPERT = "KEY_EXPERT";
    /**
     * The caller matches REQ_CODE in onActivityResult and RESULT_CODE as the result code, which is
     * a custom value rather than RESULT_OK.
     */
    public static final int REQ_CODE = 10001;
    public static final int RESULT_CODE = 10002;

    protected int mQuestionId;

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // A missing id reads as 0; only a negative id toasts an error and closes.
        mQuestionId = bundle.getInt(KEY_QST_ID, 0);
        if (mQuestionId < 0) {
            GMToastUtil.showToast("数据异常");
            finish();
        }
    }

    public static void launch(Activity activity, int mQuestionId) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_QST_ID, mQuestionId);
        ActivityUtil.startActivityForResult(activity, SelectExpertByIDActivity.class, bundle, REQ_CODE);
    }

    @Override
    public ArrayListAdapter<ExpertListModel> getListViewAdapter() {
        return new AskExpertListAdapter(mContext);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        title_bar.setTitleText("更换专家");
        title_bar.setLeftVisible();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions for which the helper returns no model are ignored.
                final ExpertListModel listModel = (ExpertListModel) AdapterViewUtil.getItemModel(parent, position);
                if (listModel == null) {
                    return;
                }
                GMAlertDialogUtil.showAlertDialog(mContext, "确定选择此专家？", "是", "否", new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
                    @Override
                    public void onSureClick() {

                    }

                    @Override
                    public void onCancelClick() {
                        updateExpert(listModel);
                    }
                });
            }
        });
    }


    /**
     * Sends the replacement for mQuestionId; the model's string uid is converted with
     * FormatUtil.str2Int because the request takes an int.
     */
    public void updateExpert(final ExpertListModel expert) {
        ChangeExpertReq req = new ChangeExpertReq();
        req.expert_uid = FormatUtil.str2Int(expert.uid);
        req.qst_id = mQuestionId;
        req.httpData(mContext, new GMApiHandler<ResultModel>() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog is shown in onStart and closed in onFinish, around the whole
                // request.
                GMProgressDialogUtil.showProgressDialog(mContext);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onGMSuccess(ResultModel resultModel) {
                Intent intent = new Intent();
                // Putting the model itself as an extra requires ExpertListModel to be Serializable
                // or Parcelable.
                intent.putExtra(KEY_EXPERT, expert);
                setResult(RESULT_CODE, intent);
                finish();
            }
        });
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        ChangeExpertListReq req = new ChangeExpertListReq();
        req.qst_id = mQuestionId;
        req.httpData(mContext, new GMApiHandler<ExpertListModel[]>() {
            @Override
            public void onGMSuccess(ExpertListModel[] models) {
                dealGetedData(array2List(models));
                refreshListView.setScrollLoadEnabled(false);
                refreshListView.setPullLoadEnabled(false);
            }

            @Override
            public void onNetFail(ResultModel error) {
                super.onNetFail(error);

                // Here the code 11112 check sits on the network-failure path and shows the empty
                // image with its text; every other network failure and every business failure
                // shows the no-network state.
                if (error.code == 11112) {
                    onLoadFailed(R.drawable.ic_empty, "没有更多专家");
                } else {
                    loadNoNet();
                }

            }

            @Override
            public void onGMFail(ResultModel result) {
                super.onGMFail(result);
                loadNoNet();
            }
        });
    }
}
