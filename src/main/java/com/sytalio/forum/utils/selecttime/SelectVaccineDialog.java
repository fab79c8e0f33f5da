/*
 * Shows a bottom-up dialog holding one vertical wheel filled from brandList, and reports the
 * picked element back to a listener. generateContentView inflates the layout and looks up the
 * wheel and the two buttons. onCreate then wires the listeners, seeds the current pick with the
 * first element and attaches the adapter. Each wheel move overwrites newValueData through
 * onChanged, so confirm passes on the item the wheel last settled on and then dismisses; cancel
 * only dismisses.
 */
package com.sytalio.forum.utils.selecttime;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.sytalio.forum.R;
import com.sytalio.forum.views.BaseBottomUpDialog;
import com.sytalio.forum.views.spinnerwheel.AbstractWheel;
import com.sytalio.forum.views.spinnerwheel.BaseModel;
import com.sytalio.forum.views.spinnerwheel.OnWheelChangedListener;
import com.sytalio.forum.views.spinnerwheel.WheelVerticalView;
import com.sytalio.forum.views.spinnerwheel.adapters.BaseWheelAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class SelectVaccineDialog<T extends BaseModel> extends BaseBottomUpDialog implements OnWheelChangedListener {


    private Button btn_confirm, btn_cancle;
    OnSelectVaccineListener onSelectVaccineListener;

    /**
     * Element currently under the wheel; it starts as brandList.get(0), so confirming without
     * scrolling yields the first item.
     */
    T newValueData;

    ArrayList<T> brandList;
    private WheelVerticalView brand;

    /**
     * Row layout and text view id handed to every adapter that getAdapter builds.
     */
    private int selectItemResource = R.layout.wheel_text_centered_address;
    private int selecttextResource = R.id.text;

    public SelectVaccineDialog(Activity context, ArrayList<T> brandList) {
        super(context);
        this.brandList = brandList;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
        // brandList must hold at least one element, or get(0) throws here.
        newValueData = brandList.get(0);

        brand.setViewAdapter(getAdapter(brandList));

    }


    public void initData() {
        setListener();
    }

    public BaseWheelAdapter getAdapter(ArrayList<T> list) {
        BaseWheelAdapter adapter = new BaseWheelAdapter(mContext, list);
        adapter.setItemResource(selectItemResource);
        adapter.setItemTextResource(selecttextResource);
        return adapter;
    }

    /**
     * 监听事件
     */
    private void setListener() {
        // brand, btn_confirm and btn_cancle must already have been assigned by generateContentView
        // before this runs, or these calls hit null.
        brand.addChangingListener(this);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // There is no null check here, so addListener must be called before the user can
                // tap confirm.
                onSelectVaccineListener.selectVaccine(newValueData);
                SelectVaccineDialog.this.dismiss();
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                SelectVaccineDialog.this.dismiss();
            }
        });
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        // newValue is a row index into the adapter, which getAdapter built from this same
        // brandList, so it indexes the list directly: moving the wheel from row 0 to row 2 stores
        // brandList.get(2).
        newValueData = brandList.get(newValue);
    }

    @Override
    public View generateContentView() {
        View view = View.inflate(mContext, R.layout.select_vaccine_address, null);
        brand = (WheelVerticalView) view.findViewById(R.id.id_brand);
        btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        btn_cancle = (Button) view.findViewById(R.id.btn_cancle);

        return view;
    }


    public SelectVaccineDialog addListener(OnSelectVaccineListener onSelectVaccineListener) {
        this.onSelectVaccineListener = onSelectVaccineListener;
        // Returns this so the call can be chained after the constructor.
        return this;
    }

    public interface OnSelectVaccineListener<T> {

        void selectVaccine(T brand);
    }

}
