/*
 * Runs the order detail screen in place of OrderDetailActivity by binding that class's view
 * fields, attaching click listeners and then handing control to its initViews. onCreate swaps in
 * its own view-changed notifier while the base onCreate runs, then sets activity_order_detail.
 * Each setContentView overload fires the notifier, so onViewChanged does all the binding. No
 * intent extras are read, and IntentBuilder_ offers no extra setters, only a choice of launching
 * from a context, a platform fragment or a support fragment.
 */
package com.sytalio.forum.ui.order;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.views.MoneyView_;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderDetailActivity_
    extends OrderDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. onViewChanged fires through it only because init_ registers this
     * activity while it is the current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier current during super.onCreate, so
        // registrations land in it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so the view fields are still null inside
        // the base onCreate.
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong view type only fails with ClassCastException at the
        // assignment in onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Only registers the listener; nothing else is initialised before super.onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later setContentView call rebinds every field, attaches the listeners again and
        // re-runs initViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for starting this screen. The caller then starts it through the returned
     * builder.
     */
    public static OrderDetailActivity_.IntentBuilder_ intent(Context context) {
        return new OrderDetailActivity_.IntentBuilder_(context);
    }

    public static OrderDetailActivity_.IntentBuilder_ intent(android.app.Fragment supportFragment) {
        return new OrderDetailActivity_.IntentBuilder_(supportFragment);
    }

    public static OrderDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new OrderDetailActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the current layout lacks the id, so a field can stay null.
        // The click wiring below checks for that.
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        tv_order_pay_pro = ((TextView) hasViews.internalFindViewById(R.id.tv_order_pay_pro));
        tv_order_id = ((TextView) hasViews.internalFindViewById(R.id.tv_order_id));
        tv_order_id_copy = ((TextView) hasViews.internalFindViewById(R.id.tv_order_id_copy));
        tv_order_time = ((TextView) hasViews.internalFindViewById(R.id.tv_order_time));
        rl_order_express = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_order_express));
        rl_kdgs = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_kdgs));
        tv_order_express_gs = ((TextView) hasViews.internalFindViewById(R.id.tv_order_express_gs));
        tv_order_express_id = ((TextView) hasViews.internalFindViewById(R.id.tv_order_express_id));
        rl_order_express_info = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_order_express_info));
        tv_order_latest_express_info = ((TextView) hasViews.internalFindViewById(R.id.tv_order_latest_express_info));
        tv_order_latest_express_time = ((TextView) hasViews.internalFindViewById(R.id.tv_order_latest_express_time));
        iv_express_right_icon = ((ImageView) hasViews.internalFindViewById(R.id.iv_express_right_icon));
        // No cast here: the generic return type takes the field's declared type.
        pay_center_update_card = hasViews.internalFindViewById(R.id.pay_center_update_card);
        tv_update = ((TextView) hasViews.internalFindViewById(R.id.tv_update));
        tv_card = ((TextView) hasViews.internalFindViewById(R.id.tv_card));
        tv_order_status = ((TextView) hasViews.internalFindViewById(R.id.tv_order_status));
        tv_order_receiver = ((TextView) hasViews.internalFindViewById(R.id.tv_order_receiver));
        tv_order_receiver_tel = ((TextView) hasViews.internalFindViewById(R.id.tv_order_receiver_tel));
        tv_order_address = ((TextView) hasViews.internalFindViewById(R.id.tv_order_address));
        tv_shop_name = ((TextView) hasViews.internalFindViewById(R.id.tv_shop_name));
        lv_order_goodss = ((ListView) hasViews.internalFindViewById(R.id.lv_order_goodss));
        tv_words = ((TextView) hasViews.internalFindViewById(R.id.tv_words));
        // The layout must hold a MoneyView_ at this id, or the cast fails.
        moneyView = (MoneyView_) hasViews.internalFindViewById(R.id.moneyView);
        btn_service = ((Button) hasViews.internalFindViewById(R.id.btn_service));
        btn_express = ((Button) hasViews.internalFindViewById(R.id.btn_express));
        btn_order_confirm_receive = ((Button) hasViews.internalFindViewById(R.id.btn_order_confirm_receive));
        btn_order_comment = ((Button) hasViews.internalFindViewById(R.id.btn_order_comment));
        btn_order_again = ((Button) hasViews.internalFindViewById(R.id.btn_order_again));
        btn_order_go_pay = ((Button) hasViews.internalFindViewById(R.id.btn_order_go_pay));
        btn_order_groupon_detail = ((Button) hasViews.internalFindViewById(R.id.btn_order_groupon_detail));
        ll_bottom_btns = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_bottom_btns));
        sl_root = ((ScrollView) hasViews.internalFindViewById(R.id.sl_root));
        order_groupon_info = ((LinearLayout) hasViews.internalFindViewById(R.id.order_groupon_info));
        order_groupon_status_msg = ((TextView) hasViews.internalFindViewById(R.id.order_groupon_status_msg));
        order_groupon_status_img = ((ImageView) hasViews.internalFindViewById(R.id.order_groupon_status_img));
        order_groupon_time_tips = ((TextView) hasViews.internalFindViewById(R.id.order_groupon_time_tips));
        // The express-number copy view is held only in a local, yet its click still calls
        // tv_order_express_copy on the base class.
        View view_order_express_copy = hasViews.internalFindViewById(R.id.tv_order_express_copy);
        // A view missing from the layout simply gets no listener. Each block below follows this
        // same pattern.
        if (tv_shop_name!= null) {
            tv_shop_name.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    // VdsAgent.onClick receives the listener itself (this is the anonymous class
                    // here) and the view, before the activity's handler runs. Every listener below
                    // does the same.
                    VdsAgent.onClick(this, view);
                    // Delegates to the base class method with the same name as the view field.
                    tv_shop_name();
                }

            });
        }
        if (btn_service!= null) {
            btn_service.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    btn_service();
                }

            });
        }
        if (btn_express!= null) {
            btn_express.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    btn_express();
                }

            });
        }
        if (btn_order_comment!= null) {
            btn_order_comment.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    btn_order_comment();
                }

            });
        }
        if (btn_order_confirm_receive!= null) {
            btn_order_confirm_receive.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    btn_order_confirm_receive();
                }

            });
        }
        if (btn_order_go_pay!= null) {
            btn_order_go_pay.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    btn_order_go_pay();
                }

            });
        }
        if (btn_order_groupon_detail!= null) {
            btn_order_groupon_detail.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    btn_order_groupon_detail();
                }

            });
        }
        if (btn_order_again!= null) {
            btn_order_again.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    btn_order_again();
                }

            });
        }
        if (tv_order_id_copy!= null) {
            tv_order_id_copy.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    tv_order_id_copy();
                }

            });
        }
        if (view_order_express_copy!= null) {
            view_order_express_copy.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    tv_order_express_copy();
                }

            });
        }
        // initViews runs after every field is bound and every listener is attached, so it can
        // show, hide or fill any of them. It is also re-run whenever setContentView is called
        // again.
        initViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<OrderDetailActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on the constructor used. When both are null, the
         * builder was made from a plain context.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, OrderDetailActivity_.class);
        }

        /**
         * fragment.getActivity() is read at construction, so the fragment must already be attached
         * to an activity.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), OrderDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OrderDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the platform fragment, so the result returns to
            // the fragment that built the intent. The support path does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot get a result back, so requestCode is
                        // dropped here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // PostActivityStarter is built from the context, which in the fragment cases came from
            // getActivity().
            return new PostActivityStarter(context);
        }

    }

}
