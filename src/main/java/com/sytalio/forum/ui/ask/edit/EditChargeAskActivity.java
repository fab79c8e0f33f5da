/*
 * Runs the screen for writing a paid question to one expert, from reading the launch extras to
 * handing off to payment. getBundleData reads the type, expert and price. setupViews binds the
 * views and starts the coupon lookup behind a loading popup. Each pet choice refreshes the
 * pet-status rows through a per-pet cache. On commit, the title, content and visible radio groups
 * are checked and copied into the shared askQstReq, and images are handed to the base-class
 * upload. sendData then posts the question and routes to the pay screen, an order check or the
 * zero-price path. The fields askQstReq, chargeAskCouponResp and qst_id carry state across these
 * steps.
 */
package com.sytalio.forum.ui.ask.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.ui.bind.BindPhoneActivity;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.edit.AskQstReq;
import com.sytalio.forum.entity.ask.edit.AskQstResp;
import com.sytalio.forum.entity.ask.edit.ChargeAskCouponReq;
import com.sytalio.forum.entity.ask.edit.QstTypeReq;
import com.sytalio.forum.entity.ask.edit.QstTypeResp;
import com.sytalio.forum.entity.coupon.ShopUseCouponResp;
import com.sytalio.forum.entity.order.PayOrderReq;
import com.sytalio.forum.entity.order.PayOrderResp;
import com.sytalio.forum.entity.order.PayzeroReq;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.ui.ask.util.AskWebUtil;
import com.sytalio.forum.utils.ActivityStatusUtil;
import com.sytalio.forum.utils.CheckBindPhoneUtil;
import com.sytalio.forum.utils.MoneyUtil;
import com.sytalio.forum.views.LoadingPopView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;

public class EditChargeAskActivity extends BaseEditAskActivity {
    /**
     * Bundle keys that launch writes and getBundleData reads back.
     */
    public static final String KEY_ASK_TYPE = "qstType";
    public static final String KEY_EXPERT_ID = "KEY_EXPERT_ID";
    public static final String KEY_QST_ID = "KEY_QST_ID";
    public static final String KEY_PRICE = "KEY_PRICE";

    /**
     * Starts this screen for a new question; no question id is passed, so qst_id stays 0 until the
     * server returns one in sendData.
     */
    public static void launch(Context context, int qstType, int expertid, int price) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ASK_TYPE, qstType);
        bundle.putInt(KEY_EXPERT_ID, expertid);
        bundle.putInt(KEY_PRICE, price);
        ActivityUtil.startActivity(context, EditChargeAskActivity.class, bundle);
    }

    /**
     * Passing an existing question id opens EditOldAskActivity instead of this screen.
     */
    public static void launch(Context context, int qstType, int expertid, int price, int qst_id) {
        EditOldAskActivity.launch(context, qstType, expertid, price, qst_id);
    }

    /**
     * Defaults apply when an extra is missing; qst_id is set from the ask response and later used
     * for the result and detail pages.
     */
    public int qstType = 1;
    public int expertID = 0;
    public int qst_id = 0;
    public int price = 0;

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        qstType = bundle.getInt(KEY_ASK_TYPE, 1);
        expertID = bundle.getInt(KEY_EXPERT_ID, 0);
        price = bundle.getInt(KEY_PRICE, 0);

        askQstReq.type = qstType;

        if (expertID <= 0 || (qstType <= 0 || qstType > 3)) {
            GMToastUtil.showToast("数据异常！");
            finish();
        }
    }

    /**
     * One request object per screen, filled step by step by reqPetStatus, setPetStatus, setReqData
     * and sendData; a retry after phone binding resends it with the fields it already holds.
     */
    public AskQstReq askQstReq = new AskQstReq();

    protected TextView tv_commit;
    protected AbTitleBar title_bar;
    public TextView tv_pet_status_first_time;
    public TextView tv_pet_status_first;
    public RadioGroup rg_pet_first_status;

    public TextView tv_pet_status_second_time;
    public TextView tv_pet_status_second;
    public RadioGroup rg_pet_second_status;
    public TextView tv_coupon;

    public RadioButton rb_pet_first_status_yes;
    public RadioButton rb_pet_first_status_no;
    public RadioButton rb_pet_first_status_unsureness;

    public RelativeLayout rl_pet_status_second;
    public RelativeLayout rl_pet_status_first;
    public RadioButton rb_pet_second_status_yes;
    public RadioButton rb_pet_second_status_unsureness;
    public RadioButton rb_pet_second_status_no;

    @Override
    protected void setupViews() {
        super.setupViews();
        initCommonView();
        tv_commit = (TextView) v(R.id.tv_commit);
        title_bar = (AbTitleBar) v(R.id.title_bar);

        tv_pet_status_first = (TextView) v(R.id.tv_pet_status_first);
        tv_pet_status_first_time = (TextView) v(R.id.tv_pet_status_first_time);
        rb_pet_first_status_yes = (RadioButton) v(R.id.rb_pet_first_status_yes);
        rb_pet_first_status_no = (RadioButton) v(R.id.rb_pet_first_status_no);
        rb_pet_first_status_unsureness = (RadioButton) v(R.id.rb_pet_first_status_unsureness);
        rg_pet_first_status = (RadioGroup) v(R.id.rg_pet_first_status);
        rl_pet_status_first = (RelativeLayout) v(R.id.rl_pet_status_first);

        tv_pet_status_second = (TextView) v(R.id.tv_pet_status_second);
        tv_pet_status_second_time = (TextView) v(R.id.tv_pet_status_second_time);
        rb_pet_second_status_yes = (RadioButton) v(R.id.rb_pet_second_status_yes);
        rb_pet_second_status_no = (RadioButton) v(R.id.rb_pet_second_status_no);
        rb_pet_second_status_unsureness = (RadioButton) v(R.id.rb_pet_second_status_unsureness);
        rg_pet_second_status = (RadioGroup) v(R.id.rg_pet_second_status);
        rl_pet_status_second = (RelativeLayout) v(R.id.rl_pet_status_second);

        tv_coupon = (TextView) v(R.id.tv_coupon);

        initTitle();
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                tv_commit();
            }
        });
        setPetStatusHint();
        loadingPopView = new LoadingPopView(mContext);
        reqData();
        // The title-bar back icon goes through the same cancel-confirmation dialog as the hardware
        // back key.
        title_bar.getLefIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showDialog();
            }
        });
    }

    /**
     * The first load and the retry from the no-network view both start here: show the loading
     * popup anchored to the title bar, then fetch the coupon.
     */
    public void reqData() {
        loadingPopView.showPop(title_bar);
        reqCoupon();
    }

    /**
     * First coupon from reqCoupon whose isAvaild is true, or null. setCoupon reads it for the
     * label, and sendData reads it for the request and the payment route.
     */
    public ShopUseCouponResp chargeAskCouponResp;

    /**
     * The coupon label is shown only when a coupon exists with a positive price and a positive
     * coupon_id. Every branch ends by hiding the loading popup, so each successful coupon outcome
     * clears it.
     */
    public void setCoupon() {
        if (chargeAskCouponResp == null || chargeAskCouponResp.price <= 0 || chargeAskCouponResp.coupon_id <= 0) {
            tv_coupon.setVisibility(View.GONE);
        } else {
            tv_coupon.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("优惠券已抵扣");
            stringBuilder.append(MoneyUtil.getFormatMoney(chargeAskCouponResp.price, true));
            stringBuilder.append("元");
            if (price > 0) {
                // The ask price is compared with 100 times the coupon price, and the difference is
                // cast to int. Example: price 1000 and coupon price 5 give 500, so an amount to
                // pay is appended; coupon price 12 gives -200, so the zero-amount text is used.
                if (((int) (price - 100 * chargeAskCouponResp.price)) > 0) {
                    stringBuilder.append("，需支付");
                    stringBuilder.append(MoneyUtil.getFormatMoney(((int) (price - 100 * chargeAskCouponResp.price)), true));
                    stringBuilder.append("元");
                } else {
                    stringBuilder.append("，需支付0元");
                }
            }
            tv_coupon.setText(stringBuilder);
        }
        loadingPopView.gone();
    }

    /**
     * Turns the loading popup into its no-network view; tapping that view runs reqData again from
     * the start.
     */
    public void onFailData() {
        loadingPopView.loadNoNet().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                reqData();
            }
        });
    }

    /**
     * Looks up coupons for the expert being asked. The loop stops at the first coupon that passes
     * isAvaild. If none pass, setCoupon runs with the field unchanged, which is null on the first
     * load, so the label stays hidden.
     */
    public void reqCoupon() {
        ChargeAskCouponReq req = new ChargeAskCouponReq();
        req.answer_uid = expertID;
        req.httpData(mContext, new GMApiHandler<ShopUseCouponResp[]>() {
            @Override
            public void onGMSuccess(ShopUseCouponResp[] result) {
                for (ShopUseCouponResp resp : result) {
                    if (resp.isAvaild()) {
                        chargeAskCouponResp = resp;
                        setCoupon();
                        return;
                    }
                }
                setCoupon();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // Failure code 11112 is handled like having no coupon and keeps the screen open.
                // Any other server failure shows the toast and closes the screen.
                if (resultModel.code == 11112) {
                    setCoupon();
                } else {
                    GMToastUtil.showToast("专家信息不存在！");
                    finish();
                    onFailData();
                }
            }

            @Override
            public void onNetFail(ResultModel result) {
                onFailData();
            }
        });
    }

    public QstTypeReq qstTypeReq;
    public LoadingPopView loadingPopView;
    public QstTypeResp mQstTypeResp;

    /**
     * Fetches insect and immune status for the current pet while a blocking progress dialog is
     * shown. A server or network failure calls setPetStatus(null), so both radio groups are shown
     * for manual answers.
     */
    public void reqNetPetStatus() {
        qstTypeReq = new QstTypeReq();
        qstTypeReq.pet_id = mPetResp.dog_id;
        qstTypeReq.httpData(mContext, new GMApiHandler<QstTypeResp>() {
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
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
                setPetStatus(null);
            }

            @Override
            public void onNetFail(ResultModel result) {
                super.onNetFail(result);
                setPetStatus(null);
            }

            @Override
            public void onGMSuccess(QstTypeResp resp) {
                mQstTypeResp = resp;
                // The cache key is the pet's dog_id, the same key reqPetStatus checks before
                // calling the network.
                petStatus.put(qstTypeReq.pet_id, mQstTypeResp);
                setPetStatus(mQstTypeResp);
            }
        });
    }

    /**
     * Runs on every pet change and clears both radio groups first, so answers for the previous pet
     * do not carry over. With no pet, or a dog_id that converts to 0 or less, both rows are hidden
     * and no pet is attached. dog_breed_s 1 or 2 shows the rows and loads status from the cache or
     * the network. Any other breed value hides the rows.
     */
    public void reqPetStatus() {
        rg_pet_first_status.clearCheck();
        rg_pet_second_status.clearCheck();

        if (mPetResp == null || FormatUtil.str2Int(mPetResp.dog_id) <= 0) {
            rl_pet_status_first.setVisibility(View.GONE);
            rl_pet_status_second.setVisibility(View.GONE);
            askQstReq.setPet(null);
            return;
        } else if (mPetResp.dog_breed_s == 1 || mPetResp.dog_breed_s == 2) {
            rl_pet_status_first.setVisibility(View.VISIBLE);
            rl_pet_status_second.setVisibility(View.VISIBLE);
            askQstReq.setPet(mPetResp);
            // This local shadows the field; a cached value is copied into the field before it is
            // applied.
            QstTypeResp mQstTypeResp = petStatus.get(mPetResp.dog_id);
            if (mQstTypeResp != null) {
                this.mQstTypeResp = mQstTypeResp;
                setPetStatus(this.mQstTypeResp);
                return;
            }
            reqNetPetStatus();
        } else {
            rl_pet_status_first.setVisibility(View.GONE);
            rl_pet_status_second.setVisibility(View.GONE);
            askQstReq.setPet(null);
        }
    }

    /**
     * Status per dog_id that lasts as long as this screen, so switching back to a pet already seen
     * needs no request.
     */
    public HashMap<String, QstTypeResp> petStatus = new HashMap<>();

    /**
     * For types 1 and 2, a status the server already knows replaces a radio group with a time
     * label and fills the matching time field; otherwise the radio group is shown and the time is
     * reset to 0. Type 3 shows both radio groups, hides both time labels and leaves askQstReq
     * unchanged.
     */
    public void setPetStatus(QstTypeResp mQstTypeResp) {
        switch (qstType) {
            case 1:
            case 2:
                if (mQstTypeResp != null && mQstTypeResp.isInsect()) {
                    rg_pet_first_status.setVisibility(View.GONE);
                    tv_pet_status_first_time.setVisibility(View.VISIBLE);
                    // Multiplying by 1000L makes the product a long, so large values do not
                    // overflow int.
                    tv_pet_status_first_time.setText(GMDateUtil.getTimeDesc(mQstTypeResp.is_insect * 1000L));
                    askQstReq.insect_time = mQstTypeResp.is_insect;
                } else {
                    rg_pet_first_status.setVisibility(View.VISIBLE);
                    tv_pet_status_first_time.setVisibility(View.GONE);
                    askQstReq.insect_time = 0;
                    askQstReq.is_insect = 1;
                }

                if (mQstTypeResp != null && mQstTypeResp.isImmune()) {
                    rg_pet_second_status.setVisibility(View.GONE);
                    tv_pet_status_second_time.setVisibility(View.VISIBLE);
                    tv_pet_status_second_time.setText(GMDateUtil.getTimeDesc(mQstTypeResp.is_immune * 1000L));
                    askQstReq.immune_time = mQstTypeResp.is_immune;
                    askQstReq.is_immune = 1;
                } else {
                    rg_pet_second_status.setVisibility(View.VISIBLE);
                    tv_pet_status_second_time.setVisibility(View.GONE);
                    askQstReq.immune_time = 0;
                    askQstReq.is_immune = 0;
                }
                break;
            default:
                tv_pet_status_second_time.setVisibility(View.GONE);
                tv_pet_status_first_time.setVisibility(View.GONE);
                rg_pet_second_status.setVisibility(View.VISIBLE);
                rg_pet_first_status.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void setPetResp(PetResp mPetResp) {
        super.setPetResp(mPetResp);
        reqPetStatus();
    }

    /**
     * Types 1 and 2 label the rows for insect and immune status; type 3 labels them for cowardice
     * and home. Other types keep the layout's text.
     */
    public void setPetStatusHint() {
        switch (qstType) {
            case 1:
            case 2:
                tv_pet_status_first.setText(R.string.ask_pet_insect_title);
                tv_pet_status_second.setText(R.string.ask_pet_immune_title);
                break;
            case 3:
                tv_pet_status_first.setText(R.string.ask_pet_cowardice_title);
                tv_pet_status_second.setText(R.string.ask_pet_home_title);
                break;
        }
    }

    public void initTitle() {
        title_bar.setLeftVisible();
        title_bar.setTitleText(R.string.ask);
    }

    /**
     * Both title and content are trimmed, so text made only of spaces counts as empty. The
     * progress dialog opens before setReqData, and every validation exit there cancels it again.
     */
    public void tv_commit() {
        String questTitle = edit_ask_title.getText().toString().trim();
        if (GMStrUtil.isEmpty(questTitle)) {
            GMToastUtil.showToast(R.string.ask_error_title_empty);
            return;
        }

        String questContent = edit_ask_content.getText().toString().trim();
        if (GMStrUtil.isEmpty(questContent)) {
            GMToastUtil.showToast(R.string.ask_error_content_empty);
            return;
        }

        GMProgressDialogUtil.showProgressDialog(mContext);
        setReqData(questTitle, questContent);
    }

    /**
     * A row is checked only when both the row and its radio group are visible, which means the pet
     * needs a manual answer. Rows hidden for a missing pet or a known status are skipped.
     */
    private void setReqData(String questTitle, String questContent) {
        askQstReq.subject = questTitle;
        askQstReq.content = questContent;

        if (rl_pet_status_first.getVisibility() == View.VISIBLE && rg_pet_first_status.getVisibility() == View.VISIBLE) {
            // Radio choices map as no to 0, yes to 1 and unsure to 2; with nothing checked the
            // value stays -1, and a toast matched to the question type is shown. For example,
            // checking unsure stores 2.
            int bug_status = -1;
            int checkId = rg_pet_first_status.getCheckedRadioButtonId();
            bug_status = checkId == rb_pet_first_status_no.getId() ? 0 : bug_status;
            bug_status = checkId == rb_pet_first_status_yes.getId() ? 1 : bug_status;
            bug_status = checkId == rb_pet_first_status_unsureness.getId() ? 2 : bug_status;

            if (bug_status < 0) {
                if (qstType == 1 || qstType == 2) {
                    GMToastUtil.showToast(R.string.ask_error_bug_empty);
                    GMProgressDialogUtil.cancelProgressDialog();
                    return;
                } else if (qstType == 3) {
                    GMToastUtil.showToast(R.string.ask_error_cowardice_empty);
                    GMProgressDialogUtil.cancelProgressDialog();
                    return;
                }
            } else {
                if (qstType == 1 || qstType == 2) {
                    askQstReq.is_insect = bug_status;
                } else if (qstType == 3) {
                    askQstReq.is_cowardice = bug_status;
                }
            }
        }

        if (rl_pet_status_second.getVisibility() == View.VISIBLE && rg_pet_second_status.getVisibility() == View.VISIBLE) {
            int msg_status = -1;
            int checkId = rg_pet_second_status.getCheckedRadioButtonId();
            msg_status = checkId == rb_pet_second_status_no.getId() ? 0 : msg_status;
            msg_status = checkId == rb_pet_second_status_yes.getId() ? 1 : msg_status;
            msg_status = checkId == rb_pet_second_status_unsureness.getId() ? 2 : msg_status;
            if (msg_status < 0) {
                if (qstType == 1 || qstType == 2) {
                    GMToastUtil.showToast(R.string.ask_error_vaccine_empty);
                    GMProgressDialogUtil.cancelProgressDialog();
                    return;
                } else if (qstType == 3) {
                    GMToastUtil.showToast(R.string.ask_error_duration_empty);
                    GMProgressDialogUtil.cancelProgressDialog();
                    return;
                }
            }
            // Reached only with a valid answer, since the -1 case returned above for types 1 to 3.
            if (qstType == 1 || qstType == 2) {
                askQstReq.is_immune = msg_status;
            } else if (qstType == 3) {
                askQstReq.duration = msg_status;
            }
        }

        // The chosen images go to the base-class upload; the question is posted from sendData.
        uploadImages(this.mImageModels);
    }


    @Override
    public void sendData(ArrayList<String> ids) {
        askQstReq.answer_uid = expertID;
        askQstReq.images = ids;
        if (chargeAskCouponResp != null && chargeAskCouponResp.price > 0 && chargeAskCouponResp.coupon_id > 0 && chargeAskCouponResp.id > 0) {
            askQstReq.all_coupon_id = chargeAskCouponResp.id;
        }
        askQstReq.httpData(mContext, new GMApiHandler<AskQstResp>() {
            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onGMSuccess(AskQstResp result) {
                qst_id = result.qst_id;
                // With a usable coupon and a positive remaining amount (see setCoupon), the pay
                // screen opens directly. Otherwise the order is fetched so the server's pay price
                // decides. Without a coupon, the pay screen always opens.
                if (chargeAskCouponResp != null && chargeAskCouponResp.price > 0 && chargeAskCouponResp.coupon_id > 0 && chargeAskCouponResp.id > 0) {
                    //够支付，调订单接口；
                    if (((int) (price - 100 * chargeAskCouponResp.price)) > 0) {
                        AskPayActivity.launchResult(EditChargeAskActivity.this, result.qst_id, result.order_id, 1);
                    } else {
                        httpGetOrder("" + result.order_id);
                    }
                    return;
                }
                AskPayActivity.launchResult(EditChargeAskActivity.this, result.qst_id, result.order_id, 1);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
                // Failure code 25901, while the screen is still running, starts phone binding; a
                // successful bind calls sendData again with the same image ids, and a failed bind
                // does nothing more.
                if (resultModel.code == 25901 && ActivityStatusUtil.isRunning(mContext)) {
                    CheckBindPhoneUtil.bindPhone(EditChargeAskActivity.this, new BindPhoneActivity.OnAuthListener() {
                        @Override
                        public void onSuccess() {
                            sendData(ids);
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }
            }
        });
    }

    /**
     * Asks the server for the order's pay price. Zero or less settles the order through payZero;
     * otherwise the pay screen opens with the qst_id saved in sendData and the order id converted
     * back to int.
     */
    private void httpGetOrder(final String orderId) {
        PayOrderReq req = new PayOrderReq();
        req.id = orderId;
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<PayOrderResp>() {

            @Override
            public void onGMSuccess(PayOrderResp result) {
                // 询问优惠券后小于0则免支付;
                if (result.getPayPrice() <= 0) {
                    payZero(orderId);
                } else {
                    AskPayActivity.launchResult(EditChargeAskActivity.this, qst_id, FormatUtil.str2Int(orderId), 1);
                }
            }
        });
    }

    /**
     * Settles a zero-price order, then opens the question result page and closes this screen; only
     * success is handled here.
     */
    public void payZero(String order_id) {
        PayzeroReq payzeroReq = new PayzeroReq();
        payzeroReq.order_id = order_id;
        payzeroReq.httpData(mContext, new GMApiHandler<ResultModel>() {
            @Override
            public void onGMSuccess(ResultModel result) {
                AskWebUtil.launchChargeAskResult(mContext, "" + qst_id, qstType);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 支付页返回的结果
            case 901:
                if (resultCode == 1002) {
                    if (data.getBooleanExtra("IS_SUCCESS", false)) {
                        AskWebUtil.launchChargeAskResult(mContext, "" + qst_id, qstType);
                    } else {
                        AskWebUtil.launchChargeAskDetail(mContext, qst_id);
                    }
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //按下的如果是BACK
            showDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.activity_edit_charge_ask;
    }

    /**
     * Confirming closes the screen and drops the unsent question; cancelling keeps the user
     * editing.
     */
    public void showDialog() {
        GMAlertDialogUtil.showAlertDialog(mContext, "是否取消提问?",
                new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
                    @Override
                    public void onSureClick() {
                        finish();
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }
}
