/*
 * List adapter with exactly one row whose view is the helper's view, reused for every call
 * whatever the position or convertView.
 */
package com.sytalio.forum.views.exception;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 处理异常的adapter，只有一项，显示IExceptionHelper提供的view
 * 外部如果需要，也可以使用 {@link #getExceptionLayout()}得到IExceptionHelper的实现类，从而调用处理异常信息的方法
 */
public abstract class ExceptionAdapter<T extends IExceptionHelper> extends BaseAdapter {

    protected Context mContext;

    protected T helper;

    public ExceptionAdapter(Context context) {
        super();
        this.mContext = context;
        // createExceptionHelper runs inside this constructor, before any subclass field
        // initializers, so implementations should rely only on the context argument.
        helper = createExceptionHelper(this.mContext);
    }

    /**
     * 创建异常处理帮助类
     */
    public abstract T createExceptionHelper(Context context);

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // No data object backs the single row, so getItem gives null for it.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return helper.getView();
    }

    /**
     * 获取帮助类，方便外部对异常进行处理
     */
    public T getExceptionLayout() {
        return helper;
    }
}
