/*
 * Vertical container built in code that stacks an AskHomeHeaderView_ and an AskHomeHotExpertView_,
 * keeping the expert view so refresh can reload it.
 */
package com.sytalio.forum.ui.ask.views;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 问答首页列表头部：分类提问入口和热门专家
 */
public class AskHeaderView extends LinearLayout {

    AskHomeHotExpertView hotExpertView;

    public static AskHeaderView create(Context context) {
        return new AskHeaderView(context);
    }

    public AskHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 代码创建的视图不经过 xml 加载，手动填充布局
        AskHomeHeaderView_ typeView = new AskHomeHeaderView_(context);
        typeView.onFinishInflate();
        addView(typeView);
        AskHomeHotExpertView_ expertView = new AskHomeHotExpertView_(context);
        expertView.onFinishInflate();
        addView(expertView);
        // Only the expert part is kept, since refresh reloads nothing else.
        hotExpertView = expertView;
    }

    // 重新加载热门专家
    public void refresh() {
        hotExpertView.loadData();
    }
}
