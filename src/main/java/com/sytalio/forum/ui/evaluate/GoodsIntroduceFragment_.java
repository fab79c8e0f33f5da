/*
 * Subclass of GoodsIntroduceFragment that fills paramsUrl and detailUrl from the fragment
 * arguments and inflates the layout when the parent returns no view. It also binds the two radio
 * buttons, the radio group and the two web views before calling the parent's init. onCreate
 * registers this object with a private notifier while it reads the arguments, and onViewCreated
 * then has that notifier call onViewChanged, which looks views up in the stored content view.
 * onDestroyView clears those references, and FragmentBuilder_ stores the two URLs under the same
 * keys injectFragmentArguments_ reads.
 */
package com.sytalio.forum.ui.evaluate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sytalio.forum.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsIntroduceFragment_ extends GoodsIntroduceFragment implements HasViews, OnViewChangedListener {

    public static final String PARAMS_URL_ARG = "paramsUrl";
    public static final String DETAIL_URL_ARG = "detailUrl";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView sets contentView_ and after onDestroyView clears it, so
        // any lookup outside the view's lifetime yields null.
        return (contentView_ == null) ? null : ((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so registerOnViewChangedListener in init_ attaches to
        // it. The previous notifier is put back after super.onCreate, so code outside this call
        // sees the notifier it had before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments are injected before super.onCreate, so the parent's onCreate already sees
        // paramsUrl and detailUrl.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.goods_introduce_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the old views be collected while the fragment object
        // lives on; onViewChanged binds them again the next time a view is created.
        contentView_ = null;
        rbtn_params = null;
        rbtn_detail = null;
        rg_switch_type = null;
        wv_params = null;
        wv_detail = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewChanged fires only after the parent's onViewCreated, once the view hierarchy
        // exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rbtn_params = ((RadioButton) hasViews.internalFindViewById(R.id.rbtn_params));
        rbtn_detail = ((RadioButton) hasViews.internalFindViewById(R.id.rbtn_detail));
        rg_switch_type = ((RadioGroup) hasViews.internalFindViewById(R.id.rg_switch_type));
        wv_params = ((WebView) hasViews.internalFindViewById(R.id.wv_params));
        wv_detail = ((WebView) hasViews.internalFindViewById(R.id.wv_detail));
        // The parent's init runs after all five fields are assigned; any field is null if the
        // layout lacks that id.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // A missing key leaves the field at its previous value, while a key stored with a null
            // value sets it to null.
            if (args_.containsKey(PARAMS_URL_ARG)) {
                paramsUrl = args_.getString(PARAMS_URL_ARG);
            }
            if (args_.containsKey(DETAIL_URL_ARG)) {
                detailUrl = args_.getString(DETAIL_URL_ARG);
            }
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, GoodsIntroduceFragment> {


        @Override
        public GoodsIntroduceFragment build() {
            // The subclass is created so the binding above runs, even though the caller gets it
            // typed as the parent.
            GoodsIntroduceFragment_ fragment_ = new GoodsIntroduceFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Chained calls such as builder().paramsUrl(a).detailUrl(b).build() put both values in
         * args before build attaches them.
         */
        public FragmentBuilder_ paramsUrl(String paramsUrl) {
            args.putString(PARAMS_URL_ARG, paramsUrl);
            return this;
        }

        public FragmentBuilder_ detailUrl(String detailUrl) {
            args.putString(DETAIL_URL_ARG, detailUrl);
            return this;
        }

    }

}
