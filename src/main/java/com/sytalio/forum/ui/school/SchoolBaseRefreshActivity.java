/*
 * Activity base for the school screens that shows network, server and empty-data prompts in a
 * lazily created ExceptionHandlingLayout. Each show method first calls ensureExceptionLayout so
 * the layout exists and is attached, then the subclass's hideLoading, then builds the prompt
 * through createPromptView and buildPromptView. It returns the prompt's TextView so the caller can
 * react to taps.
 */
package com.sytalio.forum.ui.school;

import android.view.View;
import android.widget.TextView;

import com.gm.common.utils.ResUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.sytalio.forum.R;
import com.sytalio.forum.views.ExceptionHandlingLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public abstract class SchoolBaseRefreshActivity extends GMBaseActivity {

    protected ExceptionHandlingLayout exceptionLayout;

    /**
     * The layout is created once and reused, but attachment is checked on every call, so a layout
     * removed from its parent is attached again by the subclass.
     */
    public void ensureExceptionLayout() {
        if (exceptionLayout == null) {
            exceptionLayout = ExceptionHandlingLayout.getView(this);
        }
        if (exceptionLayout.getParent() == null) {
            attachExceptionLayout();
        }
    }

    /**
     * 把exceptionLayout添加到布局中
     */
    public abstract void attachExceptionLayout();

    /**
     * 显示网络异常的view
     */
    public TextView showNetErrorView(ResultModel model, View.OnClickListener clickListener) {
        ensureExceptionLayout();
        hideLoading();
        TextView textView = createPromptView(R.drawable.prompt_no_network, ResUtil.getString(R.string.school_net_error));
        // With a null listener the prompt comes back without a click handler.
        if(clickListener != null) {
            textView.setOnClickListener(clickListener);
        }
        return textView;
    }

    /**
     * 服务器错误或者空数据的时候显示异常view
     */
    public TextView showResultErrorView(ResultModel model) {
        ensureExceptionLayout();
        hideLoading();
        TextView textView;
        // model must be non-null here since its code is read directly; code 11112 selects the
        // empty-data text, any other code the server-error text.
        if (model.code == 11112) {
            textView = createPromptView(R.drawable.search_empty, ResUtil.getString(R.string.school_data_empty));
        } else {
            textView = createPromptView(R.drawable.search_empty, ResUtil.getString(R.string.school_server_error));
        }
        // 只拦截点击
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
        return textView;
    }

    /**
     * 生成异常情况的提示view
     */
    protected TextView createPromptView(int iconId, String text) {
        return buildPromptView(iconId, -1, text);
    }

    protected TextView buildPromptView(int iconId, int descriptionId, String prompt) {
        // A descriptionId of -1 means no description and picks the overload without it.
        return -1 == descriptionId ? exceptionLayout.showPromptAndBtn(iconId, prompt)
                : exceptionLayout.showPromptAndBtn(iconId, descriptionId, prompt);
    }

    /**
     * 隐藏加载
     */
    abstract public void hideLoading();
}
