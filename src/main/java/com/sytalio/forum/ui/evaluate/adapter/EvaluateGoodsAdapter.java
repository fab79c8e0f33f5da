/*
 * Fills a goods list whose rows depend on a tab type. As a TimeClock listener, it redraws the
 * on-screen rows on each tick without rebuilding the list. refreshUI walks the ListView's visible
 * positions, skips header rows and rebinds each visible child through getView.
 */
package com.sytalio.forum.ui.evaluate.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.evaluate.EvaluationGoodsModel;
import com.sytalio.forum.ui.evaluate.view.EvaluateHomeGoodsItemView;
import com.sytalio.forum.utils.TimeClock;

public class EvaluateGoodsAdapter extends ArrayListAdapter<EvaluationGoodsModel> implements TimeClock.OnTimerListener {

    /**
     * Tab type passed to every row's setData; setTabType affects rows bound after the change.
     */
    int type;
    public ListView lv;

    public EvaluateGoodsAdapter(Context context, int tabType, ListView lv) {
        super(context);
        this.type = tabType;
        this.lv = lv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EvaluateHomeGoodsItemView view;
        if (convertView == null) {
            view = EvaluateHomeGoodsItemView.getView(mContext);
        } else {
            view = (EvaluateHomeGoodsItemView) convertView;
        }
        view.setData(getItem(position),type);
        return view;
    }

    public void setTabType(int type) {
        this.type = type;
    }

    @Override
    public void onTime() {
        refreshUI(lv);
    }

    @Override
    public void onFinish() {
    }

    // 局部刷新
    public void refreshUI(ListView list) {
        // 得到第一个可显示控件的位置
        int visiblePosition = list.getFirstVisiblePosition();
        // 只有可见的ITEM才刷新
        int lastPosition = list.getLastVisiblePosition();
        int header = list.getHeaderViewsCount();
        list.getFooterViewsCount();
        int size = getCount() + header;
        // Visible positions include header rows but getCount does not, so the last index is
        // clamped to items plus headers minus one. Example: first visible 3, last 9, one header
        // and five items give size 6, so positions 3 to 5 are rebound.
        if (lastPosition >= size) {
            lastPosition = size - 1;
        }
        for (int i = visiblePosition; i <= lastPosition; i++) {
            if (i >= header) {
                // Row i is child i minus the first visible position and maps to item i minus
                // header. getView rebinds that existing child in place, so its return value is not
                // needed.
                View view = list.getChildAt(i - visiblePosition);
                getView(i - header, view, list);
            }
        }
    }

}
