/*
 * Styles clickable name text in lists. The span draws in the orange color resource with no
 * underline, and its empty onClick leaves clicks to whatever view hosts the text.
 */
package com.sytalio.forum;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 列表中用户名、版块名的样式：橙色、无下划线；点击由所在 view 处理
 */
public class CommenClickSpan extends ClickableSpan {

    private Context mContext;

    public CommenClickSpan(Context context) {
        mContext = context;
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        // The color is read from resources on every redraw, so the Context passed in must stay
        // valid while the text is shown.
        ds.setColor(mContext.getResources().getColor(R.color.orange));
    }
}
