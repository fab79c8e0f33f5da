/*
 * Loads the category tree with one POST request, flattens it into a list of TwoLevel rows and
 * shows them in a ListView. The checked row decides which CategoryFragmentLevelThree is placed in
 * fl_container_two_level. setupViews builds the view and adapter before initData starts the
 * request, so the adapter already exists when the callback calls setData. dealData fills the
 * shared field list, and onItemClick reads the clicked row from it. mPosition keeps the checked
 * index that is passed to the adapter.
 */
package com.sytalio.forum.ui.category;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.category.CategoryReq;
import com.sytalio.forum.entity.category.CategoryResp;
import com.sytalio.forum.entity.category.ThreeLevel;
import com.sytalio.forum.entity.category.TwoLevel;
import com.sytalio.forum.ui.category.adapter.TwoLevelAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class CategoryFragmentLevelTwo extends GMBaseFragment implements AdapterView.OnItemClickListener {

    private ListView lv_two_level;
    private TwoLevelAdapter adapter;

    /**
     * Filled only by dealData. The same list is handed to the adapter in setData, so a click
     * position from the ListView indexes the matching row here.
     */
    private ArrayList<TwoLevel> list = new ArrayList<>();

    /**
     * Starts at 0, so the first row is checked before any click, which matches setData opening the
     * first row's level-three fragment.
     */
    private int mPosition = 0; // 当前选中的item

    public static CategoryFragmentLevelTwo getInstance() {
        return new CategoryFragmentLevelTwo();
    }

    @Override
    protected int getRootViewId() {
        return R.layout.category_twolevel;
    }

    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);
        initView(rootView);
        initData();
    }

    private void initView(View root) {
        lv_two_level = (ListView) v(root, R.id.lv_two_level);
        adapter = new TwoLevelAdapter(mContext);
        adapter.setCheckPostion(mPosition);
        lv_two_level.setOnItemClickListener(this);
    }

    /**
     * The adapter is attached only here, after data has arrived. The first row's children are
     * shown at once, so a child fragment appears without a click.
     */
    private void setData(final ArrayList<TwoLevel> list) {
        adapter.setList(list);
        lv_two_level.setAdapter(adapter);
        initFragment(list.get(0));
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Stores the clicked index and notifies the adapter, so the list redraws with the new
        // checked row before the child fragment is replaced.
        mPosition = position;
        adapter.setCheckPostion(mPosition);
        adapter.notifyDataSetChanged();

        ArrayList<ThreeLevel> threelevel = list.get(position).threelevel;
        initFragment(list.get(position));
    }

    /**
     * Each selection builds a new CategoryFragmentLevelThree from the chosen row and hands it to
     * FragmentUtil for the container fl_container_two_level.
     */
    private void initFragment(TwoLevel two) {
        CategoryFragmentLevelThree fragment = CategoryFragmentLevelThree.getInstance(two);
        FragmentUtil.addFragmentIntoFragment(this, fragment, R.id.fl_container_two_level);
    }

    private void initData() {
        CategoryReq req = new CategoryReq();
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<CategoryResp[]>() {
            @Override
            public void onGMSuccess(CategoryResp[] result) {
                // The response array becomes a list. Rows are built and shown only when
                // CollectionUtil.isListMoreOne accepts that list; otherwise no adapter is ever
                // attached.
                ArrayList<CategoryResp> list = (ArrayList<CategoryResp>) CollectionUtil.arrayToArrayList(result);
                if (CollectionUtil.isListMoreOne(list)) {
                    dealData(list);
                    setData(CategoryFragmentLevelTwo.this.list);
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // A failure goes only to the base handler, and the list view is left without an
                // adapter.
                super.onGMFail(resultModel);
            }
        });
    }

    /**
     * 狗狗和猫咪两个主要分类
     */
    private void dealData(ArrayList<CategoryResp> list) {
        // The CATE_DOG and CATE_CAT entries are treated differently. A CATE_DOG entry with three
        // second-level groups adds three rows. A CATE_CAT entry with three groups adds one
        // combined row whose threelevel holds all their third-level items. Entries with any other
        // id are skipped.
        for (CategoryResp resp : list) {
            if (resp.id == CategoryResp.CATE_DOG && CollectionUtil.isListMoreOne(resp.twolevel)) { // 狗狗页面直接添加二级列表
                this.list.addAll(resp.twolevel);
            }

            if (resp.id == CategoryResp.CATE_CAT && CollectionUtil.isListMoreOne(resp.twolevel)) { // 猫咪页面从二级列表中筛选出所有的三级列表
                // The combined row takes CATE_CAT as its id and a fixed name, so a click on it
                // passes every merged third-level item to the level-three fragment.
                TwoLevel catModel = new TwoLevel();
                catModel.id = CategoryResp.CATE_CAT;
                catModel.name = "猫咪专区";
                for (TwoLevel two : resp.twolevel) {
                    if (CollectionUtil.isListMoreOne(two.threelevel)) {
                        catModel.threelevel.addAll(two.threelevel);
                    }
                }
                this.list.add(catModel);
            }
        }

    }


}
