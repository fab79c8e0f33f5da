/*
 * Drives a two-delegate list for picking a club and a theme. One delegate renders selectable
 * entries and reports choices through OnCheckClubAndThemeListener; the other renders title rows.
 * The CheckIndex passed to the constructor goes straight to the selectable delegate, so the caller
 * and that delegate hold the same object. createDelegateManager supplies the manager that the
 * constructor fills.
 */
package com.sytalio.forum.ui.tab_club.adapter;

import android.content.Context;

import com.gm.common.adapter.MultipleTypeListAdapter;
import com.gm.common.adapter.delegate.DefaultAdapterDelegateManager;
import com.gm.common.adapter.delegate.IAdapterDelegateManager;
import com.sytalio.forum.entity.club.ClubThemeTypeModel;
import com.sytalio.forum.ui.tab_club.adapter.delegate.MultipleClubThemeDelegate;
import com.sytalio.forum.ui.tab_club.adapter.delegate.MultipleClubThemeTitleDelegate;

public class SelectClubThemeAdapter extends MultipleTypeListAdapter<ClubThemeTypeModel> {
    private MultipleClubThemeDelegate multipleClubThemeDelegate;
    private MultipleClubThemeTitleDelegate multipleClubThemeTitleDelegate;
    @Override
    protected IAdapterDelegateManager<ClubThemeTypeModel> createDelegateManager() {
        return new DefaultAdapterDelegateManager<ClubThemeTypeModel>();
    }

    @SuppressWarnings("unchecked")
    public SelectClubThemeAdapter(Context context, CheckIndex checkIndex, OnCheckClubAndThemeListener onCheckClubAndThemeListener) {
        super(context);
        multipleClubThemeDelegate = new MultipleClubThemeDelegate(context, checkIndex);
        multipleClubThemeDelegate.setOnCheckClubAndThemeListener(onCheckClubAndThemeListener);
        multipleClubThemeTitleDelegate = new MultipleClubThemeTitleDelegate(context);

        delegateManager.addDelegate(multipleClubThemeDelegate);
        delegateManager.addDelegate(multipleClubThemeTitleDelegate);
    }

    /**
     * Replaces the listener given at construction; only the selectable delegate receives it, the
     * title delegate has none.
     */
    public void setOnCheckClubAndThemeListener(OnCheckClubAndThemeListener onCheckClubAndThemeListener) {
        if (multipleClubThemeDelegate!=null){
            multipleClubThemeDelegate.setOnCheckClubAndThemeListener(onCheckClubAndThemeListener);
        }
    }

    /**
     * Holds a pair of row indexes for the chosen club and theme. The fields are public and
     * mutable, so a shared instance reflects any later change.
     */
    public static class CheckIndex{
        public CheckIndex(int clubIndex, int themeIndex) {
            this.clubIndex = clubIndex;
            this.themeIndex = themeIndex;
        }

        public int clubIndex;
        public int themeIndex;
    }

    public interface OnCheckClubAndThemeListener{
        /**
         * Receives the CheckIndex that describes the new selection.
         */
        void onCheckClubAndTheme(CheckIndex index);
    }
}
