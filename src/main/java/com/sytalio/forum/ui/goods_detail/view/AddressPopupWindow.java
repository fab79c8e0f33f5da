/*
 * A right-side popup listing the parsed region entries, where the user picks a delivery area. init
 * must run before showPopupWindow: it builds the content view, sizes the window and loads the
 * list, restoring the last choice from the saved KEY_POSITION. Picking a row marks it, posts an
 * AddressSelected event on the default EventBus, saves the position, id and name under the three
 * keys, then dismisses. The next popup therefore opens on the same row.
 */
package com.sytalio.forum.ui.goods_detail.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gm.lib.utils.GMPrefUtils;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.goods.AddressModel;
import com.sytalio.forum.event.AddressEvent;
import com.sytalio.forum.ui.goods_detail.adapter.AddressAdapter;
import com.sytalio.forum.ui.goods_detail.util.AddressUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 地址选择的popupwindows
 */
public class AddressPopupWindow extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView iv_back;
    private ListView lv_address;
    private AddressAdapter adapter;
    private ArrayList<AddressModel> list;
    /**
     * Index of the checked row in list. It is restored from preferences, or is 0 when nothing is
     * saved.
     */
    private int mPosition;
    public static final String KEY_POSITION = "KEY_POSITION";
    public static final String KEY_ADDRESSID = "KEY_ADDRESSID";
    public static final String KEY_ADDRESSNAME = "KEY_ADDRESSNAME";

    private Context mContext;

    public void init(Activity context, OnDismissListener onDismissListener) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.address_popupwindow, null);
        // The window is two thirds of the display width, e.g. a 1080 px display gives 720 px, and
        // its height fills the parent.
        int width = GMViewUtil.getDisplayWidth(context);

        // 设置SelectPicPopupWindow的View
        this.setContentView(view);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(width * 2 / 3);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(LayoutParams.FILL_PARENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        BitmapDrawable bitmapDrawable = new BitmapDrawable();
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(bitmapDrawable);
        this.update();
        // 设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.item_address_animation);

        // 设置消失监听
        setOnDismissListener(onDismissListener);
        initView(view);
    }

    private void initView(View view) {
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        lv_address = (ListView) view.findViewById(R.id.lv_address);
        list = AddressUtil.parserAddress(mContext);
        mPosition = GMPrefUtils.getInstance().getInt(KEY_POSITION, 0);
        // When parsing fails the list view gets no adapter, so it has no rows and onItemClick
        // cannot fire.
        if (list != null) {
            adapter = new AddressAdapter(mContext, list);
            lv_address.setAdapter(adapter);
            adapter.setCheckPostion(mPosition);
            // The saved index sets both the adapter's check mark and the scroll position.
            lv_address.setSelection(mPosition);
            adapter.notifyDataSetChanged();
        }
        lv_address.setOnItemClickListener(this);
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // Acts as a toggle: a second call while the popup is showing dismisses it instead of
        // showing it again.
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.RIGHT, 0, 0);
            VdsAgent.showAtLocation((PopupWindow) this, parent, Gravity.RIGHT, 0, 0);
        } else {
            this.dismiss();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_back:
                this.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        mPosition = position;
        adapter.setCheckPostion(position);
        adapter.notifyDataSetChanged();
        // position indexes list directly because lv_address has no header rows.
        AddressModel addressModle = list.get(position);
        if (addressModle != null) {
            EventBus.getDefault().post(new AddressEvent().new AddressSelected(addressModle));
        }
        // These keys are public, so other code can read the last chosen area. The position key is
        // also what initView restores.
        GMPrefUtils.getInstance().saveInt(KEY_POSITION, mPosition);
        GMPrefUtils.getInstance().saveString(KEY_ADDRESSID, addressModle.id);
        GMPrefUtils.getInstance().saveString(KEY_ADDRESSNAME, addressModle.name);
        this.dismiss();
    }
}
