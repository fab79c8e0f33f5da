/*
 * Shows an address block and, when the order is flagged global, an ID card number section tied to
 * that address. updateAddressInfo takes the address and flag. It switches between the add-address
 * row and the filled-in address row, and between an editable card field and a read-only card line.
 * The card field enables saving once 15 characters are entered; tv_save checks the format, and
 * save posts a BindCartReq that on success swaps to the read-only line. isValid returns false,
 * with a toast or PayCenterGlobalDialog, when no address is set or a global order still shows the
 * card input.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.address.AddressResp;
import com.sytalio.forum.entity.address.BindCartReq;
import com.sytalio.forum.entity.address.BindCartResp;
import com.sytalio.forum.ui.address.AddressListActivity;
import com.sytalio.forum.ui.order.view.PayCenterGlobalDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.address_layout)
public class AddressView extends LinearLayout {

    @ViewById
    RelativeLayout rl_address_add;

    @ViewById
    RelativeLayout rl_address_choose;

    @ViewById
    ImageView iv_clear;

    @ViewById
    TextView tv_name;

    @ViewById
    TextView tv_tel;

    @ViewById
    TextView tv_address;

    @ViewById
    TextView tv_card;

    @ViewById
    TextView tv_save;

    @ViewById
    TextView tv_update;

    @ViewById
    EditText edit_card;

    @ViewById
    View global_view;

    @ViewById
    View edit_card_view;

    @ViewById
    View update_card_view;

    Context mContext;

    /**
     * This is the current address. Null means none is chosen, which shows the add row, makes save
     * send nothing and makes isValid fail.
     */
    AddressResp addressResp = null;

    /**
     * Whether the card section applies. It is set together with addressResp in updateAddressInfo
     * and read by isValid.
     */
    boolean isGlobal = false;

    public AddressView(Context context) {
        super(context);
        init(context);
    }

    public AddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public static AddressView getView(Context context) {
        return AddressView_.build(context);
    }

    private void init(Context context) {
        this.mContext = context;
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.white);
    }

    @AfterViews
    void init() {
        // Saving starts disabled. The watcher below enables it once the input reaches 15
        // characters, the length of the shortest form tv_save accepts.
        tv_save.setEnabled(false);
        edit_card.addTextChangedListener(new TextWatcher() {
            int selectionStart = 0;//创建变量便于记录光标位置
            int selectionEnd = 0;//创建变量便于记录光标位置
            CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;//实时记录输入的字符
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = edit_card.getSelectionStart();//实时记录光标位置
                selectionEnd = edit_card.getSelectionEnd();//实时记录光标位置
                // temp is the CharSequence seen in beforeTextChanged. When it is longer than 18
                // characters, the character before the cursor, plus any selected text, is deleted
                // and the text and cursor are set again.
                if (temp.length() > 18) {
                    GMToastUtil.showToast("身份证号格式不正确");
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    edit_card.setText(s);
                    edit_card.setSelection(tempSelection);
                }

                // 15 is the shorter accepted length; the full format check waits until tv_save is
                // clicked.
                if (s.length() >= 15) {
                    tv_save.setEnabled(true);
                } else {
                    tv_save.setEnabled(false);
                }
            }
        });
    }

    @Click({R.id.rl_address_add, R.id.rl_address_choose})
    void onAddressClick() {
        // With no address chosen, -1 is passed as the current id.
        int addressInfo = addressResp != null ? addressResp.id : -1;
        AddressListActivity.launch(mContext, 13107, addressInfo);
    }

    public void updateAddressInfo(AddressResp addressResp, boolean isGolbal) {
        this.addressResp = addressResp;
        this.isGlobal = isGolbal;
        if (addressResp == null) {
            rl_address_add.setVisibility(View.VISIBLE);
            rl_address_choose.setVisibility(View.GONE);
            // Without an address no card input or card line is shown; only the global view follows
            // the flag.
            if (isGolbal) {
                global_view.setVisibility(View.VISIBLE);
                edit_card_view.setVisibility(View.GONE);
                update_card_view.setVisibility(View.GONE);
            }else{
                global_view.setVisibility(View.GONE);
                edit_card_view.setVisibility(View.GONE);
                update_card_view.setVisibility(View.GONE);
            }
        } else {
            rl_address_add.setVisibility(View.GONE);
            rl_address_choose.setVisibility(View.VISIBLE);

            tv_name.setText(addressResp.name);
            tv_tel.setText(addressResp.phone);

            tv_address.setText(addressResp.getShowAddress());
            if (isGolbal) {
                global_view.setVisibility(View.VISIBLE);
                // A stored card is shown read-only with the update option; otherwise the input is
                // shown, which isValid treats as not yet done.
                if (addressResp.isHaveCard()) {
                    update_card_view.setVisibility(View.VISIBLE);
                    edit_card_view.setVisibility(View.GONE);
                    tv_card.setText(addressResp.card_number);
                } else {
                    update_card_view.setVisibility(View.GONE);
                    edit_card_view.setVisibility(View.VISIBLE);
                }
            } else {
                global_view.setVisibility(View.GONE);
                edit_card_view.setVisibility(View.GONE);
                update_card_view.setVisibility(View.GONE);
            }
        }
    }

    @Click
    void iv_clear() {
        edit_card.getEditableText().clear();
    }

    @Click
    void tv_save() {
        // Trimming and upper-casing run before matching, so a trailing lowercase x is sent as X.
        // Valid input is 15 digits, or 17 digits followed by a digit or X.
        String cu_card_num = edit_card.getText().toString().trim().toUpperCase();
        String regex = "([0-9]{15})|([0-9]{17}[0-9xX])";
        if (!cu_card_num.matches(regex)) {
            GMToastUtil.showToast("身份证号格式不正确");
        } else {
            save(cu_card_num);
        }
    }

    public void save(String card_num) {
        BindCartReq req = new BindCartReq();
        req.card_num = card_num;
        // The request is partly filled before this check, but nothing is sent without an address
        // id to bind the card to.
        if (addressResp == null) {
            return;
        }
        req.add_id = addressResp.id;
        // Only success is handled here; failures go to GMApiHandler's default handling and leave
        // the input visible.
        req.httpData(mContext, new GMApiHandler<BindCartResp>() {

            @Override
            public void onGMSuccess(BindCartResp bindCartResp) {
                tv_card.setText(bindCartResp.card_num);
                edit_card_view.setVisibility(GONE);
                update_card_view.setVisibility(VISIBLE);
                GMToastUtil.showToast("保存成功");

            }

        });

    }

    @Click
    void tv_update() {
        edit_card_view.setVisibility(VISIBLE);
        // The input is emptied through iv_clear's click so the number is typed again, and an empty
        // field keeps saving disabled through the watcher.
        iv_clear.performClick();
        update_card_view.setVisibility(GONE);
    }

    public boolean isValid() {
        if (addressResp == null) {
            GMToastUtil.showToast(R.string.error_address_null);
            return false;
        }

        if (isGlobal) {
            // A global order still showing the card input has no saved card yet, so the dialog is
            // shown and the check fails.
            if (edit_card_view.getVisibility() == View.VISIBLE) {
                PayCenterGlobalDialog.showDialog(mContext);
                return false;
            }
        }
        return true;
    }

}
