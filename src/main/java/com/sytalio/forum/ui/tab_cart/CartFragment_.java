/*
 * Extends CartFragment to supply its view layer. It inflates the cart_fragment layout when the
 * parent returns no view, looks up the cart widgets by id, and wires the delete, move-to-collect
 * and pay buttons to the parent's handlers. Control runs through three steps: onCreate registers
 * this object with its own OnViewChangedNotifier, onCreateView creates the root view, and
 * onViewCreated fires that notifier so that onViewChanged binds every field and finally calls
 * initViews. contentView_ is the shared state: onCreateView sets it, internalFindViewById reads
 * it, and onDestroyView clears it along with every bound field. Instances come from builder(),
 * which attaches the argument bundle.
 */
package com.sytalio.forum.ui.tab_cart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.views.CheckImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CartFragment_
extends CartFragment
implements HasViews, OnViewChangedListener {

    /**
     * Root of the current view hierarchy; it is null before onCreateView and after onDestroyView.
     */
    private View contentView_;
    /**
     * Holds this fragment as its only listener once init_ has run; onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CartFragment_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ goes to whichever notifier is current, so this one is
        // swapped in first and the previous one is restored afterwards, which leaves other
        // objects' notifiers untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null instead of throwing when no view exists, so lookups outside the view
        // lifecycle leave the fields null.
        return (contentView_ == null)?null:(T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent takes precedence; only a null result falls back to inflating
        // cart_fragment.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.cart_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping every reference lets the old view tree be freed while the fragment instance
        // stays alive, for example on the back stack; onViewChanged rebinds them the next time a
        // view is created.
        contentView_ = null;
        cb_cart = null;
        lv_cart = null;
        tv_price_total = null;
        title_bar = null;
        rl_bottom = null;
        rl_normal = null;
        ll_edit = null;
        btn_delete = null;
        btn_move_collect = null;
        vip_save_price = null;
        no_vip_save_price = null;
        no_has_vip_card = null;
        has_vip_card = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits until the view exists, so the fields are filled only after onCreateView
        // has returned a root.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * build() returns this subclass rather than a plain CartFragment, so the view binding above is
     * in place.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        cb_cart = ((CheckImageView) hasViews.internalFindViewById(R.id.cb_cart));
        lv_cart = ((PullToRefreshListView) hasViews.internalFindViewById(R.id.lv_cart));
        tv_price_total = ((TextView) hasViews.internalFindViewById(R.id.tv_price_total));
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        rl_bottom = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_bottom));
        rl_normal = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_normal));
        ll_edit = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_edit));
        btn_delete = ((Button) hasViews.internalFindViewById(R.id.btn_delete));
        btn_move_collect = ((Button) hasViews.internalFindViewById(R.id.btn_move_collect));
        vip_save_price = ((TextView) hasViews.internalFindViewById(R.id.vip_save_price));
        no_vip_save_price = ((TextView) hasViews.internalFindViewById(R.id.no_vip_save_price));
        no_has_vip_card = ((LinearLayout) hasViews.internalFindViewById(R.id.no_has_vip_card));
        has_vip_card = ((LinearLayout) hasViews.internalFindViewById(R.id.has_vip_card));
        // The pay button has no field; it is looked up here only to attach its listener.
        View view_btn_pay = hasViews.internalFindViewById(R.id.btn_pay);
        {
            View view = btn_delete;
            // An id that is absent from the layout leaves the lookup null, and then no listener is
            // set.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        // VdsAgent is told of the click first, then the parent's handler runs.
                        VdsAgent.onClick(this,view);
                        btn_delete();
                    }
                }
                );
            }
        }
        {
            View view = btn_move_collect;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this,view);
                        btn_move_collect();
                    }
                }
                );
            }
        }
        {
            View view = view_btn_pay;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this,view);
                        btn_pay();
                    }
                }
                );
            }
        }
        // Runs last, so the parent's setup sees all fields bound and all listeners set.
        initViews();
    }

    public static class FragmentBuilder_
    extends FragmentBuilder<FragmentBuilder_, CartFragment> {


        @Override
        public CartFragment build() {
            CartFragment_ fragment_ = new CartFragment_();
            // args is the bundle filled by the builder's argument calls; it becomes the fragment's
            // arguments before the fragment is returned.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
