/*
 * Shows a shop category page with one tab per ThirdLevelModel in levels, above a single
 * CategoryGoodsTabFragment. launch puts an extra first tab in front of the list, then starts the
 * activity with the model, levels and tab index as extras. init builds the title bar and tabs
 * after the views are bound. Each tab selection then calls refresh, which adds the fragment the
 * first time and afterwards only switches its category. A timer later scrolls the tab row to the
 * chosen tab.
 */
package com.sytalio.forum.ui.category;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.gm.common.utils.FragmentUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.category.ThirdLevelModel;
import com.sytalio.forum.entity.shop_home.ShopTopModel;
import com.sytalio.forum.ui.tab_cart.CartActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@EActivity(R.layout.activity_shop_category)
public class CategoryLevelTwoActivity extends GMBaseActivity {

    @ViewById
    AbTitleBar title_bar;
    @ViewById
    TabLayout tabs;

    CategoryGoodsTabFragment fragment;

    @Extra
    public ShopTopModel shopTopModel;

    @Extra
    int tabIndex;

    @Extra
    ArrayList<ThirdLevelModel> levels = new ArrayList<ThirdLevelModel>();

    public static void launch(Context context, ShopTopModel model, ArrayList<ThirdLevelModel> list, int tabIndex) {
        // The first tab carries the shop's cate_id, so list item i becomes tab i + 1, and the
        // tabIndex passed in indexes the combined list.
        ThirdLevelModel first = new ThirdLevelModel(model.cate_id, "全部", "");
        ArrayList<ThirdLevelModel> tempList = new ArrayList<>();
        tempList.add(first);
        tempList.addAll(list);
        CategoryLevelTwoActivity_.intent(context)
                .shopTopModel(model)
                .levels(tempList)
                .tabIndex(tabIndex)
                .start();
    }

    public static void launch(Context context) {
        CategoryLevelTwoActivity_.intent(context).start();
    }

    @AfterViews
    void init() {
        setSwipeBackEnable(false);
        // launch(Context) passes no category, so there is nothing to show.
        if (shopTopModel == null) {
            GMToastUtil.showToast(R.string.error_bundle_null);
            finish();
            return;
        }

        String model_title = shopTopModel.title;
        String title = shopTopModel.bind_title;
        // bind_title is used when GMStrUtil.isValid accepts it; otherwise the model title is
        // shown.
        title = GMStrUtil.isValid(title) ? title : model_title;
        title_bar.setTitleText(title);
        title_bar.setLeftVisible();
        title_bar.setDividerVisible(4);

        title_bar.setRightIcon(R.drawable.ic_cart_title_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The cart opens only when LoginUtil.checkLogin passes.
                if (LoginUtil.checkLogin(mContext)) {
                    CartActivity.launch(mContext);
                }
            }
        });

        int length = levels.size();
        // Only the tab at tabIndex is added as selected. If tabIndex falls outside 0 to size - 1,
        // no tab is added as selected.
        for (int i = 0; i < length; i++) {
            ThirdLevelModel model = levels.get(i);
            if (tabIndex == i) {
                tabs.addTab(tabs.newTab().setText(model.title), true);
            } else {
                tabs.addTab(tabs.newTab().setText(model.title), false);
            }
        }

        // The listener is set after the tabs are added, so adding the selected tab does not call
        // refresh. The explicit refresh below loads the first shown tab instead.
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabIndex = tabs.getSelectedTabPosition();
                refresh(levels.get(tabIndex), tabIndex);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        refresh(levels.get(tabIndex), tabIndex);

        scrollTo();
    }

    public void refresh(ThirdLevelModel model, int index) {
        // A model with id above 0 uses its own id, otherwise its secondId. For example, id 0 with
        // secondId 37 loads category 37.
        int cateId = model.id > 0 ? model.id : model.secondId;
        // Only one fragment is created per activity; later tab changes reuse it through
        // refresh(int).
        if (fragment == null) {
            fragment = CategoryGoodsTabFragment.getInstance(cateId);
            FragmentUtil.addFragmentIntoActivity(this, fragment, R.id.fl_container);
        } else {
            fragment.refresh(cateId);
        }

        // refreshFilter gets true for every tab after the first one, which is the tab launch puts
        // in front.
        fragment.refreshFilter(index > 0);
    }

    /**
     * 滚动分类tab
     */
    public void scrollTo() {
        // Waits 2000 ms and then, on the main thread, scrolls to tabIndex as it stands at that
        // moment, so a tab picked during the wait is the one scrolled to.
        Observable.timer(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        tabs.setScrollPosition(tabIndex, 0, true);
                    }
                });
    }
}
