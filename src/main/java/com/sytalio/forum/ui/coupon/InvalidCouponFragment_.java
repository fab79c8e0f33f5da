/*
 * Binds views and injects arguments for InvalidCouponFragment. onCreate reads the arguments into
 * invalidDatas while its own notifier is installed. onCreateView inflates common_list_fragment if
 * the parent returns no view. onViewCreated fires the notifier, and onViewChanged then binds
 * lvContent before calling init. The nested builder writes the list into the arguments bundle
 * under INVALID_DATAS_ARG, which is how the list reaches the fragment.
 */
package com.sytalio.forum.ui.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.coupon.ShopUseCouponResp;

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InvalidCouponFragment_ extends InvalidCouponFragment
        implements HasViews, OnViewChangedListener {

    /**
     * The same key is used by the builder when writing and by injectFragmentArguments_ when
     * reading.
     */
    public static final String INVALID_DATAS_ARG = "invalidDatas";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this fragment's notifier makes registerOnViewChangedListener in init_ attach
        // to it. The previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has run and after onDestroyView, because contentView_
        // is unset then.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.common_list_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both references drops the old view tree. The next onCreateView and
        // onViewCreated bind lvContent again.
        contentView_ = null;
        lvContent = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notification comes after super.onViewCreated, so the view exists when lvContent is
        // looked up and init runs.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static InvalidCouponFragment_.FragmentBuilder_ builder() {
        return new InvalidCouponFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // lvContent must be bound before init, since init sets an adapter on it.
        lvContent = (ListView) hasViews.internalFindViewById(R.id.lvContent);
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments, or without the key, invalidDatas stays null.
        if (args_ != null) {
            if (args_.containsKey(INVALID_DATAS_ARG)) {
                invalidDatas = (ArrayList<ShopUseCouponResp>) args_
                        .getSerializable(INVALID_DATAS_ARG);
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<InvalidCouponFragment_.FragmentBuilder_, InvalidCouponFragment> {

        @Override
        public InvalidCouponFragment build() {
            // build returns this subclass, not the base class, so onCreate's injection and the
            // view binding take place.
            InvalidCouponFragment_ fragment_ = new InvalidCouponFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public InvalidCouponFragment_.FragmentBuilder_ invalidDatas(
                ArrayList<ShopUseCouponResp> invalidDatas) {
            args.putSerializable(INVALID_DATAS_ARG, invalidDatas);
            return this;
        }
    }
}
