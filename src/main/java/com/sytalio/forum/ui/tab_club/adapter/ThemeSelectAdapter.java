/*
 * Keeps one checked index on top of SingleThemeAdapter, built in its checkable mode, and returns
 * it as a ThemeModel.
 */
package com.sytalio.forum.ui.tab_club.adapter;

import android.content.Context;

import com.sytalio.forum.entity.club.ThemeModel;

/**
 * 选择单个主题：记下点中的一项，没有点过时 hasChecked 为 false
 */
public class ThemeSelectAdapter extends SingleThemeAdapter {

    private int checkedPosition = -1;

    public ThemeSelectAdapter(Context context) {
        super(context, true);
        // Passes the starting -1 to the base state, so no row looks checked at first.
        setCheckPosition(checkedPosition);
    }

    public void setChecked(int position) {
        checkedPosition = position;
        setCheckPosition(position);
    }

    public boolean hasChecked() {
        // The index is checked against the current count. If the list shrinks, a stale index reads
        // as nothing checked, and getCheckedTheme then returns null.
        return checkedPosition >= 0 && checkedPosition < getCount();
    }

    public ThemeModel getCheckedTheme() {
        return hasChecked() ? getItem(checkedPosition) : null;
    }
}
