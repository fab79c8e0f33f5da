/*
 * Shows the third-level categories of one TwoLevel as a grid, with a placeholder layout when the
 * grid is empty. The TwoLevel arrives as a serializable argument from getInstance and is read back
 * in getBundleData, which sets the list before setupViews builds the adapter. Tapping a cell
 * converts the whole list into ThirdLevelModel entries and opens CategoryLevelTwoActivity with the
 * parent's id and name.
 */
package com.sytalio.forum.ui.category;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.base.GMBaseFragment;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.category.ThirdLevelModel;
import com.sytalio.forum.entity.category.ThreeLevel;
import com.sytalio.forum.entity.category.TwoLevel;
import com.sytalio.forum.entity.shop_home.ShopTopModel;
import com.sytalio.forum.ui.category.adapter.ThreeLevelAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class CategoryFragmentLevelThree extends GMBaseFragment implements AdapterView.OnItemClickListener {

    /**
     * The same key is used for putSerializable in getInstance and getSerializable in
     * getBundleData.
     */
    public static String KEY_ARRAY_LEVEL = "KEY_ARRAY_LEVEL";

    private GridView gv_three_level;
    private LinearLayout ll_empty;
    private ThreeLevelAdapter adapter;
    private  ArrayList<ThreeLevel> list;
    public TwoLevel twoLevel;

    public static CategoryFragmentLevelThree getInstance(TwoLevel levels) {
        CategoryFragmentLevelThree fragment = new CategoryFragmentLevelThree();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_ARRAY_LEVEL, levels);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        twoLevel = (TwoLevel)bundle.getSerializable(KEY_ARRAY_LEVEL);
        // With no TwoLevel argument, the grid gets an empty list and shows ll_empty instead of
        // failing on a null parent.
        if (twoLevel == null){
            list = new ArrayList<ThreeLevel>();
        }else {
            list  = twoLevel.threelevel;
        }
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        initView(view);
    }

    private void initView(View view) {
        gv_three_level = (GridView) v(view, R.id.gv_three_level);
        ll_empty = (LinearLayout) v(view, R.id.ll_empty);
        // The grid shows ll_empty whenever the adapter has no items.
        gv_three_level.setEmptyView(ll_empty);
        adapter = new ThreeLevelAdapter(mContext);
        adapter.setList(list);

        gv_three_level.setAdapter(adapter);
        gv_three_level.setOnItemClickListener(this);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.category_threelevel;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The click goes ahead only when CollectionUtil.isListMoreOne accepts the list and the
        // position lies inside it. twoLevel is read next, so it must be present.
        if(CollectionUtil.isListMoreOne(list) && position<list.size()){
            ShopTopModel shopTopModel = new ShopTopModel();
            shopTopModel.cate_id = twoLevel.id;
            shopTopModel.bind_title = twoLevel.name;
            ArrayList<ThirdLevelModel> thirdLevelModels = new ArrayList<>();
            // Every sibling is converted, not just the tapped one, so the next screen receives the
            // full set in grid order.
            for(ThreeLevel threeLevel : list){
               ThirdLevelModel thirdLevelModel = new ThirdLevelModel();
                thirdLevelModel.id = threeLevel.id;
                thirdLevelModel.image = threeLevel.image;
                thirdLevelModel.title = threeLevel.name;
                thirdLevelModels.add(thirdLevelModel);
            }
            // Passes position plus one, so tapping the third cell, position 2, sends 3.
            CategoryLevelTwoActivity.launch(mContext,shopTopModel,thirdLevelModels,position+1);
        }
    }

}
