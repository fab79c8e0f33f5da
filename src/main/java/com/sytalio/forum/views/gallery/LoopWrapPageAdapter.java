/*
 * PagerAdapter that wraps another adapter to make it look endless: it reports Integer.MAX_VALUE
 * pages and forwards every call to the wrapped adapter. Only instantiateItem with a ViewGroup
 * container maps the position back into the real range by modulo; the other calls pass positions
 * and objects through unchanged. Observers and data-change notices go straight to the wrapped
 * adapter.
 */
package com.sytalio.forum.views.gallery;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 无限轮播adapter
 */
public class LoopWrapPageAdapter extends PagerAdapter {

    /**
     * The wrapped adapter; every method uses it, so it must be set.
     */
    PagerAdapter adapter = null;

    public LoopWrapPageAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    public int getRealCount() {
        // The wrapped adapter's page count, used as the modulo base.
        return adapter.getCount();
    }

    @Override
    public int getCount() {
        // A fixed huge count, so the pager can keep moving forward.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return this.adapter.isViewFromObject(view, o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 4 real pages, position 1073741821 becomes page 1. LooperViewPager wraps only
        // adapters with at least minLoopCount pages, which keeps the divisor above zero with the
        // default of 2.
        return this.adapter.instantiateItem(container, position % getRealCount());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        this.adapter.destroyItem(container, position, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        this.adapter.startUpdate(container);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        this.adapter.setPrimaryItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        this.adapter.finishUpdate(container);
    }

    @Override
    public void startUpdate(View container) {
        this.adapter.startUpdate(container);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // Forwards the raw position, unlike the ViewGroup overload above.
        return this.adapter.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        this.adapter.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(View container, int position, Object o) {
        this.adapter.setPrimaryItem(container, position, o);
    }

    @Override
    public void finishUpdate(View container) {
        this.adapter.finishUpdate(container);
    }

    @Override
    public Parcelable saveState() {
        return this.adapter.saveState();
    }

    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {
        this.adapter.restoreState(bundle, classLoader);
    }

    @Override
    public int getItemPosition(Object object) {
        return this.adapter.getItemPosition(object);
    }

    @Override
    public void notifyDataSetChanged() {
        // Notifies the wrapped adapter's observers, which are the same ones registered through
        // this wrapper.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        this.adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        this.adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.adapter.getPageTitle(position);
    }

    @Override
    public float getPageWidth(int position) {
        return this.adapter.getPageWidth(position);
    }
}
