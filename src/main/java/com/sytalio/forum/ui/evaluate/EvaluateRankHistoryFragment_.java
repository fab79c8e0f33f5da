/*
 * Concrete subclass created by the builder for the history tab. onCreate copies the "resp", "cid"
 * and "cName" arguments into fields. onCreateView inflates the layout if the base class supplied
 * no view. onViewCreated fires the notifier, so onViewChanged binds tv_des and gv_tags and runs
 * init(). onDestroyView drops the view references, and the next view creation binds them again.
 */
package com.sytalio.forum.ui.evaluate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.evaluate.EvaluationRankTimeModel;
import com.sytalio.forum.views.NoScrollGridView;

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EvaluateRankHistoryFragment_
        extends EvaluateRankHistoryFragment
        implements HasViews, OnViewChangedListener {

    /**
     * These keys are shared between the builder methods and injectFragmentArguments_, so both
     * sides must use the same constants.
     */
    public final static String RESP_ARG = "resp";

    public final static String CID_ARG = "cid";

    public final static String C_NAME_ARG = "cName";

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped just like in the activity, so init_ registers with this
        // instance's notifier; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when there is no content view
        // to search.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class gets the first chance to supply a view. Only a null result falls back to
        // inflating the layout.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.evaluate_rank_history_frag, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these means view lookups return null until the next onCreateView.
        contentView_ = null;
        tv_des = null;
        gv_tags = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying here runs onViewChanged and so init() each time a view is created, including
        // on return from the back stack.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_des = ((TextView) hasViews.internalFindViewById(R.id.tv_des));
        gv_tags = ((NoScrollGridView) hasViews.internalFindViewById(R.id.gv_tags));
        // init() then looks in fl_container again and reuses an existing month page instead of
        // adding another.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(RESP_ARG)) {
                // Unchecked cast of whatever list the builder stored. A missing key keeps the
                // empty list from the field initializer.
                resp = ((ArrayList<EvaluationRankTimeModel>) args.getSerializable(RESP_ARG));
            }
            if (args.containsKey(CID_ARG)) {
                cid = args.getInt(CID_ARG);
            }
            if (args.containsKey(C_NAME_ARG)) {
                cName = args.getString(C_NAME_ARG);
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<EvaluateRankHistoryFragment_.FragmentBuilder_, EvaluateRankHistoryFragment> {

        public FragmentBuilder_() {
        }

        @Override
        public EvaluateRankHistoryFragment build() {
            // The bundle filled by the chained setters becomes the arguments, which onCreate reads
            // back through injectFragmentArguments_.
            EvaluateRankHistoryFragment_ fragment_ = new EvaluateRankHistoryFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public EvaluateRankHistoryFragment_.FragmentBuilder_ resp(ArrayList<EvaluationRankTimeModel> resp) {
            // The list is stored as a Serializable, so its contents must serialize when the
            // arguments are saved.
            args.putSerializable(RESP_ARG, resp);
            return this;
        }

        public EvaluateRankHistoryFragment_.FragmentBuilder_ cid(int cid) {
            args.putInt(CID_ARG, cid);
            return this;
        }

        public EvaluateRankHistoryFragment_.FragmentBuilder_ cName(String cName) {
            args.putString(C_NAME_ARG, cName);
            return this;
        }

    }

}
