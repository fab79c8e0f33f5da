/*
 * Builds a horizontal radio row of three tabs, focus (1), latest (2) and hot (3), and keeps the
 * chosen number in tab. The constructor inflates find_tab_view, labels the buttons and checks the
 * button that matches tab through refresh. Only after that does it install the change listener,
 * which maps the checked id back to 1–3 and forwards it to the registered OnCheckTypeListener.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sytalio.forum.R;

/**
 * 发现首页 列表头部Tab：关注(1),最新(2),热门(3)
 */
public class FindTabView extends LinearLayout {

    RadioGroup rg_find_tab;
    RadioButton rb_focus;
    RadioButton rb_latest;
    RadioButton rb_hot;

    /**
     * 当前选中的Tab，默认最新
     */
    int tab = 2;

    OnCheckTypeListener onCheckTypeListener;

    public static FindTabView newInstance(Context context) {
        return new FindTabView(context);
    }

    public FindTabView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.find_tab_view, this);
        rg_find_tab = (RadioGroup) findViewById(R.id.rg_find_tab);
        rb_focus = (RadioButton) findViewById(R.id.rb_focus);
        rb_latest = (RadioButton) findViewById(R.id.rb_latest);
        rb_hot = (RadioButton) findViewById(R.id.rb_hot);
        rb_focus.setText("关注");
        rb_latest.setText("最新");
        rb_hot.setText("热门");
        rg_find_tab.setOrientation(HORIZONTAL);
        // Called before the change listener is installed, so checking the default tab here reports
        // nothing to any listener.
        refresh();

        rg_find_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_focus) {
                    tab = 1;
                } else if (checkedId == R.id.rb_latest) {
                    tab = 2;
                } else if (checkedId == R.id.rb_hot) {
                    tab = 3;
                } else {
                    // An id that is none of the three buttons, such as the -1 a RadioGroup reports
                    // when cleared, leaves tab unchanged and is not forwarded.
                    return;
                }
                // Without a registered listener the tab is still recorded, so refresh and later
                // reads see it.
                if (onCheckTypeListener != null) {
                    onCheckTypeListener.onTabChecked(tab);
                }
            }
        });
    }

    /**
     * 按当前Tab刷新选中状态
     */
    public void refresh() {
        rb_focus.setChecked(tab == 1);
        rb_latest.setChecked(tab == 2);
        rb_hot.setChecked(tab == 3);
    }

    public void setOnCheckTypeListener(OnCheckTypeListener onCheckTypeListener) {
        this.onCheckTypeListener = onCheckTypeListener;
    }

    public interface OnCheckTypeListener {
        void onTabChecked(int tab);
    }
}
