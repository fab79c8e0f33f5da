/*
 * Shows a full-width dropdown list of themes from a ThemeModelResp and reports the row the user
 * picks. init must be called before the popup is shown. It builds the ListView and puts an "all
 * themes" entry with an empty typeid at position 0, followed by the response's typelists. It then
 * sizes the popup and installs the click handler. The handler tracks currentIndex, moves the
 * adapter's check mark and passes the ThemeModel and its position to OnSelectThemeListener.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.ThemeModel;
import com.sytalio.forum.entity.club.ThemeModelResp;
import com.sytalio.forum.ui.tab_club.adapter.SingleThemeAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public  class SelectThemePopupWindow extends PopupWindow{


    private Context mContext;
    ListView mThemeListView;
    public SingleThemeAdapter singleThemeAdapter;
    ThemeModelResp themeModelResp;

    /**
     * The list position of the selected row. It starts at 0, which is the "all themes" entry.
     */
    int currentIndex=0;
    ArrayList<ThemeModel> typelists;

    public void init(final Context context, ThemeModelResp themeModelResp) {
        this.mContext = context;
        mThemeListView = new ListView(context);
        mThemeListView.setBackgroundColor(ResUtil.getColor(R.color.white));
        mThemeListView.setDividerHeight(0);
        Drawable selector = ResUtil.getResources().getDrawable(R.drawable.selector_titlebar_button);
        // The selector is applied only when the drawable lookup returned one.
        if (null != selector) {
            mThemeListView.setSelector(selector);
        }
        mThemeListView.setCacheColorHint(ResUtil.getColor(R.color.trans));
        // 设置适配器
        singleThemeAdapter = new SingleThemeAdapter(context);
        mThemeListView.setAdapter(singleThemeAdapter);
        // Replaces the white background set above, so this color is the one shown.
        mThemeListView.setBackgroundColor(ResUtil.getColor(R.color.global_activity_bg));
        // Because this entry is prepended, every server theme sits one position later. Server item
        // 0 appears at list position 1.
        ThemeModel themeModel=new ThemeModel();
        themeModel.setTypename(ResUtil.getString(R.string.all_theme));
        themeModel.setTypeid("");
        singleThemeAdapter.addItem(themeModel);
        this.themeModelResp=themeModelResp;
        // themeModelResp must be non-null, since it is dereferenced here and on the next line.
        typelists= themeModelResp.getTypelists();
        LogUtil.i("ThemeModelResp %s",themeModelResp.toString());
        singleThemeAdapter.addData(typelists);
        setContentView(mThemeListView);
        // The popup is full width and only as tall as the list needs.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(ResUtil.getColor(R.color.trans)));
        update();

        mThemeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int currentIndex, long id) {
                VdsAgent.onItemClick(this, arg0, arg1, currentIndex, id);
                // Tapping the current row does nothing. Since currentIndex starts at 0, tapping
                // "all themes" before any other row fires no callback.
                if (SelectThemePopupWindow.this.currentIndex == currentIndex) {
                    return;
                }
                SelectThemePopupWindow.this.currentIndex = currentIndex;
                // currentIndex and the check mark are updated before the null check, so they move
                // even when the item is null.
                singleThemeAdapter.setCheckPosition(currentIndex);
                ThemeModel themeModel=(ThemeModel) arg0.getAdapter().getItem(currentIndex);
                if(themeModel==null){
                    return;
                }
                if(onSelectThemeListener!=null){
                    // The position counts the prepended row, so the third server theme arrives as
                    // 3.
                    onSelectThemeListener.onSelect(themeModel, currentIndex);
                }
            }
        });

    }




    OnSelectThemeListener onSelectThemeListener;

    public interface OnSelectThemeListener {
        public void onSelect(ThemeModel themeModel,int item);



    }


    public void setOnSelectThemeListener(
            OnSelectThemeListener onSelectThemeListener) {
        this.onSelectThemeListener = onSelectThemeListener;
    }
}
