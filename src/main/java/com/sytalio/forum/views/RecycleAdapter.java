/*
 * Base RecyclerView adapter that keeps lists of header and footer views and caches the header
 * count in headerCount. Each add or remove refreshes that cache, and getItemViewType uses it to
 * report HEADER_OR_FOOTER for positions outside the data range. Subclasses supply item counts and
 * binding.
 */
package com.sytalio.forum.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class RecycleAdapter<VH> extends RecyclerView.Adapter {

    public ArrayList<View> headerViews = new ArrayList<>();
    public ArrayList<View> footerViews = new ArrayList<>();
    /**
     * Cached size of headerViews, read by getItemViewType; direct changes to headerViews leave it
     * stale until the next add or remove.
     */
    public int headerCount;

    public static final int HEADER_OR_FOOTER = -1;

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount) {
            return HEADER_OR_FOOTER;
        }

        // getItemCount here is the subclass's count. For example, with 2 headers and
        // getItemCount() of 10, positions 0–1 and 12 upward are HEADER_OR_FOOTER.
        if (position >= getItemCount() + headerCount) {
            return HEADER_OR_FOOTER;
        }

        return super.getItemViewType(position);
    }

    public void addHeaderView(View headerView) {
        if (headerViews == null) {
            headerViews = new ArrayList<>();
        }
        headerViews.add(headerView);
        headerCount = getHeaderCount();
    }


    public void addFooterView(View footerView) {
        if (footerViews == null) {
            footerViews = new ArrayList<>();
        }
        footerViews.add(footerView);
        headerCount = getHeaderCount();
    }

    public void removeHeader(View view){
        if(headerViews != null && headerViews.size() > 0){
            for (View header: headerViews){
                if(view != null && view.equals(header)){
                    headerViews.remove(view);
                    // Stopping right after the remove keeps the for-each loop from taking another
                    // step over the changed list, which would throw
                    // ConcurrentModificationException.
                    break;
                }
            }
        }
        headerCount = getHeaderCount();
    }

    public void removeFooter(View view){
        if(footerViews != null && footerViews.size() > 0){
            for (View header: footerViews){
                if(view != null && view.equals(header)){
                    footerViews.remove(view);
                    break;
                }
            }
        }
    }

    public int getHeaderCount() {
        return headerViews == null ? 0 : headerViews.size();
    }

    public int getFooterCount() {
        return footerViews == null ? 0 : footerViews.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }
}
