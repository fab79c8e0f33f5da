/*
 * Bottom-up dialog with three linked wheels for picking a province, a city in that province and a
 * district in that city, from a caller-supplied tree of IBaseModel nodes. create checks the list
 * and stores it. onCreate then wires the wheel listeners and fills the wheels, which
 * generateContentView must already have assigned from the inflated layout. Turning an upper wheel
 * rebuilds the adapters of the wheels below it and resets them to their first item, while pIndex,
 * cIndex and dIndex track the current path. The confirm button reads that path back out of the
 * tree, passes it to the listener as a SelectProvinceModel and closes the dialog.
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

public class UserInfoSelectProvinceDialog extends BaseBottomUpDialog implements OnWheelChangedListener{

    private AbstractWheel mViewProvince;
    private AbstractWheel mViewCity;
    private AbstractWheel mViewDistrict;
    private Button btn_confirm;

    private OnSelectCompleteListener onSelectCompleteListener;
    /**
     * Top-level province nodes; each node's children are cities and each city's children are
     * districts, as the wheel updates and the confirm handler walk them.
     */
    private ArrayList<IBaseModel> data;

    public IBaseModel province;
    public IBaseModel city;
    public IBaseModel district;
    /**
     * Indices of the current province, city and district, read by the confirm handler; all start
     * at 0, matching the first item each wheel shows after setUpData.
     */
    public int pIndex = 0;
    public int cIndex = 0;
    public int dIndex = 0;

    /**
     * Layout and text-view ids handed to every adapter built by getAdapter; the setters below
     * change them only for adapters built after the call.
     */
    private int selectItemResource = R.layout.wheel_text_centered;
    private int selecttextResource = R.id.text;
    private int DEFAULT_VISIBLE_ITEM_COUNT = 4;
    /**
     * Applied to all three wheels only in setUpData, so setVisibleItemCount must be called before
     * onCreate runs to have any effect.
     */
    private int visibleItemCount = DEFAULT_VISIBLE_ITEM_COUNT;

    private UserInfoSelectProvinceDialog(Activity context) {
        super(context);
    }

    /**
     * The constructor is private, so this is the way in; init rejects null or empty data with an
     * IllegalArgumentException before anything can be shown.
     */
    public static UserInfoSelectProvinceDialog create(Activity context, ArrayList<IBaseModel> data) {
        UserInfoSelectProvinceDialog dialog = new UserInfoSelectProvinceDialog(context);
        dialog.init(context, data);
        return dialog;
    }

    /**
     * Returns this so it can be chained after create; with no listener set, confirm still closes
     * the dialog but reports nothing.
     */
    public UserInfoSelectProvinceDialog addListener(OnSelectCompleteListener selectCompleteListener) {
        this.onSelectCompleteListener = selectCompleteListener;
        return this;
    }

    private void init(Context context, ArrayList<IBaseModel> data) {
        if (data == null || data.size() <= 0) {
            throw new IllegalArgumentException("can't support empty data");
        }
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData needs the wheels and button that generateContentView assigns; without them
        // setListener would hit null fields.
        initData();
    }

    @Override
    public View generateContentView() {
        View china_areas = View.inflate(mContext, R.layout.select_province, null);
        mViewProvince = (WheelVerticalView) china_areas.findViewById(R.id.id_province);
        mViewCity = (WheelVerticalView) china_areas.findViewById(R.id.id_city);
        mViewDistrict = (WheelVerticalView) china_areas.findViewById(R.id.id_district);
        btn_confirm = (Button) china_areas.findViewById(R.id.btn_confirm);
        return china_areas;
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
                // Rebuilds the path from the stored indices, not from the province and city
                // fields; e.g. pIndex 2, cIndex 0, dIndex 3 gives data.get(2), then its first
                // city, then that city's fourth district.
                IBaseModel province = data.get(pIndex);  // 省
                IBaseModel city = province.getChild(cIndex);
                IBaseModel district = city.getChild(dIndex);
                SelectProvinceModel model = new SelectProvinceModel(province,city,district);
                if (onSelectCompleteListener != null) {
                    onSelectCompleteListener.selectComplete(model);
                }
                cancel();
            }
        });
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {

        // A province change rebuilds the city wheel and, through updateAreas, the district wheel;
        // cIndex is forced to 0 because the city wheel was just reset to its first item. A city
        // change likewise resets the district wheel and dIndex, and only the district wheel stores
        // its own position directly.
        if (wheel == mViewProvince) {
            updateCities();
            cIndex = 0;
        } else if (wheel == mViewCity) {
            updateAreas();
            dIndex = 0;
        } else if (wheel == mViewDistrict) {
            dIndex = wheel.getCurrentItem();
        }
    }

    private void updateAreas() {
        // Reads the city from the province field set by updateCities, so updateCities must have
        // run at least once before this.
        cIndex = mViewCity.getCurrentItem();
        city = (IBaseModel) province.getChild().get(cIndex);
        ArrayList<IBaseModel> districts = city.getChild();
        mViewDistrict.setViewAdapter(this.getAdapter(districts));
        // Resetting to the first item keeps dIndex 0 valid for the new, possibly shorter, district
        // list.
        mViewDistrict.setCurrentItem(0);
    }

    private void updateCities() {
        // Takes the province from the wheel position, e.g. position 5 selects data.get(5), then
        // shows its cities starting at the first and cascades into updateAreas.
        pIndex = mViewProvince.getCurrentItem();
        province = data.get(pIndex);
        ArrayList<IBaseModel> cities = province.getChild();
        mViewCity.setVisibility(View.VISIBLE);
        mViewCity.setViewAdapter(this.getAdapter(cities));
        mViewCity.setCurrentItem(0);
        updateAreas();
    }


    private void setUpData() {
        // Only the province wheel gets its adapter here; the city and district wheels get theirs
        // from updateCities, which also sets the province and city fields.
        mViewProvince.setViewAdapter(this.getAdapter(data));
        mViewProvince.setVisibleItems(visibleItemCount);
        mViewCity.setVisibleItems(visibleItemCount);
        mViewDistrict.setVisibleItems(visibleItemCount);


        updateCities();
        updateAreas();
    }

    /**
     * Wraps the given list in a SelectProvinceWheelAdapter using the current item layout and
     * text-view ids.
     */
    private ArrayWheelAdapter getAdapter(ArrayList<IBaseModel> data) {
        ArrayWheelAdapter arrayWheelAdapter = new SelectProvinceWheelAdapter(mContext, data);
        arrayWheelAdapter.setItemResource(selectItemResource);
        arrayWheelAdapter.setItemTextResource(selecttextResource);
        return arrayWheelAdapter;
    }

    /**
     * 返回选择结果
     */
    public interface OnSelectCompleteListener {
        void selectComplete(SelectProvinceModel model);
    }

    /**
     * 设置item的布局资源
     *
     * @param selectItemResource
     * @return
     */
    public UserInfoSelectProvinceDialog setSelectItemResource(int selectItemResource) {
        this.selectItemResource = selectItemResource;
        return this;
    }

    /**
     * 设置item中显示文字的控件id
     *
     * @param selecttextResource
     * @return
     */
    public UserInfoSelectProvinceDialog setSelectItemTextResource(int selecttextResource) {
        this.selecttextResource = selecttextResource;
        return this;
    }

    /**
     * 设置 可见item 个数
     *
     * @param visibleItemCount
     * @return
     */
    public UserInfoSelectProvinceDialog setVisibleItemCount(int visibleItemCount) {
        this.visibleItemCount = visibleItemCount;
        return this;
    }


}
