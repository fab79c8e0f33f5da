package com.sytalio.forum.ui.ask.mine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AskAllowDispatchReq;
import com.sytalio.forum.entity.ask.mine.MyAskHomeModel;
import com.sytalio.forum.entity.ask.mine.MyAskHomeReq;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.views.SwitchButton;
import com.sytalio.forum.views.activity.LoadingActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Hub screen for the user's questions. The layout is bound by AndroidAnnotations, and the
 * generated subclass MyAskActivity_ is the class actually started.
 */
@EActivity(R.layout.activity_my_ask)
public class MyAskActivity extends LoadingActivity {

    @ViewById AbTitleBar title_bar;

    @ViewById ImageView iv_ask_me_dot;
    @ViewById LinearLayout ll_ask_me;
    @ViewById ImageView iv_ask_me_got_order_dot;
    @ViewById LinearLayout ll_ask_me_got_order;
    @ViewById ImageView iv_my_charge_ask_dot;
    @ViewById LinearLayout ll_my_charge_ask;
    @ViewById ImageView iv_free_ask_dot;
    @ViewById LinearLayout ll_my_free_ask;

    @ViewById TextView tv_listen_num;
    @ViewById LinearLayout ll_my_listen;

    @ViewById SwitchButton allow_dispatch;
    @ViewById LinearLayout ll_allow_dispatch;

    private AskAllowDispatchReq askAllowDispatchReq = new AskAllowDispatchReq();

    MyAskHomeReq myQuestionsReq = new MyAskHomeReq();

    public static void launch(Context mContext) {
        // Starts the activity only when ActivityOnlyOneUtil.isOne() returns true; otherwise the
        // call does nothing.
        if (ActivityOnlyOneUtil.isOne())
            MyAskActivity_.intent(mContext).start();
    }

    @AfterViews
    void init() {
        title_bar.setLeftVisible();
        title_bar.setTitleText(R.string.my_ask);

        // Runs once the views are bound, so every field used by req() is already set.
        req();

        allow_dispatch.setOnCheckedChangedListener(new SwitchButton.OnCheckedChangedListener() {
            @Override
            public void onCheckedChange(boolean isChecked) {
                // Checked sends status 1 and unchecked sends status 2. The same request object is
                // reused, so each toggle overwrites the previous status.
                if (isChecked)
                    allowDispatch(askAllowDispatchReq, 1);
                else
                    allowDispatch(askAllowDispatchReq, 2);
            }
        });
    }

    public void req() {
        showLoading(title_bar);
        myQuestionsReq.httpData(mContext, new GMApiHandler<MyAskHomeModel[]>() {
            @Override
            public void onGMSuccess(MyAskHomeModel[] models) {
                // Each entry's type picks one row to show. Rows whose type is absent stay as the
                // layout defines them, and types outside 1–6 are ignored. For types 1–4, a num
                // above zero shows the dot, while zero or a negative value hides it.
                for (MyAskHomeModel model : models) {
                    if (model.type == 1) {
                        ll_ask_me.setVisibility(View.VISIBLE);
                        if (model.num > 0) {
                            iv_ask_me_dot.setVisibility(View.VISIBLE);
                        } else {
                            iv_ask_me_dot.setVisibility(View.GONE);
                        }
                    } else if (model.type == 2) {
                        ll_ask_me_got_order.setVisibility(View.VISIBLE);
                        if (model.num > 0) {
                            iv_ask_me_got_order_dot.setVisibility(View.VISIBLE);
                        } else {
                            iv_ask_me_got_order_dot.setVisibility(View.GONE);
                        }
                    } else if (model.type == 3) {
                        ll_my_charge_ask.setVisibility(View.VISIBLE);
                        if (model.num > 0) {
                            iv_my_charge_ask_dot.setVisibility(View.VISIBLE);
                        } else {
                            iv_my_charge_ask_dot.setVisibility(View.GONE);
                        }
                    } else if (model.type == 4) {
                        ll_my_free_ask.setVisibility(View.VISIBLE);
                        if (model.num > 0) {
                            iv_free_ask_dot.setVisibility(View.VISIBLE);
                        } else {
                            iv_free_ask_dot.setVisibility(View.GONE);
                        }
                    } else if (model.type == 5) {
                        ll_my_listen.setVisibility(View.VISIBLE);
                        // Zero or negative counts are displayed as "0".
                        int listenNum = 0;
                        if (model.num > 0) {
                            listenNum = model.num;
                        }
                        tv_listen_num.setText(listenNum + "");
                    } else if (model.type == 6) {
                        ll_allow_dispatch.setVisibility(View.VISIBLE);
                        // Only num == 1 checks the switch; any other value unchecks it.
                        if (model.num == 1)    
                            allow_dispatch.setChecked(true);
                        else    
                            allow_dispatch.setChecked(false);
                    }
                }
                // The loading view is hidden only on success. Both failure paths replace it with a
                // retry view instead.
                hidLoading();
            }

            public void onNetFail(ResultModel errorModel) {
                super.onNetFail(errorModel);
                // Tapping retry calls req() again, which shows the loading view again.
                loadNoNet(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        req();
                    }
                });
            }

            public void onGMFail(ResultModel errorModel) {
                super.onGMFail(errorModel);
                loadNoNet(new View.OnClickListener() {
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

    @Click
    void ll_ask_me() {
        // The dot is hidden locally before opening the list. It only reappears if a later req()
        // reports num > 0.
        iv_ask_me_dot.setVisibility(View.GONE);
        MyConsultAskHomeActivity.launch(mContext);
    }

    @Click
    void ll_ask_me_got_order() {
        iv_ask_me_got_order_dot.setVisibility(View.GONE);
        MyGrabOrderActivity.launch(mContext);
    }

    @Click
    void ll_my_charge_ask() {
        iv_my_charge_ask_dot.setVisibility(View.GONE);
        MyChargeAskActivity.launch(mContext);
    }

    @Click
    void ll_my_free_ask() {
        iv_free_ask_dot.setVisibility(View.GONE);
        MyFreeAskActivity.launch(this);
    }

    @Click
    void ll_my_listen() {
        MyListenActivity.launch(this);
    }

    private void allowDispatch(AbsGMRequest absGMRequest, int status) {
        // The status is written into askAllowDispatchReq, the same object the only caller passes
        // as absGMRequest, so it must be set before posting.
        askAllowDispatchReq.status = status;
        GMNetRequest.getInstance().post(this, absGMRequest, new GMApiHandler() {
            @Override
            public void onGMSuccess(Object result) {
                GMToastUtil.showToast("操作成功");
            }

            public void onGMFail(ResultModel errorModel) {
                // Only error code 10001 shows a message. Other failures give no feedback here.
                if (10001 == errorModel.code) {
                    GMToastUtil.showToast(getString(R.string.refused_fail));
                }
            }
        });
    }
}
