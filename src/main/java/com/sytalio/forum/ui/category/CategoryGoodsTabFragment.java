/*
 * A goods list page for one category, with three sort tabs and a tag filter dialog. initFragment
 * adds a CategorySortGoodsFragment for each tab. The filter button shows the dialog from cached
 * options or fetches them through reqParams. Dialog choices come back through onSelect, which
 * stores them per category and pushes them to every tab. refresh switches the whole page to
 * another category and restores that category's saved choices. filterParams and selectArray are
 * both keyed by category id, so each category keeps its own options and choices.
 */
package com.sytalio.forum.ui.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.View;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.category.CategoryParamsModel;
import com.sytalio.forum.entity.category.CategoryTagsReq;
import com.sytalio.forum.ui.category.view.CategoryParamsDialog;
import com.sytalio.forum.ui.category.view.FilterListSortMenu;
import com.sytalio.forum.ui.category.view.OnSelectParamsListener;
import com.sytalio.forum.ui.goods_list.FilterSortGoodsTabFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 分类 > 商品 tab列表
 */
public class CategoryGoodsTabFragment extends FilterSortGoodsTabFragment implements OnSelectParamsListener {
    public static final String KEY_ID = "KEY_ID";
    public FilterListSortMenu menu_goods_list;
    /**
     * Filled only by a successful reqParams. A category with no entry here is fetched again on the
     * next filter click.
     */
    public SparseArray<ArrayList<CategoryParamsModel>> filterParams = new SparseArray();
    /**
     * The tag ids chosen in the dialog, stored per category. refresh reads this to restore a
     * category's earlier choices.
     */
    public SparseArray<SparseArray<ArrayList<Integer>>> selectArray = new SparseArray();

    private int categoryId;
    CategoryParamsDialog paramsDialog;

    public static CategoryGoodsTabFragment getInstance(int categoryId) {
        CategoryGoodsTabFragment f = new CategoryGoodsTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ID, categoryId);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        categoryId = bundle.getInt(KEY_ID);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.base_filter_goods_list_sort_fragment;
    }

    @Override
    public void initSortView(View root) {
        menu_goods_list = (FilterListSortMenu) v(root, R.id.menu_goods_list);
        menu_goods_list.setOnSortSelectedListener(this);
        menu_goods_list.setFilterListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Cached options are reused when CollectionUtil.isListMoreOne accepts them.
                // Otherwise they are requested, and the dialog opens from the response.
                ArrayList<CategoryParamsModel> filterModels = filterParams.get(categoryId);
                if (CollectionUtil.isListMoreOne(filterModels)) {
                    showFilterDialog(filterModels);
                } else {
                    reqParams();
                }
            }
        });
    }

    @Override
    public void initFragment() {
        // Sort types 0, 2 and 3 go to the default, sales and price tabs. The dialog is also
        // created here, so it exists before the first filter click.
        addDefaultTab(CategorySortGoodsFragment.getInstance(0, categoryId));
        addSaleTab(CategorySortGoodsFragment.getInstance(2, categoryId));
        addPriceTab(CategorySortGoodsFragment.getInstance(3, categoryId));
        initParamsDialog();
    }

    /**
     * Switches category without rebuilding the tabs. The menu is reset, and each tab reloads with
     * the new id and that category's saved tags, or null if none were chosen. The filter mark
     * follows whether any tags are saved, and the pager returns to the first tab. For example,
     * going back to category 12 after picking tags there reloads every tab with those tags.
     */
    public void refresh(int categoryId) {
        this.categoryId = categoryId;

        menu_goods_list.reset();
        SparseArray<ArrayList<Integer>> tids = selectArray.get(categoryId);
        // The cast relies on every page in mAdapter being a CategorySortGoodsFragment, as added in
        // initFragment.
        for (Fragment f : mAdapter.getFragments()) {
            CategorySortGoodsFragment frag = (CategorySortGoodsFragment) f;
            frag.refresh(categoryId, tids);
        }

        boolean isSelectTag = tids != null && tids.size() > 0;
        menu_goods_list.isFilter(isSelectTag);

        vpg_goods_list.setCurrentItem(0);
    }

    /**
     * 选择的标签
     */
    @Override
    public void onSelect(SparseArray<ArrayList<Integer>> tids) {
        // SparseArray.clone makes a shallow copy, so the saved entry is a separate map but still
        // shares the id lists inside it.
        selectArray.put(categoryId,tids.clone());

        boolean isSelectTag = tids != null && tids.size() > 0;
        menu_goods_list.isFilter(isSelectTag);

        // Unlike refresh(int), the tabs keep their category here and only change their tags.
        for (Fragment f : mAdapter.getFragments()) {
            CategorySortGoodsFragment frag = (CategorySortGoodsFragment) f;
            frag.refresh(tids);
        }
    }

    public void reqParams() {
        CategoryTagsReq req = new CategoryTagsReq();
        // The id is captured so that a response arriving after refresh has switched categories is
        // still stored under the category it belongs to.
        final int reqCategoryId = categoryId;
        req.cat_id = reqCategoryId;
        // On success, the result is cached under the categoryId the request was made for.
        // On failure nothing is cached, so the next filter click requests again.
        req.httpData(mContext, new GMApiHandler<CategoryParamsModel[]>() {
            @Override
            public void onGMSuccess(CategoryParamsModel[] result) {
                ArrayList<CategoryParamsModel> filterModels = (ArrayList<CategoryParamsModel>) CollectionUtil.arrayToArrayList(result);
                filterParams.put(reqCategoryId, filterModels);
                // The dialog opens only if the page still shows that category. For example, a
                // request for 5 answered after switching to 8 is cached but not shown.
                if (reqCategoryId == categoryId) {
                    showFilterDialog(filterModels);
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
            }
        });
    }

    public void showFilterDialog(ArrayList<CategoryParamsModel> paramsModels) {
        initParamsDialog(); // 确保对话框已创建

        // There is one shared dialog, so it always shows the options passed most recently.
        paramsDialog.setData(paramsModels);
        paramsDialog.show();
    }

    /**
     * 只创建一次筛选对话框
     */
    public void initParamsDialog() {
        if (paramsDialog != null) {
            return;
        }
        paramsDialog = new CategoryParamsDialog(mContext);
        // Choices made in the dialog are reported back to this fragment through onSelect.
        paramsDialog.setOnSelectParamsListener(this);
    }

    /**
     * 刷新商品分类页面筛选item
     */
    public void refreshFilter(boolean isFilter) {
        // Returns early if initSortView has not yet set the menu.
        if (menu_goods_list == null) {
            return;
        }
        menu_goods_list.refreshFilter(isFilter, false);
    }
}
