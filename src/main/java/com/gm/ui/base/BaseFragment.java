/*
 * Base fragment that logs each lifecycle step and passes it on to a process-wide list of
 * IFragmentLife subscribers, including the visibility-hint and hidden-state changes. onCreate
 * captures the host activity and reads the arguments before subscribers are told. onCreateView
 * inflates the layout from getRootViewId and then hands the root to setupViews. In resume, pause,
 * visibility and hidden changes, VdsAgent is called before super.
 */
package com.gm.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ViewUtil;
import com.gm.ui.utils.IFragmentLife;
import com.gm.ui.utils.ILogLifeCycle;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

@Instrumented
public class BaseFragment extends Fragment implements ILogLifeCycle {

    /**
     * Static and shared by every BaseFragment in the process, separate from the BaseActivity list;
     * notified in insertion order.
     */
    public static ArrayList<IFragmentLife> mSubscribers = new ArrayList<IFragmentLife>();

    /**
     * Captured from getActivity() in onCreate, so it is null before that.
     */
    public Activity mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logLifeCycle("onCreate");
        mContext = getActivity();
        // getArguments is null when no arguments were set, and getBundleData is then skipped.
        Bundle bundleData = getArguments();
        if (bundleData != null) {
            getBundleData(bundleData);
        }
        // Unlike BaseActivity, subscribers are told after the arguments are read.
        for (IFragmentLife temp : mSubscribers) {
            temp.onCreate(this);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        logLifeCycle("onActivityCreated");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The result from super is discarded; only the view from setContentView is returned.
        super.onCreateView(inflater, container, savedInstanceState);
        logLifeCycle("onCreateView");
        View view = setContentView(inflater);
        // With no layout the method returns null, the fragment has no view, and setupViews is not
        // called.
        if (view != null) {
            setupViews(view);
        }
        return view;
    }

    private View setContentView(LayoutInflater inflater) {
        // Only a positive id is inflated, so both the default -1 and 0 give null; the view is
        // inflated with no parent.
        if (getRootViewId() > 0) {
            return inflater.inflate(getRootViewId(), null);
        }
        return null;
    }

    public void getBundleData(Bundle bundleData) {

    }

    protected int getRootViewId() {
        return -1;
    }

    protected void setupViews(View rootView) {

    }

    @Override
    public boolean getLogEnabled() {
        return true;
    }

    @Override
    public void logLifeCycle(String content) {
        if (getLogEnabled()) {
            LogUtil.v(getClass().getSimpleName() + ">>> %s", content);
        }
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        logLifeCycle("onResume");
        for (IFragmentLife temp : mSubscribers) {
            temp.onResume(this);
        }
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
        logLifeCycle("onPause");
        for (IFragmentLife temp : mSubscribers) {
            temp.onPause(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        logLifeCycle("onStart");
        for (IFragmentLife temp : mSubscribers) {
            temp.onStart(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        logLifeCycle("onStop");
        for (IFragmentLife temp : mSubscribers) {
            temp.onStop(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        logLifeCycle("onDestroy");
        for (IFragmentLife temp : mSubscribers) {
            temp.onDestroy(this);
        }
    }

    /**
     * Unlike BaseActivity.v there is no null check; whatever ViewUtil.find returns is passed back.
     */
    public <T extends View> T v(View parent, int id) {
        return ViewUtil.find(parent, id);
    }

    public static void addSubscriber(IFragmentLife fragmentLife) {
        mSubscribers.add(fragmentLife);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can be called before onCreate, while mContext is still null; subscribers get only
        // the fragment and must read getUserVisibleHint() for the new value.
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        logLifeCycle("isVisibleToUser " + isVisibleToUser);
        for (IFragmentLife temp : mSubscribers) {
            temp.setUserVisibleHint(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        VdsAgent.onFragmentHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);
        logLifeCycle("onHiddenChanged " + hidden);
        // Subscribers are not given the flag and must read isHidden() on the fragment.
        for (IFragmentLife temp : mSubscribers) {
            temp.onHiddenChanged(this);
        }
    }

}
