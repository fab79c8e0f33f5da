/*
 * Abstract support-library fragment base that writes a debug log line for each lifecycle callback
 * under the tag a subclass supplies, then delegates to Fragment. In every override the log call
 * comes before super, so each line marks entry into that callback. A subclass must only provide
 * getLogTag; when it overrides a callback it should call super to keep both the logging and
 * Fragment's own handling.
 */
package com.sytalio.forum;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;

import com.sytalio.forum.util.log.GMLog;

/**
 * Fragment基类
 * 
 * 一般会定义一些
 * . 所有Fragment可以复用的功能函数
 * . 所有Fragment需要做的共同事件处理
 * . 所有Fragment共用的特性及UI逻辑
 * . 提供一些工具方法
 *
 */
public abstract class BaseFragment extends Fragment {
    
    /**
     * Package-private, so only subclasses in com.sytalio.forum can implement it. It is called from
     * onAttach and onInflate, before the fragment's own setup, so it should not depend on fields
     * set later.
     */
    abstract String getLogTag();

    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // getLogTag is called on every callback, so the subclass's tag is used for all of this
        // fragment's lifecycle logs.
        GMLog.d(getLogTag(), "onActivityCreated");
        
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        GMLog.d(getLogTag(), "onAttach");
        
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        GMLog.d(getLogTag(), "onCreate");
        
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        GMLog.d(getLogTag(), "onDestroy");
        
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        GMLog.d(getLogTag(), "onDestroyView");
        
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        GMLog.d(getLogTag(), "onDetach");
        
        super.onDetach();
    }

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        GMLog.d(getLogTag(), "onInflate");
        
        super.onInflate(activity, attrs, savedInstanceState);
    }

    @Override
    public void onLowMemory() {
        // Can arrive at any point while the fragment is attached, not only in lifecycle order.
        GMLog.d(getLogTag(), "onLowMemory");
        
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        GMLog.d(getLogTag(), "onPause");
        
        super.onPause();
    }

    @Override
    public void onResume() {
        GMLog.d(getLogTag(), "onResume");
        
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        GMLog.d(getLogTag(), "onSaveInstanceState");
        
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        GMLog.d(getLogTag(), "onStart");
        
        super.onStart();
    }

    @Override
    public void onStop() {
        GMLog.d(getLogTag(), "onStop");
        
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        GMLog.d(getLogTag(), "onViewCreated");
        
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        GMLog.d(getLogTag(), "onViewStateRestored");
        
        super.onViewStateRestored(savedInstanceState);
    }

}
