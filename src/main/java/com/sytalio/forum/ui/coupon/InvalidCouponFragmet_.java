/*
 * Subclass that wires InvalidCouponFragmet. onCreate registers it as a view-change listener and
 * reads the invalidDatas argument, and onCreateView inflates common_list_fragment when the parent
 * returns no view. onViewCreated then fires the notifier, which calls onViewChanged to find
 * lvContent and run setupList. FragmentBuilder_ puts the coupon list into the arguments Bundle
 * under invalidDatas, and build creates this subclass, so readArguments finds the list under the
 * same key. findViewById searches rootView, which exists only between onCreateView and
 * onDestroyView.
 */
package com.sytalio.forum.ui.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.coupon.ShopUseCouponResp;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;

public final class InvalidCouponFragmet_ extends InvalidCouponFragmet
        implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in initInjection goes to this fragment's notifier; the previous notifier is
        // put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so invalidCoupons is already set when the parent's onCreate
        // runs.
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because rootView is unset
        // then.
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Reached from notifyViewChanged in onViewCreated; listView must be assigned before
        // setupList uses it.
        listView = (ListView) hasViews.internalFindViewById(R.id.lvContent);
        setupList();
    }

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the common list layout only when the parent supplies no view of its own.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.common_list_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clears the reference so that lookups after the view is destroyed return null.
        rootView = null;
        super.onDestroyView();
    }

    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated, by which time rootView is set, so internalFindViewById
        // can find lvContent.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, InvalidCouponFragmet> {


        @Override
        public InvalidCouponFragmet build() {
            InvalidCouponFragmet_ fragment_ = new InvalidCouponFragmet_();
            // args is the Bundle from the FragmentBuilder base class, filled by withInvalidData.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ withInvalidData(ArrayList<ShopUseCouponResp> invalidDatas) {
            // The key must equal the one readArguments looks up; the list is stored as a
            // Serializable.
            args.putSerializable("invalidDatas", invalidDatas);
            return this;
        }
    }

    /**
     * Reads the invalid coupon list from the fragment arguments.
     */
    @SuppressWarnings("unchecked")
    private void readArguments() {
        Bundle args_ = getArguments();
        // Without arguments or without the key, invalidCoupons stays null.
        if (args_ != null) {
            if (args_.containsKey("invalidDatas")) {
                invalidCoupons = (ArrayList<ShopUseCouponResp>) args_.getSerializable("invalidDatas");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast, delegating to findViewById, which looks only inside rootView.
        return (T) findViewById(id);
    }
}
