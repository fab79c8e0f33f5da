/*
 * Builds the charge-ask input toolbar by inflating its layout and handing the edit field, send
 * button and picture button to the rich-edit base class through the create hooks. Tapping the
 * picture button opens the photo picker. When the camera, storage and audio permissions are not
 * all held at construction, a tap on the base class's picture button asks for them through the
 * running ChargeAskDetailActivity. It only calls setImgBtnListener once they are granted.
 */
package com.sytalio.forum.ui.ask.views.input;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.common.utils.ViewUtil;
import com.sytalio.photo.choose.bean.PublishType;
import com.gm.photo.choose.ui.SelectedPhotoActivity;
import com.gm.rich.view.input.BaseRichEditLayout;
import com.gm.rich.view.input.InputSelectView;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.ask.detail.ChargeAskDetailActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import pub.devrel.easypermissions.EasyPermissions;

public class AskChargeInputBar extends BaseRichEditLayout {
    /**
     * Has the same value as the literal request code 1 that the constructor passes to
     * requestPermissions.
     */
    static final int REQUEST_PERMISSIONS = 1;
    /**
     * Checked as one set, so EasyPermissions.hasPermissions is true only when all four are
     * granted.
     */
    private static String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};
    /**
     * Set in createContainer; it is looked up by the same id, inputSelectPicture, that
     * createImgBtn returns.
     */
    InputSelectView imageBtn;

    public AskChargeInputBar(Context context) {
        this(context, null);
    }

    public AskChargeInputBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AskChargeInputBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super, so it relies on the base constructor having already set mContext and
        // imgBtn.
        if (!EasyPermissions.hasPermissions(mContext, permissions)) {
            imgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Checks again on every tap, because the permissions may have been granted
                    // since construction.
                    if (!EasyPermissions.hasPermissions(mContext, permissions)) {
                        // Needs ChargeAskDetailActivity.sInstance to be a live activity; the
                        // permission result goes to that activity, not to this view.
                        ActivityCompat.requestPermissions(ChargeAskDetailActivity.sInstance, permissions, 1);
                    } else {
                        setImgBtnListener();
                    }
                }
            });
        } else {
            setImgBtnListener();
        }
    }

    @Override
    public View createContainer() {
        View view = View.inflate(mContext, R.layout.charge_ask_input_layout, null);
        imageBtn = ViewUtil.find(view, R.id.inputSelectPicture);
        imageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Starts the photo picker in photo mode, passing 1 and a new empty list.
                SelectedPhotoActivity.launch(mContext, PublishType.PHOTO, 1, new ArrayList<String>());
            }
        });
        return view;
    }

    @Override
    public EditText createEdit(View container) {
        return ViewUtil.find(container, R.id.rich_edit);
    }

    @Override
    public TextView createSentView(View container) {
        return ViewUtil.find(container, R.id.btn_send);
    }

    @Override
    public InputSelectView createImgBtn(View view) {
        return ViewUtil.find(view, R.id.inputSelectPicture);
    }
}
