/*
 * Collects the title and body of a free question and hands the finished request to the
 * type-selection screen. The screen can be opened with or without a forum id. Back key and
 * title-bar left icon both ask for confirmation before closing. Commit validates the text, stores
 * it in askQstReq and starts the image upload. sendData then adds the pet, image ids and fid,
 * opens SelectAskTypeActivity with the request and closes this screen.
 */
package com.sytalio.forum.ui.ask.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.edit.AskQstReq;

import java.util.ArrayList;

public class EditFreeAskActivity extends BaseEditAskActivity {

    public static final String KEY_FID = "KEY_FID";
    /**
     * Bundle.getInt returns 0 when KEY_FID is absent, so launch(Context) leaves fid at 0 whenever
     * a bundle is delivered.
     */
    public int fid;
    /**
     * One request object is shared by tv_commit and sendData: text fields are set first, then pet,
     * images and fid are added before it is passed on.
     */
    AskQstReq askQstReq = new AskQstReq();
    protected TextView tv_commit;

    protected AbTitleBar title_bar;

    public static void launch(Context context) {
        ActivityUtil.startActivity(context, EditFreeAskActivity.class);
    }

    public static void launch(Context context, int fid) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FID, fid);
        ActivityUtil.startActivity(context, EditFreeAskActivity.class, bundle);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.activity_edit_free_ask;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        fid = bundle.getInt(KEY_FID);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        initCommonView();
        tv_commit = v(R.id.tv_commit);
        // Both views must be looked up before initTitle and the listeners below, which dereference
        // title_bar and tv_commit.
        title_bar = v(R.id.title_bar);
        initTitle();
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_commit();
            }
        });
        title_bar.getLefIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming ACTION_DOWN of the back key with true stops the default finish, so back goes
        // through the same confirmation as the title-bar icon; other keys fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Confirming finishes the activity; cancelling leaves the editor open with its text intact.
     */
    private void showDialog() {
        GMAlertDialogUtil.showAlertDialog(mContext, "是否取消提问?",
                new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
                    @Override
                    public void onSureClick() {
                        finish();
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    public void initTitle() {
        title_bar.setLeftVisible();
        title_bar.setTitleText(R.string.ask);
    }

    public void tv_commit() {
        // Input is trimmed before the empty check, so a title of only spaces ("   " becomes "") is
        // rejected with a toast and nothing is sent.
        String title = edit_ask_title.getText().toString().trim();
        if (GMStrUtil.isEmpty(title)) {
            GMToastUtil.showToast(R.string.ask_error_title_empty);
            return;
        }
        String content = edit_ask_content.getText().toString().trim();
        if (GMStrUtil.isEmpty(content)) {
            GMToastUtil.showToast(R.string.ask_error_content_empty);
            return;
        }
        // The progress dialog opened here is dismissed in sendData, after the images are uploaded.
        GMProgressDialogUtil.showProgressDialog(mContext);
        askQstReq.subject = title;
        askQstReq.content = content;
        uploadImages(mImageModels);
    }

    /**
     * Receives the ids of the uploaded images; finish() after launching means back from type
     * selection does not return to this editor.
     */
    @Override
    public void sendData(ArrayList<String> imgIds) {
        askQstReq.setPet(mPetResp);
        askQstReq.images = imgIds;
        askQstReq.fid = fid;
        GMProgressDialogUtil.cancelProgressDialog();
        SelectAskTypeActivity.launch(mContext, askQstReq);
        finish();
    }
}
