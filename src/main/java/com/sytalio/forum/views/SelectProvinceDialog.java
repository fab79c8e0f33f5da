/*
 * A bottom-up dialog lets the user pick a province, city and district on three linked wheels,
 * built from a tree of IBaseModel nodes. Each province node's children are its cities, and each
 * city's children are its districts. Picking on a wheel rebuilds the adapters of the wheels below
 * it and moves them to their first item, while pIndex, cIndex and dIndex track the position on
 * each wheel. On confirm, the picked triple goes to the listener. Instances are built through
 * create, which checks the data before the dialog can be shown.
 */
package com.sytalio.forum.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.sytalio.forum.R;
import com.sytalio.forum.utils.selectprovince.handle.SelectProvinceWheelAdapter;
import com.sytalio.forum.utils.selectprovince.model.IBaseModel;
import com.sytalio.forum.utils.selectprovince.model.SelectProvinceModel;
import com.sytalio.forum.views.spinnerwheel.AbstractWheel;
import com.sytalio.forum.views.spinnerwheel.OnWheelChangedListener;
import com.sytalio.forum.views.spinnerwheel.WheelVerticalView;
import com.sytalio.forum.views.spinnerwheel.adapters.ArrayWheelAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 省市底部弹出选框
 */
public class SelectProvinceDialog extends BaseBottomUpDialog implements OnWheelChangedListener {

    private AbstractWheel mViewProvince;
    private AbstractWheel mViewCity;
    private AbstractWheel mViewDistrict;
    private Button btn_confirm, btn_cancle;

    private ArrayList<IBaseModel> data;
    /**
     * These are positions in data, in the province's children and in the city's children. The
     * confirm button reads the picked nodes through them, so they must stay in step with the
     * wheels.
     */
    public int pIndex = 0, cIndex = 0, dIndex = 0;
    public IBaseModel province, city, district;
    /**
     * The row layout and text view id are read each time getAdapter builds an adapter, so changing
     * them after the dialog is shown only affects wheels rebuilt later.
     */
    private int selectItemResource = R.layout.wheel_text_centered_address;
    private int selecttextResource = R.id.text;
    private int DEFAULT_VISIBLE_ITEM_COUNT = 4;
    /**
     * This is read only in setUpData, so setVisibleItemCount takes effect only if it is called
     * before the dialog is created.
     */
    private int visibleItemCount = DEFAULT_VISIBLE_ITEM_COUNT;


    private OnSelectCompleteListener onSelectCompleteListener;

    /**
     * The constructor is private so that every instance goes through create and its data check.
     */
    private SelectProvinceDialog(Activity activity) {
        super(activity);
    }

    public static SelectProvinceDialog create(Activity activity, ArrayList<IBaseModel> data) {
        SelectProvinceDialog gmDialog = new SelectProvinceDialog(activity);
        gmDialog.init(activity, data);
        return gmDialog;
    }

    public SelectProvinceDialog addListener(OnSelectCompleteListener onSelectCompleteListener) {
        this.onSelectCompleteListener = onSelectCompleteListener;
        return this;
    }

    private void init(Context context, ArrayList<IBaseModel> data) {

        // Rejecting null or empty data here keeps data.get(pIndex) with pIndex 0 valid when the
        // wheels are first filled.
        if (data == null || data.size() <= 0) {
            throw new IllegalArgumentException("can't support empty data");
        }

        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The wheel and button fields are assigned in generateContentView, and initData uses them,
        // so they must already exist here.
        initData();
    }

    @Override
    public View generateContentView() {
        View contentView = View.inflate(mContext, R.layout.select_province_address, null);
        mViewProvince = (WheelVerticalView) contentView.findViewById(R.id.id_province);
        mViewCity = (WheelVerticalView) contentView.findViewById(R.id.id_city);
        mViewDistrict = (WheelVerticalView) contentView.findViewById(R.id.id_district);
        btn_confirm = (Button) contentView.findViewById(R.id.btn_confirm);
        btn_cancle = (Button) contentView.findViewById(R.id.btn_cancle);
        return contentView;
    }


    public void initData() {
        setListener();
        setUpData();
    }

    public void setListener() {
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The code walks the tree with the three stored indexes. For example, pIndex 2,
                // cIndex 1 and dIndex 0 pick the first district of the second city of the third
                // province.
                IBaseModel province = data.get(pIndex);
                IBaseModel city = province.getChild(cIndex);
                IBaseModel area = city.getChild(dIndex);
                SelectProvinceModel model = new SelectProvinceModel(province, city, area);
                if (onSelectCompleteListener != null) {
                    onSelectCompleteListener.selectComplete(model);
                }
                // The dialog closes only after the listener has run.
                cancel();
            }
        });

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                cancel();
            }
        });
    }


    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        // A province change rebuilds both lower wheels, a city change rebuilds only the districts,
        // and a district change just records its index.
        if (wheel == mViewProvince) {
            updateCities();
            // updateCities has already moved the city wheel to item 0, so the stored city index is
            // reset to match.
            cIndex = 0;
        } else if (wheel == mViewCity) {
            updateAreas();
            dIndex = 0;
        } else if (wheel == mViewDistrict) {
            dIndex = wheel.getCurrentItem();
        }
    }

    private void updateAreas() {
        // The city position is read from the wheel rather than from cIndex, so it is right even
        // before onChanged has updated cIndex.
        cIndex = mViewCity.getCurrentItem();
        city = (IBaseModel) province.getChild().get(cIndex);
        ArrayList<IBaseModel> child = city.getChild();
        mViewDistrict.setVisibility(View.VISIBLE);
        mViewDistrict.setViewAdapter(getAdapter(child));
        mViewDistrict.setCurrentItem(0);
    }

    private void updateCities() {
        pIndex = mViewProvince.getCurrentItem();
        province = data.get(pIndex);
        ArrayList<IBaseModel> child = province.getChild();
        mViewCity.setVisibility(View.VISIBLE);
        mViewCity.setViewAdapter(getAdapter(child));
        mViewCity.setCurrentItem(0);
        // The cities change with the province, so the district list is rebuilt from the new first
        // city.
        updateAreas();
    }


    private void setUpData() {
        // Only the province adapter is set here; the city and district adapters come from
        // updateCities.
        mViewProvince.setViewAdapter(getAdapter(data));
        mViewProvince.setVisibleItems(visibleItemCount);
        mViewCity.setVisibleItems(visibleItemCount);
        mViewDistrict.setVisibleItems(visibleItemCount);

        updateCities();
        updateAreas();
    }

    private ArrayWheelAdapter getAdapter(ArrayList<IBaseModel> data) {
        // Each call returns a new adapter over the given level's list, styled with the current row
        // layout and text id.
        ArrayWheelAdapter<IBaseModel> adapter = new SelectProvinceWheelAdapter(mContext, data);
        adapter.setItemResource(selectItemResource);
        adapter.setItemTextResource(selecttextResource);
        return adapter;
    }

    public SelectProvinceDialog setSelectItemResource(int resource) {
        selectItemResource = resource;
        return this;
    }

    public SelectProvinceDialog setSelectItemTextResource(int resource) {
        selecttextResource = resource;
        return this;
    }

    public SelectProvinceDialog setVisibleItemCount(int count) {
        visibleItemCount = count;
        return this;
    }


    public static interface OnSelectCompleteListener {
        void selectComplete(SelectProvinceModel model);
    }
}
