/*
 * Composes a message input bar with an EditText, a send button and three radio tabs that open
 * picture, smiley and diary-status panels in a shared bottom area. Checking a tab hides the soft
 * keyboard and shows only that tab's panel. Focusing or tapping the text field hides the bottom
 * area and unchecks every tab, so the keyboard and a panel take turns. The send button follows
 * whether the text is empty. Photos picked elsewhere arrive through EventBus while the view is
 * attached and go to the embedded picture panel; smiley and diary-status callbacks are forwarded
 * to the listeners held by their panels.
 */
package com.sytalio.forum;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.sytalio.photo.choose.bean.PublishType;
import com.gm.photo.choose.event.SelectedPhotoEvent;
import com.gm.photo.choose.ui.SelectedPhotoActivity;
import com.gm.photo.choose.ui.recycle.RecycleAdapter;
import com.gm.photo.choose.ui.recycle.SendBottomPictureLayout;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 底部图片添加，表情添加，发送布局类
 */
public class SendBottomLayout extends LinearLayout {

    private static String TAG = SendBottomLayout.class.getSimpleName();
    /**
     * Obtained once in initView and used by hideSoftInput and showSoftInput.
     */
    private InputMethodManager imm;
    public RadioButton tagPictureRb, tagFaceRb, tagDiaryStatusRb;
    private LinearLayout tagPictureLayout, tagFaceLayout, tagDiaryStatusLayout;
    private RelativeLayout bottomLayout;
    private SendBottomPictureLayout mSendBottomPictureLayout;
    private SendBottomDiaryStatusLayout mDiaryStatusLayout;
    private SendBottomFaceLayout mFaceLayout;

    public static final int RequestCodeChosePicture = 11;
    public static final int RequestCodeChoseCamera = 12;

    /**
     * Exposed to callers. The send button starts disabled and is enabled only while mEditText has
     * text.
     */
    public Button mSendBtn;
    public EditText mEditText;

    public SendBottomLayout(Context context) {
        super(context);
        initView();
    }

    public SendBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public SendBottomLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    private void initView() {
        imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Inflated with a null root and then added with explicit params, so the layout's own root
        // params give way to MATCH_PARENT width and WRAP_CONTENT height.
        View v = inflate(getContext(), R.layout.send_bottom_layout, null);
        addView(v, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        tagPictureRb = (RadioButton) v.findViewById(R.id.send_bottom_tag_picture);
        tagFaceRb = (RadioButton) v.findViewById(R.id.send_bottom_tag_face);
        tagDiaryStatusRb = (RadioButton) v.findViewById(R.id.send_bottom_tag_diary_status);

        bottomLayout = (RelativeLayout) v.findViewById(R.id.send_bottom_content_layout);
        tagPictureLayout = (LinearLayout) v.findViewById(R.id.send_bottom_tag_picture_layout);
        tagFaceLayout = (LinearLayout) v.findViewById(R.id.send_bottom_tag_face_layout);
        tagDiaryStatusLayout = (LinearLayout) v.findViewById(R.id.send_bottom_tag_diary_status_layout);

        mEditText = (EditText) v.findViewById(R.id.send_bottom_tag_edit);
        mSendBtn = (Button) v.findViewById(R.id.send_bottom_tag_send);
        // Disabled until the first text change, after which afterTextChanged keeps it in step with
        // the text.
        mSendBtn.setEnabled(false);
        tagPictureRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                // Only the checked transition acts. The unchecked callback, which hideBottomlayout
                // also triggers, only logs, so unchecking a tab never reopens a panel.
                if (isChecked) {
                    // The keyboard is hidden before the panel is shown, so the panel does not open
                    // underneath the keyboard.
                    SendBottomLayout.this.hideSoftInput();

                    SendBottomLayout.this.showTagPictureView();
                }
                Log.i(TAG, "tag picture" + isChecked);

            }
        });

        tagFaceRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                // Same pattern as the picture tab: act only on checking, hide the keyboard first,
                // then show this tab's panel alone.
                if (isChecked) {
                    SendBottomLayout.this.hideSoftInput();
                    showTagFaceView();
                }
                Log.i(TAG, "tag face" + isChecked);
            }
        });
        tagDiaryStatusRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                if (isChecked) {
                    SendBottomLayout.this.hideSoftInput();
                    showTagDiaryStatusView();
                }
                Log.i(TAG, "tag face" + isChecked);
            }
        });

        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus re-enables the tabs, which setTAGViewEnable(false) may have
                // disabled, and closes any open panel so the keyboard can take its place.
                if (hasFocus) {
                    setTAGViewEnable(true);
                    hideBottomlayout();
                }
            }
        });

        mEditText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap on a field that already has focus fires no focus change, so the click
                // handler closes the panel as well.
                hideBottomlayout();

            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables sending, including text made only of spaces.
                if (s.length() > 0) {
                    mSendBtn.setEnabled(true);
                } else {
                    mSendBtn.setEnabled(false);
                }
            }
        });

        mSendBottomPictureLayout = new SendBottomPictureLayout(getContext());
        mSendBottomPictureLayout.initView(false, true);
        mSendBottomPictureLayout.setOnItemClickListener(new RecycleAdapter.OnItemClickListener() {
            // Taps on an existing thumbnail are ignored here.
            @Override
            public void onClickImage(View view, int position) {
            }

            @Override
            public void onClickAdd(View view) {
                // 选图页选完后用 SelectedPhotoEvent 送回，见 onEvent
                SelectedPhotoActivity.launch(getContext(), PublishType.PHOTO, SendBottomPictureLayout.MAX_COUNT, mSendBottomPictureLayout.getImagePathList());
            }
        });
        tagPictureLayout.addView(mSendBottomPictureLayout,
                new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));

        mDiaryStatusLayout = new SendBottomDiaryStatusLayout(getContext());
        tagDiaryStatusLayout.addView(mDiaryStatusLayout,
                new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
        // The diary-status tab starts hidden; callers reveal it with setTagDiaryVisibility.
        setTagDiaryVisibility(View.GONE);

        mFaceLayout = new SendBottomFaceLayout(getContext());
        tagFaceLayout.addView(mFaceLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

    }

    /**
     * Forwards to the diary panel, which holds the listener.
     */
    public void addDiaryStatusListener(SendBottomDiaryStatusLayout.DiaryStatusListener listener) {
        mDiaryStatusLayout.addDiaryStatusListener(listener);
    }

    /**
     * Forwards to the face panel's listener setter, so a later call replaces the earlier listener.
     */
    public void addFaceListener(SendBottomFaceLayout.ClickFaceListener listener) {
        mFaceLayout.addDiaryStatusListener(listener);
    }

    /**
     * Collapses the whole bottom area and unchecks all three tabs. Their listeners see isChecked
     * false and only log.
     */
    public void hideBottomlayout() {
        bottomLayout.setVisibility(View.GONE);
        tagPictureRb.setChecked(false);
        tagFaceRb.setChecked(false);
        tagDiaryStatusRb.setChecked(false);
    }

    /**
     * Delegates to the embedded picture panel, which holds the paths delivered through onEvent.
     */
    public List<String> getImagePathList() {

        return mSendBottomPictureLayout.getImagePathList();
    }

    /**
     * Disabling first closes the panel and unchecks the tabs, so no panel stays open behind a tab
     * that can no longer be toggled.
     */
    public void setTAGViewEnable(boolean enable) {
        if (enable) {
            tagPictureRb.setEnabled(true);
            tagFaceRb.setEnabled(true);
            tagDiaryStatusRb.setEnabled(true);
        } else {
            hideBottomlayout();
            tagPictureRb.setEnabled(false);
            tagFaceRb.setEnabled(false);
            tagDiaryStatusRb.setEnabled(false);
        }
    }

    /**
     * Takes a View visibility constant such as View.GONE. Only the radio button changes, not the
     * panel behind it.
     */
    public void setTagDiaryVisibility(int visible) {
        tagDiaryStatusRb.setVisibility(visible);
    }

    public void setTagPictureVisibility(int visible) {
        tagPictureRb.setVisibility(visible);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 新的图片布局不走 onActivityResult：选中的图片由 onEvent(SelectedPhotoEvent) 加入
    }

    /**
     * EventBus calls this method by its onEvent name while the view is registered, and it passes
     * the selected paths to the picture panel for display.
     */
    public void onEvent(SelectedPhotoEvent event) {
        mSendBottomPictureLayout.showSelectedPicture(event.selectedPaths);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach limits delivery to the time the view
        // is attached, and lets the bus drop its reference to a detached view.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Each show method makes the bottom area visible and exactly one of the three panels visible.
     * This one is public, and calling it directly opens the picture panel while the tab stays
     * unchecked.
     */
    public void showTagPictureView() {
        bottomLayout.setVisibility(View.VISIBLE);
        tagPictureLayout.setVisibility(View.VISIBLE);
        tagFaceLayout.setVisibility(View.GONE);
        tagDiaryStatusLayout.setVisibility(View.GONE);
    }

    private void showTagFaceView() {
        bottomLayout.setVisibility(View.VISIBLE);
        tagPictureLayout.setVisibility(View.GONE);
        tagFaceLayout.setVisibility(View.VISIBLE);
        tagDiaryStatusLayout.setVisibility(View.GONE);

    }

    private void showTagDiaryStatusView() {
        bottomLayout.setVisibility(View.VISIBLE);
        tagPictureLayout.setVisibility(View.GONE);
        tagFaceLayout.setVisibility(View.GONE);
        tagDiaryStatusLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Passes the window token instead of a specific view, so the keyboard is hidden whichever view
     * in the window has focus.
     */
    public void hideSoftInput() {
        imm.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
    }

    /**
     * showSoftInput acts on a view that has input focus, so the view passed should be focused
     * first.
     */
    public void showSoftInput(View view) {
        imm.showSoftInput(view, 0);
    }

}
