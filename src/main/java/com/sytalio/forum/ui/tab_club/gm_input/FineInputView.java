/*
 * Hosts the reply input bar in a PopupWindow pinned to the bottom of the activity window, with a
 * panel below it sized to the soft keyboard. The owner sets the optional buttons, the hint and the
 * listener, then calls initialize once with the measured keyboard height. After that, show and
 * dismiss toggle the popup. Taps, outside touches, the Back key and send are all forwarded to
 * OnInputListener, which decides how the keyboard and panels react. Picked image paths come back
 * through updateImages and are read out with getImageModels.
 */
package com.sytalio.forum.ui.tab_club.gm_input;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.gm.matisse.Matisse;
import com.gm.matisse.MimeType;
import com.gm.matisse.engine.impl.GlideEngine;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.edit.ImageModel;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴在软键盘上方的回复输入框：文字、表情/图片面板切换、@用户、发送
 */
public class FineInputView implements View.OnClickListener {
    /**
     * Public so that the activity can match the picker's result by this code.
     */
    public static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * Caps the picker at 9 images. The second limit passed with it, for videos, is 0.
     */
    private static final int MAX_IMAGE_NUM = 9;

    private Activity mActivity;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private EditText et_input;
    private ImageView iv_emoji, iv_image, iv_at;
    private View tv_send;
    private LinearLayout ll_images;
    private View fl_panel;
    private OnInputListener mOnInputListener;

    private boolean isShowImages, isShowAtUsers;
    /**
     * The emoji and upload states exclude each other: opening one clears the other, and dismiss
     * clears both.
     */
    private boolean isEmojiShow, isUploadShow;
    private int editType;
    /**
     * Rebuilt on every updateImages call. getImageModels hands out this same list, so holders of
     * it see later updates.
     */
    private List<ImageModel> mImageModels = new ArrayList<>();

    public FineInputView(Activity activity) {
        mActivity = activity;
        // Inflated with no parent; the popup created in initialize gives the view its window.
        mContentView = LayoutInflater.from(activity).inflate(R.layout.fine_input_view, null);
        et_input = (EditText) mContentView.findViewById(R.id.et_input);
        iv_emoji = (ImageView) mContentView.findViewById(R.id.iv_emoji);
        iv_image = (ImageView) mContentView.findViewById(R.id.iv_image);
        iv_at = (ImageView) mContentView.findViewById(R.id.iv_at);
        tv_send = mContentView.findViewById(R.id.tv_send);
        ll_images = (LinearLayout) mContentView.findViewById(R.id.ll_images);
        fl_panel = mContentView.findViewById(R.id.fl_panel);
        // The text field is routed too, so the listener hears about taps on the text as well as on
        // the buttons.
        et_input.setOnClickListener(this);
        iv_emoji.setOnClickListener(this);
        iv_image.setOnClickListener(this);
        iv_at.setOnClickListener(this);
        tv_send.setOnClickListener(this);
    }

    public void isShowImages(boolean showImages) {
        isShowImages = showImages;
        // GONE rather than INVISIBLE, so the remaining icons close up.
        iv_image.setVisibility(showImages ? View.VISIBLE : View.GONE);
    }

    public void isShowAtUsers(boolean showAtUsers) {
        isShowAtUsers = showAtUsers;
        iv_at.setVisibility(showAtUsers ? View.VISIBLE : View.GONE);
    }

    public void setTextHint(String hint) {
        et_input.setHint(hint);
    }

    public void setEditType(int editType) {
        this.editType = editType;
    }

    public void setOnInputListener(OnInputListener listener) {
        mOnInputListener = listener;
    }

    /**
     * 键盘第一次弹出时创建：面板高度与键盘相同
     */
    public void initialize(int keyboardHeight) {
        // The panel takes the keyboard's height, so swapping the keyboard for the panel leaves the
        // bar in the same place. A 700 px keyboard gives a 700 px panel.
        ViewGroup.LayoutParams params = fl_panel.getLayoutParams();
        params.height = keyboardHeight;
        fl_panel.setLayoutParams(params);
        // Starts hidden; only the emoji toggle in onClick shows it.
        fl_panel.setVisibility(View.GONE);

        // Full width, content height and focusable, which lets the EditText take text and key
        // events inside the popup.
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background is set so that outside touches and key events reach the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        // ADJUST_RESIZE makes the popup sit above the keyboard instead of being covered by it.
        mPopupWindow.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Outside touches are consumed and reported instead of letting the popup close
                // itself, so dismissal stays with the listener.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (mOnInputListener != null) {
                        mOnInputListener.onCanceledOnTouchOutside();
                    }
                    return true;
                }
                return false;
            }
        });
        // The content view must be focusable in touch mode for its key listener to receive Back.
        mContentView.setFocusableInTouchMode(true);
        mContentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release is handled, so one press reports Back once.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (mOnInputListener != null) {
                        mOnInputListener.onBackPressed();
                    }
                    return true;
                }
                return false;
            }
        });
        // initialize ends by showing the popup, so call it once, after the keyboard height is
        // known.
        show();
    }

    public void show() {
        // Before initialize there is no popup to show, but focus still moves to the text field.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            // The decor view supplies the window token. Gravity.BOTTOM with zero offsets pins the
            // bar to the bottom edge.
            View parent = mActivity.getWindow().getDecorView();
            mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            VdsAgent.showAtLocation(mPopupWindow, parent, Gravity.BOTTOM, 0, 0);
        }
        changeFocus(true);
    }

    public void dismiss() {
        // Panel state is reset before hiding, so the next show starts with no panel open.
        isEmojiShow = false;
        isUploadShow = false;
        if (fl_panel != null) {
            fl_panel.setVisibility(View.GONE);
        }
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void changeFocus(boolean focus) {
        if (focus) {
            et_input.requestFocus();
        } else {
            et_input.clearFocus();
        }
    }

    /**
     * 选中的本地图片
     */
    public void updateImages(List<String> imgList) {
        // The models and thumbnails are cleared first, so each call replaces the images instead of
        // adding to them.
        mImageModels.clear();
        ll_images.removeAllViews();
        // A null list leaves both the models and the thumbnails empty.
        if (imgList == null) {
            return;
        }
        // 60 dp is converted to pixels by hand. At density 3.0 that is 180 px per thumbnail, with
        // a right margin of 180 / 6 = 30 px.
        int size = (int) (60 * mActivity.getResources().getDisplayMetrics().density);
        for (String path : imgList) {
            // Models are added in path order, so model i matches thumbnail i.
            mImageModels.add(ImageModel.buildFileUrl(path));
            ImageView imageView = new ImageView(mActivity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = size / 6;
            ll_images.addView(imageView, params);
            // Glide loads the file into the view asynchronously, and CENTER_CROP fills the square.
            com.bumptech.glide.Glide.with(mActivity).load(path).into(imageView);
        }
        ll_images.setVisibility(mImageModels.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public List<ImageModel> getImageModels() {
        return mImageModels;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Without a listener, every click, send included, is ignored.
        if (mOnInputListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_send) {
            // The text is trimmed, so spaces alone arrive as an empty string. The field is not
            // cleared here.
            mOnInputListener.onSendMessage(et_input.getText().toString().trim());
        } else if (id == R.id.iv_emoji) {
            // Each tap flips the emoji panel and always leaves upload mode, so two taps show and
            // then hide the panel.
            isEmojiShow = !isEmojiShow;
            isUploadShow = false;
            fl_panel.setVisibility(isEmojiShow ? View.VISIBLE : View.GONE);
            mOnInputListener.onSwitchInputState(isEmojiShow);
        } else if (id == R.id.iv_image) {
            // This toggle never changes fl_panel. The picker opens only when the toggle turns on,
            // so every second tap just reports off.
            isUploadShow = !isUploadShow;
            isEmojiShow = false;
            mOnInputListener.onSwitchUploadState(isUploadShow);
            if (isUploadShow) {
                // 选图结果由 Activity 的 onActivityResult 通过 FineInput.setImages 传回
                Matisse.from(mActivity)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .maxSelectablePerMediaType(MAX_IMAGE_NUM, 0)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .imageEngine(new GlideEngine())
                        .forResult(REQUEST_CODE_CHOOSE);
            }
        } else if (id == R.id.iv_at) {
            mOnInputListener.onShowAtUser();
        } else if (id == R.id.et_input) {
            mOnInputListener.onClickEditTxt();
        }
    }
}
