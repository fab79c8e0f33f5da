/*
 * Builds a bottom reply bar entirely in code. It holds a 40dp toolbar with a weighted text field
 * and a send button, plus optional face and picture panels that share one container placed below
 * the toolbar. The constructor creates the toolbar and binds the focus and touch listeners;
 * enableFace and enablePicture then build each toggle box and panel, and subclasses decide where
 * the boxes sit. The two boxes exclude each other and their checked state drives panel visibility,
 * so most hiding works by unchecking them. Send is enabled only when the text fits maxTextCount
 * and there is text or at least one image.
 */
package com.sytalio.forum.ui.tab_club.view.input;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.common.app.AppContext;
import com.gm.common.utils.KeyboardUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.utils.DensityUtil;
import com.gm.photo.choose.ui.recycle.RecycleAdapter;
import com.gm.photo.choose.ui.recycle.SendBottomPictureLayout;
import com.gm.rich.view.input.FaceLayout;
import com.sytalio.forum.R;

import java.util.ArrayList;

public abstract class AbstractBottomReplyLayout extends RelativeLayout {

    // 底部menu
    protected LinearLayout toolBar;
    // 输入框背景
    protected LinearLayout editBg;
    public EditText editText;
    protected Button sendButton;

    protected CheckBox faceCheckBox, pictureCheckBox;
    public FrameLayout panelContainer;
    protected TextView imageCountView;

    public FaceLayout faceLayout;
    public SendBottomPictureLayout pictureLayout;

    protected LinearLayout.LayoutParams layoutParams;
    protected InputMethodManager inputMethodManager;
    public Activity act;

    /**
     * Left margin of the send button inside the toolbar, converted from 10dp once when the field
     * is initialised.
     */
    protected int sendMargin = DensityUtil.dpToPx(AppContext.getContext(), 10);

    public OnClickListener sendClickListener;

    boolean ignoreHide = true;

    /**
     * Compared against the raw length of the editable, so leading and trailing spaces count toward
     * the limit even though they do not count as content.
     */
    public int maxTextCount = 200;
    /**
     * Passed to the picture panel when it is built; setMaxImageCount updates both the field and
     * the panel later.
     */
    public int maxImageCount = 9;

    public AbstractBottomReplyLayout(Context context) {
        this(context, null);
    }

    public AbstractBottomReplyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractBottomReplyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The cast means this view can only be inflated or constructed with an Activity context;
        // any other Context throws ClassCastException here.
        act = (Activity) context;
        setBackgroundColor(ResUtil.getColor(R.color.trans));

        // A single params instance, vertically centred with 5dp side margins, that subclasses pass
        // when attaching the face and picture toggle boxes.
        this.layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.layoutParams.leftMargin = DensityUtil.dpToPx(act, 5);
        this.layoutParams.rightMargin = DensityUtil.dpToPx(act, 5);
        this.layoutParams.gravity = Gravity.CENTER_VERTICAL;

        initialize(context);
    }

    private void initSendBar() {
        if (toolBar == null) {
            RelativeLayout.LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(act, 40));
            toolBar = new LinearLayout(act);

            int top = DensityUtil.dpToPx(act, 5);
            int bottom = DensityUtil.dpToPx(act, 5);
            toolBar.setOrientation(LinearLayout.HORIZONTAL);
            toolBar.setBackgroundResource(R.drawable.bg_reply_detail);
            toolBar.setPadding(DensityUtil.dpToPx(act, 10), top, DensityUtil.dpToPx(act, 10), bottom);
            toolBar.setGravity(Gravity.CENTER_VERTICAL);

            // The input box must be created before the send button, because initSendButton
            // attaches its TextWatcher to editText and expects it to exist; this also puts the
            // field left of the button.
            initInputBox();
            initSendButton(ResUtil.getString(R.string.send));
            // Id 1 is the anchor for the panel container's BELOW rule, so the two must stay in
            // sync.
            toolBar.setId(1);
            addView(toolBar, param);
        }
    }

    private void initInputBox() {
        editBg = new LinearLayout(act);
        editBg.setBackgroundResource(R.drawable.bg_white_corner_with_gray_border);
        editBg.setOrientation(LinearLayout.HORIZONTAL);
        editBg.setGravity(Gravity.CENTER_VERTICAL);

        editText = new EditText(act);
        // Single line, so pressing Enter does not add a newline; key handling can be supplied
        // through setEditKeyListener.
        editText.setSingleLine();
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setBackgroundDrawable(null);
        editText.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_2));
        editText.setHintTextColor(ResUtil.getColor(R.color.app_common_hint));
        editText.setTextSize(14);
        editText.setPadding(DensityUtil.dpToPx(act, 2), DensityUtil.dpToPx(act, 2), DensityUtil.dpToPx(act, 2), DensityUtil.dpToPx(act, 2));
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        // 0 权重1就ok
        toolBar.addView(editBg, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        editBg.addView(editText, editParams);
    }

    private void initFaceButton() {
        faceCheckBox = new CheckBox(act);
        faceCheckBox.setBackgroundDrawable(null);
        faceCheckBox.setButtonDrawable(R.drawable.selector_reply_bottom_face);
        // Placement is left to the subclass, which can use editBg, toolBar and layoutParams
        // because they already exist by the time enableFace runs.
        attachFaceButton();
    }

    public void attachPictureButton() {
    }

    private void initPictureButton(boolean showDisplay) {
        pictureCheckBox = new CheckBox(act);
        pictureCheckBox.setBackgroundDrawable(null);
        pictureCheckBox.setButtonDrawable(R.drawable.selector_reply_add_picture);
        // The count badge is optional; when it is skipped, imageCountView stays null and
        // updateImageCount does nothing.
        if (showDisplay) {
            initImageCount();
        }
        attachPictureButton();
    }

    public void updateImageCount() {
        if (imageCountView != null) {
            ArrayList<String> pics = pictureLayout.getImagePathList();
            int size = pics.size();
            // With no images the badge is hidden and the toolbar moves back to the top. With three
            // images the badge shows "3" and the toolbar drops 20dp, leaving room for the badge
            // above it.
            if (size == 0) {
                imageCountView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) toolBar.getLayoutParams();
                param.topMargin = DensityUtil.dpToPx(act, 0);
                toolBar.setLayoutParams(param);

            } else {
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) toolBar.getLayoutParams();
                param.topMargin = DensityUtil.dpToPx(act, 20);
                toolBar.setLayoutParams(param);

                imageCountView.setVisibility(View.VISIBLE);
                imageCountView.setText(size + "");
            }
        }
    }

    private void initImageCount() {
        imageCountView = new TextView(act);
        // The badge is 20x30dp and is added with no position rules, so it sits at the top-left of
        // this layout, 15dp in, overlapping the space opened by the toolbar's top margin.
        RelativeLayout.LayoutParams param = new LayoutParams(DensityUtil.dpToPx(act, 20), DensityUtil.dpToPx(act, 30));
        param.leftMargin = DensityUtil.dpToPx(act, 15);
        imageCountView.setTextColor(ResUtil.getColor(R.color.white));
        imageCountView.setTextSize(12);
        imageCountView.setBackgroundResource(R.drawable.post_reply_image_count);
        imageCountView.setPadding(0, DensityUtil.dpToPx(act, 5), 0, 0);
        imageCountView.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(imageCountView, param);
    }

    private void initialize(Context context) {
        act = (Activity) context;
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Must run before bindListeners, which dereferences editText created inside initSendBar.
        initSendBar();
        bindListeners();
    }

    private void initSendButton(String text) {
        sendButton = new Button(act);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dpToPx(act, 50), LayoutParams.WRAP_CONTENT);
        sendButton.setBackgroundResource(R.drawable.reply_send_p);
        params.leftMargin = sendMargin;
        toolBar.addView(sendButton, params);

        sendButton.setBackgroundResource(R.drawable.selector_bottom_send_bg);
        // Send starts disabled; only the text watcher, the picture item callback and clearInput
        // change it afterwards.
        sendButton.setEnabled(false);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 文字不超长且有文字或图片时才能发送
                int editCount = s.length();
                // Enabled only when length is at most maxTextCount and either the trimmed text or
                // the image list is non-empty. With limit 200: "  " and no images disables, "hi"
                // enables, and 201 characters disables even with images.
                if (editCount <= maxTextCount && (!TextUtils.isEmpty(s.toString().trim()) || getImagePathList().size() > 0)) {
                    sendButton.setEnabled(true);
                } else {
                    sendButton.setEnabled(false);
                }
            }
        });
    }

    private void initFacePanel() {
        if (faceLayout == null) {
            initPanelContainer();
            faceLayout = new FaceLayout(act);
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(act, 150));
            int padding = DensityUtil.dpToPx(act, 10);
            faceLayout.setPadding(padding, padding, padding, padding);
            panelContainer.addView(faceLayout, param);
            // Starts hidden; the face toggle's checked listener shows it.
            faceLayout.setVisibility(GONE);

            // Gives the panel the field to write selected faces into.
            faceLayout.setEditText(editText);
        }
    }

    private void initPicturePanel() {
        if (pictureLayout == null) {
            initPanelContainer();
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            pictureLayout = new SendBottomPictureLayout(getContext());
            pictureLayout.setLayoutHeightInPx(DensityUtil.dpToPx(getContext(), 30));
            pictureLayout.initView(false, false);
            pictureLayout.getChildAt(0).setBackgroundColor(ResUtil.getColor(R.color.global_activity_bg));
            param.gravity = Gravity.BOTTOM;
            param.topMargin = DensityUtil.dpToPx(act, 10);
            param.bottomMargin = DensityUtil.dpToPx(act, 10);
            pictureLayout.setPadding(DensityUtil.dpToPx(act, 10), 0, DensityUtil.dpToPx(act, 10), 0);
            pictureLayout.setOnItemClickListener(new RecycleAdapter.OnItemClickListener() {

                public void onClickAdd(View view) {
                }

                public void onClickImage(View view, int position) {
                    Editable s = editText.getEditableText();
                    int editCount = s.length();
                    // Repeats the text watcher's rule, because image clicks change the list
                    // without editing text and would otherwise leave the button state stale.
                    if (editCount <= maxTextCount && (!TextUtils.isEmpty(s.toString().trim()) || getImagePathList().size() > 0)) {
                        sendButton.setEnabled(true);
                    } else {
                        sendButton.setEnabled(false);
                    }
                }
            });
            panelContainer.addView(pictureLayout, param);
            pictureLayout.setVisibility(GONE);

            // The limit is set after the panel is added, and the count badge is then synced with
            // whatever the panel already holds.
            pictureLayout.setMaxCount(maxImageCount);
            updateImageCount();
        }
    }

    private void initPanelContainer() {
        if (panelContainer == null) {
            panelContainer = new FrameLayout(act);
            LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Anchors the container below the view with id 1, the toolbar, so opening a panel
            // pushes it below the input row within this layout.
            param.addRule(BELOW, 1);
            addView(panelContainer, param);
            panelContainer.setVisibility(GONE);
            panelContainer.setBackgroundResource(R.color.global_activity_bg);
        }
    }

    public void hidePanels() {
        if (faceLayout != null && faceLayout.getVisibility() == VISIBLE) {
            // Unchecking fires the toggle's listener, which hides the container and that panel,
            // but only if enableFace or enablePicture has installed it.
            faceCheckBox.setChecked(false);
        }

        if (pictureLayout != null && pictureLayout.getVisibility() == VISIBLE) {
            pictureCheckBox.setChecked(false);
        }

        // Hides the container directly as well, covering the case where no checked listener hid
        // it.
        if (panelContainer != null && panelContainer.getVisibility() == VISIBLE) {
            panelContainer.setVisibility(GONE);
        }
    }

    public void delayedHide() {
        hideSoftInput();
        // A Handler with no Looper argument binds to the calling thread's Looper, so this must be
        // called on a thread that has one, normally the UI thread.
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                delayedHideHandler();
            }
        };
        // After 200ms the keyboard is hidden a second time, and a further 200ms later the panels
        // are hidden, about 400ms after the call.
        handler.sendEmptyMessageDelayed(1, 200);
    }

    final void delayedHideHandler() {
        hideSoftInput();
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                // Panels are closed only if the container was ever created; otherwise there is
                // nothing to hide.
                if (panelContainer != null) {
                    hidePanels();
                }
            }
        };
        handler.sendEmptyMessageDelayed(1, 200);
    }

    public void hideSoftInput() {
        if (editText != null) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void hideAll() {
        // Same steps as hidePanels, but the keyboard is closed through KeyboardUtil instead of
        // this view's InputMethodManager.
        KeyboardUtil.hide(act, editText);
        if (faceLayout != null && faceLayout.getVisibility() == VISIBLE) {
            faceCheckBox.setChecked(false);
        }

        if (pictureLayout != null && pictureLayout.getVisibility() == VISIBLE) {
            pictureCheckBox.setChecked(false);
        }

        if (panelContainer != null && panelContainer.getVisibility() == VISIBLE) {
            panelContainer.setVisibility(GONE);
        }
    }

    /**
     * Both focus gain and touch-up trigger hidePanels, so a tap on an already focused box also
     * closes open panels.
     */
    private void bindListeners() {
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hidePanels();
                }
            }
        });

        editText.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    hidePanels();
                }
                // Returning false leaves the touch unconsumed, so the field still moves the
                // cursor, takes focus and opens the keyboard.
                return false;
            }
        });
    }

    public void setSendBtnClickListener(OnClickListener sendClickListener) {
        // Builds the send bar if it is absent, so the listener always has a button to attach to.
        if (sendButton == null) {
            initSendBar();
        }
        this.sendClickListener = sendClickListener;
        sendButton.setOnClickListener(this.sendClickListener);
    }

    public void setEditKeyListener(OnKeyListener listener, int imeOptions) {
        editText.setOnKeyListener(listener);
        editText.setImeOptions(imeOptions);
    }

    public String getEditContent() {
        return editText.getText().toString().trim();
    }

    public ArrayList<String> getImagePathList() {
        // Before enablePicture there is no picture panel, and a fresh empty list is returned so
        // callers such as the send rule can call size() safely.
        if (pictureLayout != null) {
            return pictureLayout.getImagePathList();
        } else {
            return new ArrayList<String>();
        }
    }

    public void setImagePaths(ArrayList<String> imageList) {
        // Requires enablePicture to have run first; pictureLayout is not null-checked here.
        pictureLayout.showSelectedPicture(imageList);
        updateImageCount();
    }

    /**
     * 撤销表情和图片面板的显示
     */
    public boolean dismissFacePanel() {
        // Returns true only when an open panel was actually closed, and false when nothing was
        // showing.
        if (panelContainer != null && panelContainer.getVisibility() == VISIBLE) {
            ignoreHide = false;
            hidePanels();
            ignoreHide = true;
            return true;
        }
        return false;
    }

    public void enablePicture(boolean showDisplay) {
        initPictureButton(showDisplay);

        initPicturePanel();
        pictureCheckBox.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the picture box first unchecks the face box, whose listener hides the
                // container. The container is therefore made visible again afterwards, and
                // reversing these two steps would leave the picture panel inside a hidden
                // container.
                if (isChecked) {
                    if (faceLayout != null) {
                        faceLayout.setVisibility(GONE);
                        faceCheckBox.setChecked(false);
                    }
                    panelContainer.setVisibility(VISIBLE);
                    pictureLayout.setVisibility(VISIBLE);
                } else {
                    panelContainer.setVisibility(GONE);
                    pictureLayout.setVisibility(GONE);
                }
            }
        });
    }

    public void enableFace() {
        initFaceButton();

        initFacePanel();
        faceCheckBox.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Mirror of the picture toggle: unchecking the picture box hides the
                    // container, so it is shown again below.
                    if (pictureLayout != null) {
                        pictureLayout.setVisibility(GONE);
                        pictureCheckBox.setChecked(false);
                    }
                    panelContainer.setVisibility(View.VISIBLE);
                    faceLayout.setVisibility(VISIBLE);
                } else {
                    panelContainer.setVisibility(View.GONE);
                    faceLayout.setVisibility(View.GONE);
                }
            }
        });

    }

    public void setEditTextHint(String string) {
        editText.setHint(string);
    }

    public void addBottomView(View view) {
        // Index 0 puts the view at the far left of the toolbar, before the input box and any
        // toggle already inserted at the front.
        toolBar.addView(view, 0);
    }

    public Button getSendBtn() {
        return sendButton;
    }

    public void setMaxTextCount(int count) {
        this.maxTextCount = count;
    }

    /**
     * 清空输入框内容、选中的图片、隐藏所有面板、隐藏键盘
     */
    public void resetInput(boolean needClear) {
        if (needClear) {
            // With needClear false, the text and images are kept, and only the panels and keyboard
            // are closed.
            clearInput();
        }
        hidePanels();
        hideSoftInput();
    }

    /**
     * 清空输入框
     */
    public void clearInput() {
        // Clearing the text runs the watcher while images may still be present, which can
        // re-enable send. The explicit disable below runs after the images are removed.
        editText.setText("");
        if (pictureLayout != null) {
            pictureLayout.removeItems(pictureLayout.getImagePathList());
        }
        if (faceLayout != null) {
            faceLayout.reset();
        }
        sendButton.setEnabled(false);
        updateImageCount();
    }

    public void setMaxImageCount(int i) {
        maxImageCount = i;
        // Requires the picture panel to exist; calling this before enablePicture dereferences a
        // null pictureLayout.
        pictureLayout.setMaxCount(i);
    }

    public boolean shouldInterceptTouch(View v) {
        // && binds tighter than ||, so this is true when the panel container is visible, or else
        // when the keyboard appears open for v.
        return panelContainer != null && panelContainer.getVisibility() == VISIBLE || isKeyboardShowing(v);
    }

    private boolean isKeyboardShowing(View v) {
        Rect r = new Rect();
        v.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = v.getResources().getDisplayMetrics();
        // r.bottom is the position above soft keypad or device button.
        // if keypad is shown, the r.bottom is smaller than that before.
        int keypadHeight = v.getBottom() - r.bottom;

        // The keyboard counts as open when the view extends more than 100dp below the visible
        // frame. At density 3 the threshold is 300px, so a view bottom of 2000 with a frame bottom
        // of 1200 gives 800 and returns true.
        if (keypadHeight > (dm.density * 100)) {
            // keyboard is opened
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called from initFaceButton during enableFace; the implementation must add faceCheckBox to a
     * parent.
     */
    public abstract void attachFaceButton();
}
