/*
 * Screen for signing up to an evaluation: it loads goods details and any address the server
 * returns for eid, lets the user pick another address and submits the sign-up. init prepares the
 * load request and calls req, whose success fills the views and stores address_id, award and
 * integral; a failure shows a view that retries on tap. Address picks arrive as UpdateAddressEvent
 * through EventBus, registered in onCreate and unregistered in onDestroy, and overwrite
 * address_id. tv_submit checks isSuccess and address_id, sends the submission and on success
 * broadcasts an EvaluateActionEvent and shows a dialog whose button closes the screen.
 */
package com.sytalio.forum.ui.evaluate;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ResUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.address.EditAddressReq;
import com.sytalio.forum.entity.evaluate.EAddTestingReq;
import com.sytalio.forum.entity.evaluate.EAddTestingResp;
import com.sytalio.forum.entity.evaluate.EAddTestingSubmitReq;
import com.sytalio.forum.event.EvaluateActionEvent;
import com.sytalio.forum.event.UpdateAddressEvent;
import com.sytalio.forum.ui.address.AddressListActivity;
import com.sytalio.forum.ui.address.data.AddressStatus;
import com.sytalio.forum.ui.evaluate.view.EvaluateDialog;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.LoadingPopView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_join_evaluate)
public class JoinEvaluateActivity extends GMBaseActivity {

    /**
     * Filled from the intent extra "eid" before onCreate runs.
     */
    @Extra
    int eid;

    @ViewById
    AbTitleBar title_bar;

    @ViewById
    SimpleDraweeView iv_goods_icon;
    @ViewById
    TextView tv_goods_name;
    @ViewById
    TextView tv_goods_price;
    @ViewById
    ImageView iv_arrow;
    @ViewById
    TextView tv_username;
    @ViewById
    TextView tv_address;
    @ViewById
    RelativeLayout rl_select_address;
    @ViewById
    TextView tv_submit;

    /**
     * Created in init; req shows it over the title bar and hides it on success.
     */
    LoadingPopView loadingPopView;

    /**
     * Zero or below means no address is chosen, and tv_submit refuses to send in that case.
     */
    int address_id;

    /**
     * The same object is sent again on every retry; evaluation_id is set once in init.
     */
    EAddTestingReq req = new EAddTestingReq();

    public static void launch(Context context, int eid) {
        // When ActivityOnlyOneUtil.isOne() returns false the call does nothing.
        if (ActivityOnlyOneUtil.isOne()) {
            // Starts the subclass JoinEvaluateActivity_, which injects eid and binds the views.
            JoinEvaluateActivity_.intent(context).eid(eid).start();
        }
    }

    @AfterViews
    void init() {
        loadingPopView = new LoadingPopView(mContext);
        title_bar.setLeftVisible();
        title_bar.setTitleText(R.string.evaluate_join);

        // Must be set before req(), since req sends this object.
        req.evaluation_id = eid;

        req();
    }

    public void req() {
        loadingPopView.showPop(title_bar);
        req.httpData(mContext, new GMApiHandler<EAddTestingResp>() {
            @Override
            public void onGMSuccess(EAddTestingResp result) {
                // Kept for showSuccessDialog, which formats them into the success text after a
                // later submission.
                award = result.award;
                integral = result.integral;

                ImageLoaderUtil
                        .init(mContext)
                        .withResize(ImageSizeUtil.getSquareReSize4(mContext))
                        .withUrl(result.image)
                        .load(iv_goods_icon);
                tv_goods_name.setText(result.goods_name);
                tv_goods_price.setText(result.sku_name);

                address_id = result.address_id;
                // Only a positive id fills the name and address. Otherwise those views keep their
                // layout text until the user picks an address.
                if (address_id > 0) {
                    tv_username.setText(result.name + " " + result.phone);
                    tv_address.setText(result.province
                            + result.city
                            + result.area
                            + result.address);
                }
                // Hidden only on success; on failure the same pop view is switched to an empty or
                // no-network state instead.
                loadingPopView.gone();
            }

            @Override
            public void onGMFail(ResultModel result) {
                super.onGMFail(result);
                // The retry re-sends the same req object and shows the loading view again.
                loadingPopView.loadEmpty().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        req();
                    }
                });
            }

            @Override
            public void onNetFail(ResultModel result) {
                super.onNetFail(result);
                loadingPopView.loadNoNet().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        req();
                    }
                });
            }
        });
    }

    /**
     * Set only after a successful submit, so repeated taps on this screen are stopped before any
     * request is sent.
     */
    boolean isSuccess = false;

    @Click
    void tv_submit() {
        if (isSuccess) {
            // Shows a toast asking the user not to sign up twice.
            GMToastUtil.showToast("请不要重复报名！");
            return;
        }
        if (address_id <= 0) {
            GMToastUtil.showToast("请选择收货地址！");
            return;
        }

        // This local req shadows the field, so the load request kept in the field is untouched.
        EAddTestingSubmitReq req = new EAddTestingSubmitReq();
        req.address_id = address_id;
        req.evaluation_id = eid;

        req.httpData(mContext, new GMApiHandler<ResultModel>() {
            @Override
            public void onStart() {
                super.onStart();
                // The button stays disabled while the request is in flight and is re-enabled in
                // onFinish. This blocks double taps during the call, while isSuccess blocks them
                // afterwards.
                tv_submit.setEnabled(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                tv_submit.setEnabled(true);
            }

            @Override
            public void onGMSuccess(ResultModel result) {
                isSuccess = true;
                // Posts the event for this eid so other EventBus subscribers can react to the
                // sign-up.
                EventBus.getDefault().post(new EvaluateActionEvent(eid, 1));

                showSuccessDialog();
            }

            @Override
            public void onGMFail(ResultModel result) {
                super.onGMFail(result);
            }

            @Override
            public void onNetFail(ResultModel result) {
                super.onNetFail(result);
            }
        });
    }

    @Click
    void rl_select_address() {
        // Passes the current id so the address list can start from it, or -1 when none is set.
        if (address_id > 0) {
            AddressListActivity.launch(mContext, AddressStatus.TYPE_CHOOSE, address_id);
        } else {
            AddressListActivity.launch(mContext, AddressStatus.TYPE_CHOOSE, -1);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so onEvent still receives picks made while the address list screen is in
        // front.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers by this method name and parameter type. It replaces address_id and both
     * text views with the chosen address.
     */
    public void onEvent(UpdateAddressEvent event) {
        EditAddressReq model = event.editAddressReq;
        address_id = event.editAddressReq.id;
        tv_username.setText(model.name + " " + model.phone);
        tv_address.setText(model.province + model.city + model.area + model.address);
    }

    public int award;
    public int integral;

    public void showSuccessDialog() {
        // The format arguments are award then integral, so the string resource needs two integer
        // placeholders in that order.
        final String content = String.format(ResUtil.getString(R.string.join_success_dialog_content), award, integral);
        final EvaluateDialog evaluateDialog = new EvaluateDialog(mContext);
        evaluateDialog.showDialog(ResUtil.getString(R.string.join_success_dialog_title), content,
                ResUtil.getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        evaluateDialog.dismiss();
                        // Dismisses the dialog first and then closes this screen.
                        finish();
                    }
                });
    }
}
