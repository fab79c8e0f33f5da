/*
 * Frame that switches between a general exception layout and the no-follow suggestion layout, and
 * forwards data and listener calls to the latter. showNoFocusLayout also starts loading
 * suggestions, while showExceptionLayout only swaps visibility.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.sytalio.forum.entity.find.FindNoFocusUserResp;
import com.sytalio.forum.views.ExceptionHandlingLayout;

import java.util.ArrayList;

/***
 * 描述：显示异常页面
 */
public class FindExceptionView extends FrameLayout {

    public static FindExceptionView newInstance(Context context) {
        // Instances come from FindExceptionView_.build, not from the plain constructors.
        return FindExceptionView_.build(context);
    }

    public FindExceptionView(Context context) {
        this(context, null);
    }

    public FindExceptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FindExceptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    Context context;

    private void initContext(Context context) {
        this.context = context;
    }

    /**
     * Both are dereferenced without null checks by the show and data methods, so they must be
     * bound before those methods are called.
     */
    ExceptionHandlingLayout exceptionLayout;
    FindExceptionNoFocusLayout noFocusLayout;

    public ExceptionHandlingLayout getmExceptionLayout() {
        return exceptionLayout;
    }

    public void showNoFocusLayout() {
        exceptionLayout.setVisibility(View.GONE);
        noFocusLayout.setVisibility(View.VISIBLE);
        // Each call fetches the suggestions again and replaces the shown items on success.
        noFocusLayout.loadData();
    }

    public void showExceptionLayout() {
        exceptionLayout.setVisibility(View.VISIBLE);
        noFocusLayout.setVisibility(View.GONE);
    }

    public void setData(ArrayList<FindNoFocusUserResp> list) {
        noFocusLayout.setData(list);
    }


    public void updateFollowState(ArrayList<String> ids, boolean isFollow) {
        noFocusLayout.updateFollowState(ids, isFollow);
    }

    public ArrayList<FindNoFocusUserResp> getData() {
        return noFocusLayout.getData();
    }


    public void setOnFinishToUserListener(OnFinishListener onFinishListener) {
        // Kept here and passed to the inner layout, which is the one that calls it.
        this.finishListener = onFinishListener;
        noFocusLayout.setOnFinishToUserListener(onFinishListener);
    }

    public interface OnFinishListener {
        public void onFinish();
    }

    OnFinishListener finishListener;

}
