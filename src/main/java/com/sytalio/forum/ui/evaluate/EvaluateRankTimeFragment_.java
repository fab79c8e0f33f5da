/*
 * Adds argument injection, view binding and a builder on top of EvaluateRankTimeFragment. onCreate
 * registers this instance as the view-change listener and copies arguments into the fields before
 * the base onCreate runs. After onViewCreated, the notifier calls onViewChanged, which looks up
 * the pager and tabs and then runs init. onDestroyView clears the view references, so the next
 * view creation binds fresh ones and runs init again.
 */
package com.sytalio.forum.ui.evaluate;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.evaluate.EvaluationRankTimeModel;

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EvaluateRankTimeFragment_ extends EvaluateRankTimeFragment implements HasViews, OnViewChangedListener {

    public static final String RESP_ARG = "resp";
    public static final String CID_ARG = "cid";
    public static final String C_NAME_ARG = "cName";
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the static current notifier, so the registration inside init_
        // attaches to this instance's notifier. The previous notifier is restored afterward so
        // later registrations elsewhere are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because lookups go through
        // contentView_.
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the base class is used if there is one. Otherwise the layout is inflated
        // with attachToRoot false, and the fragment manager attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.evaluate_rank_time_frag, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        vp_rank_time = null;
        tabs = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated means onViewChanged, and so init, runs only once the
        // view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static EvaluateRankTimeFragment_.FragmentBuilder_ builder() {
        return new EvaluateRankTimeFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        vp_rank_time = ((ViewPager) hasViews.internalFindViewById(R.id.vp_rank_time));
        tabs = ((TabLayout) hasViews.internalFindViewById(R.id.tabs));
        // init needs both views bound, so it is called only after both lookups.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Each field is overwritten only when its key exists. Missing keys keep the defaults:
            // an empty resp list, cid 0 and a null cName.
            if (args_.containsKey(RESP_ARG)) {
                resp = ((ArrayList<EvaluationRankTimeModel>) args_.getSerializable(RESP_ARG));
            }
            if (args_.containsKey(CID_ARG)) {
                cid = args_.getInt(CID_ARG);
            }
            if (args_.containsKey(C_NAME_ARG)) {
                cName = args_.getString(C_NAME_ARG);
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<EvaluateRankTimeFragment_.FragmentBuilder_, EvaluateRankTimeFragment> {


        @Override
        public EvaluateRankTimeFragment build() {
            // build always creates the subclass so the injection and binding hooks run, even
            // though the return type is the base class.
            EvaluateRankTimeFragment_ fragment_ = new EvaluateRankTimeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public EvaluateRankTimeFragment_.FragmentBuilder_ resp(ArrayList<EvaluationRankTimeModel> resp) {
            // The list is stored as Serializable, so its elements must be Serializable too.
            args.putSerializable(RESP_ARG, resp);
            return this;
        }

        public EvaluateRankTimeFragment_.FragmentBuilder_ cid(int cid) {
            args.putInt(CID_ARG, cid);
            return this;
        }

        public EvaluateRankTimeFragment_.FragmentBuilder_ cName(String cName) {
            args.putString(C_NAME_ARG, cName);
            return this;
        }

    }

}
