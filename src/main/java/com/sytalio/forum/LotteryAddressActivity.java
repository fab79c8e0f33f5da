/*
 * Lets the user view and edit the address a prize is sent to. On creation it copies the activity
 * id passed in the intent into the edit request, then loads the stored receiver, mobile and
 * address into three text fields. The title bar's save button checks the fields in order and, if
 * all are filled, sends them in that same request object. A successful save returns
 * RESULT_EDIT_SUCCESS to the caller and closes the screen. Both network calls go through one
 * lazily created Volley queue that is stopped in onDestroy.
 */
package com.sytalio.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.view.titlebar.AbTitleBar;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.LotteryAddressEditReq;
import com.sytalio.forum.volley.entity.LotteryAddressReq;
import com.sytalio.forum.volley.entity.LotteryAddressResp;

public class LotteryAddressActivity extends BaseActivity{
    public static final String TAG = "LotteryAddressActivity";


    /**
     * Result code passed to setResult after a successful save, so the starting activity can tell
     * that the address was saved.
     */
    public static final int RESULT_EDIT_SUCCESS =  0x010A;
    /**
     * Intent extra holding the activity id that is sent with the save.
     */
    public static final String KEY_ACTIVITYS_ID = "KEY_ACTIVITYS_ID";

    /**
     * One edit request reused for every save: its id is set once in onCreate, and its three text
     * fields are overwritten on each submit.
     */
    private LotteryAddressEditReq mRequestParam = new LotteryAddressEditReq();

    private EditText nameEt;

    private EditText phoneEt;

    private EditText addressEt;

    private RequestQueue mRequestQueue;

    /**
     * Creates the queue on first use so getData and addData share it; once onDestroy has cleared
     * the field, a later call would build a new queue.
     */
    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        return mRequestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers so queued requests are not processed after the screen is
        // gone, then drops the reference.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GMLog.i(TAG, "onCreate");
        setAbContentView(R.layout.lottery_address_layout);
        initTitle();
        initView();
        String activityId = getIntent().getStringExtra(KEY_ACTIVITYS_ID);

        // Only a value that GMStrUtil.isValid accepts is kept; anything else, including a missing
        // extra, leaves the id null.
        if (GMStrUtil.isValid(activityId)) {
            mRequestParam.id = activityId;
        }else {
            mRequestParam.id = null;
        }

        // Runs after initView, because the load response writes into the three EditText fields.
        getData();
    }


    private void initTitle() {
        AbTitleBar mAbTitleBar = getTitleBar();
        mAbTitleBar.setTitleText("送奖地址");
        mAbTitleBar.setLeftIcon(getString(R.string.back), R.drawable.title_bar_return);
        mAbTitleBar.setRightButton("保存").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSubmit();
            }
        });
    }

    void initView() {
        nameEt = (EditText) findViewById(R.id.lottery_address_name);
        phoneEt = (EditText) findViewById(R.id.lottery_address_phone);
        addressEt = (EditText) findViewById(R.id.lottery_address_address);
    }

    /**
     * Checks run in the order receiver, mobile, address, so only the first empty field gets a
     * toast; e.g. with name and address filled but no phone, the phone message shows and nothing
     * is sent.
     */
    void doSubmit() {
        // Text is copied into the request before the checks, so the request holds the latest input
        // even when the save is refused.
        mRequestParam.receiver = nameEt.getText().toString();
        mRequestParam.mobile = phoneEt.getText().toString();
        mRequestParam.address = addressEt.getText().toString();

        if (GMStrUtil.isEmpty(mRequestParam.receiver)) {
            UtilWidget.showToast(LotteryAddressActivity.this, "请先添加收货人");
        }else if (GMStrUtil.isEmpty(mRequestParam.mobile)) {
            UtilWidget.showToast(LotteryAddressActivity.this, "请先添加手机号");
        }else if (GMStrUtil.isEmpty(mRequestParam.address)) {
            UtilWidget.showToast(LotteryAddressActivity.this, "请先添加收货地址");
        }else {
            addData();
        }

    }

    private void addData() {
        // The load and the save share one request queue, stopped when the activity is destroyed.
        RequestQueue mRequestQueue = getRequestQueue();
        // The dialog is not cancellable and stays up until one of the two listeners below cancels
        // it.
        UtilWidget.showProgressDialog(LotteryAddressActivity.this,
                R.string.please_wait, false);
        RequestParam<LotteryAddressEditReq> request = new RequestParam<LotteryAddressEditReq>();
        request.setData(mRequestParam);
        Response.Listener<ResponseParam> listener = new Response.Listener<ResponseParam>() {

            @Override
            public void onResponse(ResponseParam response) {
                UtilWidget.cancelProgressDialog();
                if (response.isReqSuccess()) {
                    // The result is set before finish so the caller receives it; the toast uses
                    // the application context because this activity is finishing.
                    setResult(RESULT_EDIT_SUCCESS);
                    finish();
                    UtilWidget.showToast(getApplicationContext(),
                            R.string.operation_success);
                } else {
                    UtilWidget.showToast(getApplicationContext(),
                            response.getShowMessage());
                }
            }

        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                UtilWidget.cancelProgressDialog();
                UtilWidget.showToast(getApplicationContext(),
                        ShowVolleyError.showErrorDetail(error));
            }
        };

        SytalioStringRequest volleyRequest = new SytalioStringRequest(
                request.getUrl(), request.jsonString(), listener,
                errorListener);
        mRequestQueue.add(volleyRequest);

    }

    /**
     * Fetches the saved address and fills the form with it; on failure the fields keep their text
     * and the server's message or the Volley error detail is shown.
     */
    private void getData() {
        RequestQueue mRequestQueue = getRequestQueue();
        UtilWidget.showProgressDialog(LotteryAddressActivity.this,
                R.string.please_wait, false);

        LotteryAddressReq req = new LotteryAddressReq();
        RequestParam<LotteryAddressReq> request = new RequestParam<LotteryAddressReq>();
        request.setData(req);
        Response.Listener<ResponseParam> listener = new Response.Listener<ResponseParam>() {

            @Override
            public void onResponse(ResponseParam response) {
                UtilWidget.cancelProgressDialog();
                if (response.isReqSuccess()) {
                    LotteryAddressResp resp = LotteryAddressResp.getData(response.getStrData());

                    // Server values replace whatever the fields hold, so text typed before the
                    // response arrives is overwritten.
                    nameEt.setText(resp.getReceiver());
                    phoneEt.setText(resp.getMobile());
                    addressEt.setText(resp.getAddress());

                } else {
                    UtilWidget.showToast(getApplicationContext(),
                            response.getShowMessage());
                }
            }

        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                UtilWidget.cancelProgressDialog();
                UtilWidget.showToast(getApplicationContext(),
                        ShowVolleyError.showErrorDetail(error));
            }
        };

        SytalioStringRequest volleyRequest = new SytalioStringRequest(
                request.getUrl(), request.jsonString(), listener,
                errorListener);
        mRequestQueue.add(volleyRequest);
    }
}
