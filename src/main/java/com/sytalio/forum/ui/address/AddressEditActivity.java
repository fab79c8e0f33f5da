/*
 * A screen for adding or editing one shipping address. launch passes an optional AddressResp and a
 * type through the intent, and getBundleData reads them back before setupViews runs. setupViews
 * picks the title, shows the delete button only for an existing address and prefills the fields.
 * Saving copies the trimmed fields into the shared editAddressReq, validates them, posts the
 * request and, on success, broadcasts UpdateAddressEvent and RefreshAddressListEvent before
 * closing. Deleting asks for confirmation first and reuses the id in editAddressReq.
 */
package com.sytalio.forum.ui.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.address.AddressResp;
import com.sytalio.forum.entity.address.DelAddressReq;
import com.sytalio.forum.entity.address.EditAddressReq;
import com.sytalio.forum.event.AddressDeleteEvent;
import com.sytalio.forum.event.RefreshAddressListEvent;
import com.sytalio.forum.event.UpdateAddressEvent;
import com.sytalio.forum.ui.address.data.AddressStatus;

import de.greenrobot.event.EventBus;

/**
 * 添加/编辑收货地址
 */
public class AddressEditActivity extends GMBaseActivity {
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_TYPE = "type";

    /**
     * Null means a new address. setupViews and doSubmit both branch on it for the title, the
     * delete button and the toast text.
     */
    AddressResp mAddressResp;
    int type = AddressStatus.TYPE_EDIT;
    /**
     * One request object serves both save and delete: setupViews copies the existing id into it,
     * and doDelete reads that id back.
     */
    EditAddressReq editAddressReq = new EditAddressReq();

    EditText et_name, et_phone, et_province, et_city, et_area, et_address, et_zip, et_card_number;
    CheckBox cb_default;

    /**
     * @param addressResp 为null时新建地址
     */
    public static void launch(Context context, AddressResp addressResp, int type) {
        Intent intent = new Intent(context, AddressEditActivity.class);
        // getBundleData reads this extra back with getSerializable, so the AddressResp must travel
        // as a Serializable. A null extra comes back as null and opens the add form.
        intent.putExtra(KEY_ADDRESS, addressResp);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public void getBundleData(Bundle bundleData) {
        super.getBundleData(bundleData);
        mAddressResp = (AddressResp) bundleData.getSerializable(KEY_ADDRESS);
        // Falls back to TYPE_EDIT when the extra is missing.
        type = bundleData.getInt(KEY_TYPE, AddressStatus.TYPE_EDIT);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.address_edit_activity;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        AbTitleBar titleBar = (AbTitleBar) v(R.id.title_bar);
        titleBar.setLeftVisible();
        titleBar.setTitleText(mAddressResp == null ? "添加收货地址" : "编辑收货地址");
        titleBar.setRightButton(getString(R.string.save)).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // The click is handed to VdsAgent before the save runs.
                VdsAgent.onClick(this, view);
                doSubmit();
            }
        });
        et_name = (EditText) v(R.id.et_name);
        et_phone = (EditText) v(R.id.et_phone);
        et_province = (EditText) v(R.id.et_province);
        et_city = (EditText) v(R.id.et_city);
        et_area = (EditText) v(R.id.et_area);
        et_address = (EditText) v(R.id.et_address);
        et_zip = (EditText) v(R.id.et_zip);
        et_card_number = (EditText) v(R.id.et_card_number);
        cb_default = (CheckBox) v(R.id.cb_default);
        cb_default.setText("设为默认地址");
        Button btn_delete = (Button) v(R.id.btn_delete);
        btn_delete.setText("删除地址");
        // Hidden when adding, so doDelete is only reachable after setupViews has set
        // editAddressReq.id from an existing address.
        btn_delete.setVisibility(mAddressResp == null ? View.GONE : View.VISIBLE);
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                doDelete();
            }
        });
        if (mAddressResp != null) {
            // Copies the existing id, so both a later save and a delete refer to this address.
            editAddressReq.id = mAddressResp.id;
            cb_default.setChecked(mAddressResp.isDefault());
            et_name.setText(mAddressResp.name);
            et_phone.setText(mAddressResp.phone);
            et_province.setText(mAddressResp.province);
            et_city.setText(mAddressResp.city);
            et_area.setText(mAddressResp.area);
            et_address.setText(mAddressResp.address);
            et_zip.setText(mAddressResp.zip);
            et_card_number.setText(mAddressResp.card_number);
        }
    }

    private void doSubmit() {
        // Fields are read at click time, not kept in sync while typing. They are trimmed, so input
        // made only of spaces reaches check() as an empty string.
        editAddressReq.name = et_name.getText().toString().trim();
        editAddressReq.phone = et_phone.getText().toString().trim();
        editAddressReq.province = et_province.getText().toString().trim();
        editAddressReq.city = et_city.getText().toString().trim();
        editAddressReq.area = et_area.getText().toString().trim();
        editAddressReq.address = et_address.getText().toString().trim();
        editAddressReq.zip = et_zip.getText().toString().trim();
        editAddressReq.card_number = et_card_number.getText().toString().trim();
        // The checkbox maps to 1 when checked and 0 otherwise.
        editAddressReq.is_default = cb_default.isChecked() ? 1 : 0;
        // Validation runs after the copy, so a failed check leaves editAddressReq holding the
        // rejected values until the next tap overwrites all of them.
        if (!check()) {
            return;
        }
        GMNetRequest.getInstance().post(mContext, editAddressReq, new GMApiHandler() {
            @Override
            public void onGMSuccess(Object o) {
                // The toast text follows mAddressResp: null gives 添加成功, and anything else gives
                // 修改成功.
                GMToastUtil.showToast(mAddressResp == null ? "添加成功" : "修改成功");
                // 通知地址列表和下单页
                EventBus.getDefault().post(new UpdateAddressEvent(editAddressReq));
                EventBus.getDefault().post(new RefreshAddressListEvent());
                // finish is called only on success. On failure the screen stays open with the
                // typed values.
                finish();
            }
        });
    }

    private void doDelete() {
        // Nothing is sent until the user confirms; choosing cancel does nothing.
        GMAlertDialogUtil.showAlertDialog(mContext, "确定删除这个收货地址吗？", new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
            @Override
            public void onSureClick() {
                DelAddressReq req = new DelAddressReq();
                // Uses the id that setupViews copied from the existing address.
                req.id = editAddressReq.id;
                GMNetRequest.getInstance().post(mContext, req, new GMApiHandler() {
                    @Override
                    public void onGMSuccess(Object o) {
                        GMToastUtil.showToast("删除成功");
                        // 下单页正在用这个地址时清掉它
                        EventBus.getDefault().post(new AddressDeleteEvent(editAddressReq));
                        EventBus.getDefault().post(new RefreshAddressListEvent());
                        // The screen closes only after both events have been posted, so
                        // subscribers can act on the deletion.
                        finish();
                    }
                });
            }

            @Override
            public void onCancelClick() {
            }
        });
    }

    /**
     * Checks only name, phone and address, in that order, and stops at the first empty one with
     * its own toast; province, city, area, zip and card number may be empty. For example, a filled
     * name with a phone of only spaces is trimmed to empty, gets the phone toast, and the address
     * is never checked.
     */
    private boolean check() {
        if (GMStrUtil.isEmpty(editAddressReq.name)) {
            GMToastUtil.showToast("请先添加收货人");
            return false;
        } else if (GMStrUtil.isEmpty(editAddressReq.phone)) {
            GMToastUtil.showToast("请先添加手机号");
            return false;
        } else if (GMStrUtil.isEmpty(editAddressReq.address)) {
            GMToastUtil.showToast("请先添加收货地址");
            return false;
        }
        return true;
    }
}
