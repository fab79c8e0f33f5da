/*
 * Lets a logged-in user type a coupon code and redeem it with a network request. After the views
 * are bound, initView adds a watcher that marks the button selected while the trimmed input is
 * non-empty. It also adds a click handler that checks login, copies the trimmed text into the code
 * field and calls exchangeCoupon. On success exchangeCoupon posts an ExchangeCouponSuccessEvent on
 * the default EventBus, clears the input and shows a toast; on failure it only shows a toast.
 * Instances come from getView, which builds the ExchangeCouponView_ subclass so the view fields
 * are filled before initView runs.
 */
package com.sytalio.forum.ui.coupon.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.gm.common.utils.StringUtils;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.coupon.ExchangeCouponReq;
import com.sytalio.forum.event.ExchangeCouponSuccessEvent;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.exchange_coupon)
public class ExchangeCouponView extends LinearLayout {

    /**
     * Set only in the three-argument constructor, which the shorter constructors chain to, so
     * every construction path sets it before initView uses it for the login check and the request.
     */
    Context context;

    /**
     * Returns the subclass built with this context rather than a bare instance, because only that
     * path inflates the layout and binds the two view fields.
     */
    public static ExchangeCouponView getView(Context c) {
        return ExchangeCouponView_.build(c);
    }

    public ExchangeCouponView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public ExchangeCouponView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExchangeCouponView(Context context) {
        this(context, null);
    }

    @ViewById
    EditText edit_exchange_coupon;
    @ViewById
    Button btn_exchange_coupon;


    /**
     * Holds the last code submitted, initially empty; each valid click writes it just before
     * exchangeCoupon reads it, so a direct call to exchangeCoupon sends whatever was stored last.
     */
    String code = "";

    @AfterViews
    void initView() {
        // 输入框监听,使变色
        edit_exchange_coupon.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Because of the trim, input of only spaces (for example three blanks) leaves the
                // button unselected.
                String content = s.toString().trim();
                btn_exchange_coupon.setSelected(!StringUtils.isEmpty(content));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        btn_exchange_coupon.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!LoginUtil.checkLogin(context))
                    return;

                // The trimmed text is stored in the field so that exchangeCoupon, which takes no
                // argument, sends exactly what was checked here; an empty result shows a toast and
                // sends nothing.
                code = edit_exchange_coupon.getText().toString().trim();
                if (StringUtils.isEmpty(code)) {
                    GMToastUtil.showToast(R.string.exchange_coupon_empty);
                    return;
                }

                exchangeCoupon();
            }
        });
    }

    public void exchangeCoupon() {
        ExchangeCouponReq req = new ExchangeCouponReq();
        req.code = this.code;
        req.httpData(context, new GMApiHandler<ResultModel>() {
            @Override
            public void onGMSuccess(ResultModel resultModel) {
                EventBus.getDefault().post(new ExchangeCouponSuccessEvent());// 兑换成功,发出通知
                // Clearing the input also fires the text watcher, which deselects the button.
                edit_exchange_coupon.setText("");
                GMToastUtil.showToast(R.string.exchange_success);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                GMToastUtil.showToast(R.string.exchange_fail);
            }
        });
    }

    public OnClickExchangeListener onClickExchangeListener;

    public interface OnClickExchangeListener {
        public void onClickExchange();
    }

    public void setOnClickExchangeListener(OnClickExchangeListener onClickExchangeListener) {
        this.onClickExchangeListener = onClickExchangeListener;
    }
}
