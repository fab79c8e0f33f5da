/*
 * Lists experts of one type so the user can switch the question to another expert, and pays for
 * the switch. The list request uses only type, while mQuestionId is used only by updateExpert. A
 * tapped row is refused with a toast if the expert is full; otherwise a confirm dialog leads to
 * updateExpert, whose ExpertRePayReq answer carries an order id. The chosen model and that order
 * id go back to the caller with RESULT_CODE, and the screen closes.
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
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.detail.ExpertRePayReq;
import com.sytalio.forum.entity.ask.detail.ExpertRePayResp;
import com.sytalio.forum.entity.ask.expert.ExpertListModel;
import com.sytalio.forum.entity.ask.expert.ExpertListReq;
import com.sytalio.forum.ui.ask.expert.adapter.AskExpertListAdapter;
import com.sytalio.forum.views.BottomEmptyDataView;
import com.sytalio.forum.views.activity.BasePullToRefreshListActivity;

/**
 * 更换更多邀请专家
 */
public class SelectExpertByTypeActivity extends BasePullToRefreshListActivity<ExpertListModel> {

    public static final String KEY_QST_ID = "KEY_QST_ID";
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_EXPERT = "KEY_EXPERT";
    public static final String KEY_ORDER_ID = "KEY_ORDER_ID";

    public static final int REQ_CODE = 20001;
    /**
     * The caller matches this custom result code, not RESULT_OK, together with REQ_CODE.
     */
    public static final int RESULT_CODE = 200002;

    protected int mQuestionId;
    /**
     * Expert category sent as ExpertListReq.type; it is 0 when the key is missing.
     */
    private int type;
    BottomEmptyDataView bottomEmptyDataView;

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // Missing keys read as 0; only a negative question id toasts an error and closes, while
        // type is not checked.
        mQuestionId = bundle.getInt(KEY_QST_ID, 0);
        type = bundle.getInt(KEY_TYPE, 0);
        if (mQuestionId < 0) {
            GMToastUtil.showToast("数据异常");
            finish();
        }
    }

    public static void launch(Activity activity, int mQuestionId, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_QST_ID, mQuestionId);
        bundle.putInt(KEY_TYPE, type);
        ActivityUtil.startActivityForResult(activity, SelectExpertByTypeActivity.class, bundle, REQ_CODE);
    }

    @Override
    public ArrayListAdapter<ExpertListModel> getListViewAdapter() {
        // The footer is attached before the returned adapter can be set on the list, since older
        // Android versions accept footers only before setAdapter; it starts hidden.
        bottomEmptyDataView = BottomEmptyDataView.getView(mContext);
        bottomEmptyDataView.setText("没有更多专家了");
        bottomEmptyDataView.setMargin(0, GMViewUtil.dip2px(mContext, 15));
        listView.addFooterView(bottomEmptyDataView);
        bottomEmptyDataView.shouldShow(false);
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
                final ExpertListModel listModel = (ExpertListModel) AdapterViewUtil.getItemModel(parent, position);
                if (listModel == null) {
                    return;
                }

                // Full experts are refused before any dialog opens, so updateExpert is only
                // reached for experts whose isFull is false.
                if(listModel.isFull()) {
                    GMToastUtil.showToast("专家已经满额，请选择其他专家");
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
     * Requests the switch to the chosen expert for mQuestionId, converting the string uid to the
     * int the request takes, with a progress dialog from onStart to onFinish.
     */
    public void updateExpert(final ExpertListModel expert) {
        final ExpertRePayReq req = new ExpertRePayReq();
        req.expert_uid = FormatUtil.str2Int(expert.uid);
        req.qst_id = mQuestionId;
        req.httpData(mContext, new GMApiHandler<ExpertRePayResp>() {
            @Override
            public void onStart() {
                super.onStart();
                GMProgressDialogUtil.showProgressDialog(mContext);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onGMSuccess(ExpertRePayResp resp) {
                Intent intent = new Intent();
                intent.putExtra(KEY_EXPERT, expert);
                // The order id is returned as a String, so the caller must read it with
                // getStringExtra; the model extra needs ExpertListModel to be Serializable or
                // Parcelable.
                intent.putExtra(KEY_ORDER_ID, String.valueOf(resp.order_id));
                GMToastUtil.showToast("更换成功");
                setResult(RESULT_CODE, intent);
                finish();
            }
        });
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        ExpertListReq req = new ExpertListReq();
        req.type = type;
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

                // Code 11112 on the network-failure path shows the empty image and its text; other
                // network failures and all business failures show the no-network state.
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
