/*
 * Builds a reply input bar in code: a horizontal row holding a weighted single-line EditText and a
 * send button, with optional emoji and picture panels stacked in a shared FrameLayout below the
 * row. The constructor builds the row and the edit listeners. Callers then opt into panels through
 * initFaceSelect and initPictureSelect, and wire sending through setSendBtnClickListener. The
 * keyboard and the two panels take turns: opening a panel hides the keyboard and shows that panel
 * after 200 ms while deselecting the other button, and touching or focusing the text closes both
 * panels. Subclasses must supply initExtraViews, called when the emoji button is created, and may
 * override onBottomInit, called when the picture button is created.
 */
package com.sytalio.forum.views.input;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.base.app.BaseApplication;
import com.gm.common.utils.KeyboardUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.DisplayUtil;
import com.gm.common.utils.ToastUtil;
import com.sytalio.photo.choose.bean.PublishType;
import com.gm.photo.choose.ui.SelectedPhotoActivity;
import com.gm.photo.choose.ui.recycle.PictureAdapter;
import com.gm.photo.choose.ui.recycle.SendBottomPictureLayout;
import com.gm.rich.view.input.FaceLayout;
import com.sytalio.forum.R;

import java.util.ArrayList;

/**
 * 评论回复输入栏，抽取出来的公共部分
 */
public abstract class AbstractBottomReplyLayout extends RelativeLayout {

    /** 输入栏底部的选择模块显示区 */
    public FrameLayout bottomContainer;
    /** 输入框目前只有单行模式，可以在外部设置多行 */
    public EditText inputEdit;
    /** 输入栏 */
    protected LinearLayout inputBar;
    /** 表情选择模块 */
    public FaceLayout faceLayout;
    /** 表情选择按钮 */
    protected InputSelectView faceSelectView;
    /** 图片选择按钮 */
    protected InputSelectView pictureSelectView;
    /** 图片选择数量 */
    protected TextView pictureCountView;
    /** 图片选择模块 */
    public SendBottomPictureLayout pictureLayout;
    /** 发送按钮 */
    protected Button sendButton;
    /** 发送按钮离左边的距离 */
    protected int sendMargin = DisplayUtil.dip2px(BaseApplication.getContext(), 10);
    /** 输入框手动输入最多字数 */
    public int maxTextCount = 200;
    /** 上传图片最大数量 */
    public int maxImageCount = 9;

    /** 所在的Activity */
    public Activity activity;
    /** 输入法管理 */
    protected InputMethodManager inputMethodManager;
    /** 默认的按钮布局参数 */
    protected LinearLayout.LayoutParams defaultParams;
    /**
     * Last listener given to setSendBtnClickListener; it is also the send button's click listener.
     */
    public View.OnClickListener sendClickListener;
    /**
     * Background wrapper that holds inputEdit and takes the row width left over by the send
     * button.
     */
    protected LinearLayout editContainer;

    /**
     * The context is cast straight to Activity, so any other Context throws ClassCastException.
     * init runs last, after defaultParams exists.
     */
    public AbstractBottomReplyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        activity = (Activity)context;

        setBackgroundColor(ResUtil.getColor(R.color.trans));

        defaultParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        defaultParams.leftMargin = DisplayUtil.dip2px(activity, 5.0f);
        defaultParams.rightMargin = DisplayUtil.dip2px(activity, 5.0f);
        defaultParams.gravity = Gravity.CENTER_VERTICAL;

        // 初始化开始
        init(context);
    }

    public AbstractBottomReplyLayout(Context context) {
        // Chains to the two-argument constructor, which passes defStyle 0 to the full constructor.
        this(context, null);
    }

    public AbstractBottomReplyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        activity = (Activity)context;
        // Kept for hideKeyboard, which needs the manager and the EditText's window token.
        inputMethodManager = (InputMethodManager)getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // 初始化输入行
        initInputRow();
        // 初始化按钮和编辑事件监听
        setupEditListeners();
    }

    /**
     * Must run after initInputRow, which creates the inputEdit these listeners attach to.
     */
    private void setupEditListeners() {

        // Gaining focus closes the panels and clears both button selections so a panel and the
        // keyboard are not shown together. Losing focus does nothing.
        inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (activity.isFinishing()) {
                    return;
                }
                if (hasFocus) {
                    if (activity.isFinishing()) {
                        return;
                    }
                    hidePanels();
                    if (faceSelectView != null) {
                        faceSelectView.updateSelection(false, false);
                    }
                    if (pictureSelectView != null) {
                        pictureSelectView.updateSelection(false, false);
                    }
                }
            }
        });


        // A touch does the same reset. Returning false lets the EditText still handle the touch
        // itself.
        inputEdit.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hidePanels();
                if (faceSelectView != null) {
                    faceSelectView.updateSelection(false, false);
                }
                if (pictureSelectView != null) {
                    pictureSelectView.updateSelection(false, false);
                }
                return false;
            }
        });
    }


    //========================================== 初始化选择按钮，由外部按需调用
    public void initPictureSelect(boolean needPictureTitle) {
        // The picture button and panel must exist before the listener is attached. Selecting the
        // button shows the panel; deselecting it refocuses the text and brings the keyboard back.
        createPictureSelectView(needPictureTitle);
        initPicturePanel();
        pictureSelectView.setOnSelectChangListener(new InputSelectView.OnSelectChangeListener() {
            @Override
            public void onSelectChanged(boolean selected) {
                if (activity.isFinishing()) {
                    return;
                }
                if (selected) {
                    showPicturePanel();
                } else {
                    inputEdit.requestFocus();
                    hidePanelsAndKeyboard();
                }
            }
        });
    }

    /**
     * Same pattern for emoji. initFaceSelectView also runs the subclass's initExtraViews.
     */
    public void initFaceSelect() {
        initFaceSelectView();
        initFacePanel();

        faceSelectView.setOnSelectChangListener(new InputSelectView.OnSelectChangeListener() {
            @Override
            public void onSelectChanged(boolean selected) {
                if (activity.isFinishing()) {
                    return;
                }
                if (selected) {
                    showFacePanel();
                } else {
                    inputEdit.requestFocus();
                    hidePanelsAndKeyboard();
                }
            }
        });
    }

    // ==========================操作整个面板
    public void hidePanels() {
        // Each view is null-checked because panels are created only when a caller asks for them.
        if (faceLayout != null) {
            faceLayout.setVisibility(View.GONE);
        }
        if (pictureLayout != null) {
            pictureLayout.setVisibility(View.GONE);
        }
        if (bottomContainer != null) {
            bottomContainer.setVisibility(View.GONE);
        }
    }

    public void showFacePanel() {
        hideKeyboard();

        // 等键盘收起后再显示面板
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (null != bottomContainer) {
                    bottomContainer.setVisibility(View.VISIBLE);
                }
                if (null != faceLayout) {
                    faceLayout.setVisibility(View.VISIBLE);
                }
                // Showing emoji hides the picture panel and deselects the picture button, so only
                // one panel is open.
                if (null != pictureLayout) {
                    pictureLayout.setVisibility(View.GONE);
                }
                if (null != pictureSelectView) {
                    pictureSelectView.updateSelection(false, false);
                }
            }
        }.sendEmptyMessageDelayed(1, 200);
    }

    /**
     * Mirror of showFacePanel for pictures, with the same 200 ms delay after hiding the keyboard.
     */
    private void showPicturePanel() {
        hideKeyboard();

        // 等键盘收起后再显示面板
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (null != bottomContainer) {
                    bottomContainer.setVisibility(View.VISIBLE);
                }
                if (null != pictureLayout) {
                    pictureLayout.setVisibility(View.VISIBLE);
                }
                if (null != faceLayout) {
                    faceLayout.setVisibility(View.GONE);
                }
                if (null != faceSelectView) {
                    faceSelectView.updateSelection(false, false);
                }
            }
        }.sendEmptyMessageDelayed(1, 200);
    }

    public void hideKeyboard() {
        // inputMethodManager is set in init, so only inputEdit needs a null check.
        if (inputEdit != null) {
            inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(),
                    InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
    }

    /**
     * Closes the panels, opens the soft keyboard on inputEdit and clears both button selections,
     * which puts the bar back in typing mode.
     */
    public void hidePanelsAndKeyboard() {
        hidePanels();
        KeyboardUtil.showSoftInput(activity, inputEdit);
        if (faceSelectView != null) {
            faceSelectView.updateSelection(false, false);
        }
        if (pictureSelectView != null) {
            pictureSelectView.updateSelection(false, false);
        }
    }

    // =============================================初始化输入框行
    private void initInputRow() {
        // The guard makes repeat calls add nothing. Inside, initEditText must run before
        // initSendButton: the send button's TextWatcher attaches to inputEdit, and adding the edit
        // area first places it to the left of the button.
        if (null == inputBar) {
            // 添加整个输入框
            RelativeLayout.LayoutParams inputBarParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(activity, 40));
            // The bar's id, input_layout_id, is what initBottomContainer anchors the panel
            // container below.
            inputBar = new LinearLayout(activity);
            int bottomSpace = DisplayUtil.dip2px(activity, 5.0f);
            int topSpace = DisplayUtil.dip2px(activity, 5.0f);
            inputBar.setOrientation(LinearLayout.HORIZONTAL);
            inputBar.setBackgroundResource(R.drawable.bg_reply_detail);

            int leftspace = DisplayUtil.dip2px(activity, 10.0f);// 左内边距
            int rightspace = DisplayUtil.dip2px(activity, 10.0f);// 右内边距
            inputBar.setPadding(leftspace, topSpace, rightspace, bottomSpace);
            inputBar.setGravity(Gravity.CENTER_VERTICAL);

            // 初始化输入栏
            initEditText();
            // 发送按钮
            initSendButton(ResUtil.getString(R.string.send));
            // 输入框ID
            inputBar.setId(R.id.input_layout_id);

            // 添加输入框栏
            addView(inputBar, inputBarParams);
        }
    }

    private void initEditText() {
        // The wrapper and the EditText both use width 0 with weight 1, so the wrapper fills the
        // row space beside the send button and the EditText fills the wrapper.
        editContainer = new LinearLayout(activity);
        editContainer.setBackgroundResource(R.drawable.common_edit_bg);
        editContainer.setOrientation(LinearLayout.HORIZONTAL);
        editContainer.setGravity(Gravity.CENTER_VERTICAL);


        inputEdit = new EditText(activity);
        inputEdit.setSingleLine();
        inputEdit.setGravity(Gravity.CENTER_VERTICAL);
        // Removes the EditText's own background so the wrapper's background is the only frame.
        inputEdit.setBackgroundDrawable(null);
        inputEdit.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_1));
        inputEdit.setHintTextColor(ResUtil.getColor(R.color.app_common_hint));
        inputEdit.setTextSize(14);
        inputEdit.setPadding(DisplayUtil.dip2px(activity, 2.0f), DisplayUtil.dip2px(activity, 2.0f),
                DisplayUtil.dip2px(activity, 2.0f), DisplayUtil.dip2px(activity, 2.0f));

        // 宽度0，按权重占满
        LinearLayout.LayoutParams inputEditParams = new LinearLayout.LayoutParams(
                0, android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1);

        // Added to the row before initSendButton adds the button, so the text area comes first.
        inputBar.addView(editContainer, new LinearLayout.LayoutParams(0,
                LayoutParams.MATCH_PARENT, 1));


        editContainer.addView(inputEdit, inputEditParams);
    }

    // ======================================表情
    private void initFaceSelectView() {
        // This class never adds the button to a layout. initExtraViews runs right after, once for
        // each initFaceSelect call.
        faceSelectView = new InputSelectView(activity);

        faceSelectView.setId(R.id.input_layout_face_id);
        faceSelectView.setBackgroundDrawable(null);
        faceSelectView.setImageResource(R.drawable.selector_reply_bottom_face);

        initExtraViews();
    }

    /** 由子类添加额外的视图 */
    public abstract void initExtraViews();

    /** needPictureTitle 为 true 时显示已选图片数量 */
    private void createPictureSelectView(boolean needPictureTitle) {
        // Like the emoji button, this one is not added to a layout here; onBottomInit runs after
        // it and after the optional count badge.
        pictureSelectView = new InputSelectView(activity);

        pictureSelectView.setId(R.id.input_layout_picture_id);
        pictureSelectView.setBackgroundDrawable(null);
        pictureSelectView
                .setImageResource(R.drawable.selector_reply_add_picture);


        // 需要添加图片数量的模块
        if (needPictureTitle) {
            initPictureCountView();
        }


        onBottomInit();
    }

    /**
     * Empty hook by default.
     */
    public void onBottomInit(){

    }


    public void updatePictureCount() {
        // pictureCountView is created only inside initPictureSelect, which also creates
        // pictureLayout, so pictureLayout is non-null whenever the badge exists.
        if (pictureCountView != null) {
            int count = pictureLayout.getImagePathList().size();
            // With no pictures the badge hides and the row's top margin returns to 0. Otherwise
            // the row moves down 20dp to make room for the badge above it, and the badge shows the
            // count, for example 3 for three pictures.
            if (count == 0) {
                pictureCountView.setVisibility(View.GONE);
                // 输入框恢复原地
                LayoutParams inputBarParams = (LayoutParams) inputBar.getLayoutParams();
                inputBarParams.topMargin = DisplayUtil.dip2px(activity, 0);
                inputBar.setLayoutParams(inputBarParams);
            } else {
                LayoutParams inputBarParams = (LayoutParams) inputBar.getLayoutParams();
                inputBarParams.topMargin = DisplayUtil.dip2px(activity, 20);
                inputBar.setLayoutParams(inputBarParams);
                pictureCountView.setVisibility(View.VISIBLE);
                pictureCountView.setText(count + "");
            }
        }
    }

    // =============================================图片数量
    private void initPictureCountView() {
        // A 20x30dp badge added straight to this RelativeLayout with no rules, so it sits at the
        // top-left, 18dp in. It is added after inputBar, so it draws on top of it.
        pictureCountView = new TextView(activity);
        LayoutParams photosBarParams = new LayoutParams(DisplayUtil.dip2px(activity, 20),
                DisplayUtil.dip2px(activity, 30));
        photosBarParams.leftMargin = DisplayUtil.dip2px(activity, 18);
        pictureCountView.setTextColor(ResUtil.getColor(R.color.white));
        pictureCountView.setTextSize(12);
        pictureCountView.setBackgroundResource(R.drawable.post_reply_image_count);

        pictureCountView.setPadding(0, DisplayUtil.dip2px(activity, 5), 0, 0);
        pictureCountView.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(pictureCountView, photosBarParams);
    }

    // =============================================发送模块
    private void initSendButton(String title) {
        // 属于输入框的一部分
        sendButton = new Button(activity);
        // Fixed 50dp width, separated from the text area by sendMargin.
        LinearLayout.LayoutParams sendBtnParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(activity, 50),
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

        sendBtnParams.leftMargin = sendMargin;

        inputBar.addView(sendButton, sendBtnParams);

        sendButton.setBackgroundResource(R.drawable.selector_bottom_send_bg);
        sendButton.setPadding(DisplayUtil.dip2px(activity, 3), DisplayUtil.dip2px(activity, 3),
                DisplayUtil.dip2px(activity, 3), DisplayUtil.dip2px(activity, 3));
        // Starts disabled; the watcher below enables it only while the trimmed text is non-empty.
        sendButton.setEnabled(false);
        sendButton.setTextColor(ResUtil.getColor(R.color.white));
        sendButton.setText(title);
        sendButton.setTextSize(16);
        inputEdit.addTextChangedListener(new TextWatcher() {

            private CharSequence text = null;
            public int selectionStart = 0;
            public int selectionEnd = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Keeps the new content, whose length afterTextChanged checks against the limit.
                text = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The cursor range is read before any deletion so that the just-typed character
                // can be located.
                selectionStart = inputEdit.getSelectionStart();
                selectionEnd = inputEdit.getSelectionEnd();

                String reviewStr = inputEdit.getText().toString();
                String trimReviewStr = reviewStr.trim();
                // Input that is only whitespace counts as empty; three spaces, for example, keep
                // the button disabled.
                if (trimReviewStr.length() <= 0) {
                    sendButton.setEnabled(false);
                } else {
                    sendButton.setEnabled(true);
                }

                // 超过最大字数时删掉刚输入的字符
                int length = text.length();
                // Over the limit, a toast shows the limit. The check uses the full text length,
                // not only the typed part.
                if (length > maxTextCount) {
                    ToastUtil.show(String.format(inputEdit.getContext().getString(R.string.reply_max_count),
                            (maxTextCount)));

                    // Removes the range from one before the cursor start to the cursor end. With
                    // the cursor at 201, for example, the character at index 200 is removed.
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    inputEdit.setText(s);
                    // setText resets the cursor, so the start saved before the change is applied
                    // again.
                    inputEdit.setSelection(tempSelection);

                }
            }
        });
    }

    // =============================================选择器模块
    private void initFacePanel() {
        // Creates the shared container on first use and adds a hidden, 150dp-tall emoji panel with
        // 10dp padding.
        if (faceLayout == null) {

            initBottomContainer();
            faceLayout = new FaceLayout(activity);// 初始化表情View
            FrameLayout.LayoutParams faceLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(activity, 150));
            int padding = DisplayUtil.dip2px(activity, 10);
            faceLayout.setPadding(padding, padding, padding, padding);

            bottomContainer.addView(faceLayout, faceLayoutParams);
            faceLayout.setVisibility(View.GONE);
            // 将edittext传递过去，以便表情发送的时候，往edittext中写表情
            faceLayout.setEditText(inputEdit);
        }
    }

    private void initPicturePanel() {
        // Created once, hidden and bottom-aligned, with 10dp margins inside the shared container.
        if (pictureLayout == null) {

            initBottomContainer();
            FrameLayout.LayoutParams pictureLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);

            pictureLayout = new SendBottomPictureLayout(getContext());
            pictureLayout.setLayoutHeightInPx(DisplayUtil.dip2px(getContext(), 30));
            pictureLayout.initView(false, false);
            // Depends on initView having added a first child, whose background is set here.
            pictureLayout.getChildAt(0).setBackgroundColor(ResUtil.getColor(R.color.global_activity_bg));
            pictureLayoutParams.gravity = Gravity.BOTTOM;

            pictureLayoutParams.topMargin = DisplayUtil.dip2px(activity, 10);
            pictureLayoutParams.bottomMargin = DisplayUtil.dip2px(activity, 10);
            pictureLayout.setPadding(DisplayUtil.dip2px(activity, 10), 0, DisplayUtil.dip2px(activity, 10), 0);


            pictureLayout.setOnItemClickListener(new PictureAdapter.OnItemClickListener() {
                // Tapping a picture that is already selected does nothing.
                @Override
                public void onItemClick(View view, int position) {

                }

                @Override
                public void onAddClick(View view) {
                    // The add tile opens the photo picker with SendBottomPictureLayout.MAX_COUNT
                    // and the paths currently selected.
                    SelectedPhotoActivity.launch(getContext(), PublishType.PHOTO,
                            SendBottomPictureLayout.MAX_COUNT,
                            pictureLayout.getImagePathList());
                }
            });

            bottomContainer.addView(pictureLayout, pictureLayoutParams);
            pictureLayout.setVisibility(View.GONE);
            // 设置最大数量
            pictureLayout.setMaxCount(maxImageCount);
            updatePictureCount();
        }
    }

    private void initBottomContainer() {
        // Shared by both panels and created by whichever panel comes first. It sits BELOW the
        // input row and starts hidden, so panels appear only after showFacePanel or
        // showPicturePanel makes it visible.
        if (bottomContainer == null) {

            bottomContainer = new FrameLayout(activity);
            RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            bottomParams.addRule(RelativeLayout.BELOW, R.id.input_layout_id);

            addView(bottomContainer, bottomParams);

            bottomContainer.setVisibility(View.GONE);
            bottomContainer.setBackgroundResource(R.color.global_activity_bg);

        }
    }

    // ===========================================对外接口
    public void setSendBtnClickListener(View.OnClickListener sendBtnClickListener) {
        // The fallback calls initInputRow, which builds the row only if inputBar is still null.
        if (sendButton == null) {
            initInputRow();
        }
        this.sendClickListener = sendBtnClickListener;
        sendButton.setOnClickListener(this.sendClickListener);
    }

    public void setEditKeyListener(View.OnKeyListener keyListener, int imeOptions){
        // A View holds only one OnKeyListener, so this replaces one set by
        // setSendEditClickListener, and the reverse is also true.
        inputEdit.setOnKeyListener(keyListener);
        inputEdit.setImeOptions(imeOptions);
    }

    public void setSendEditClickListener(View.OnKeyListener keyListener){
        inputEdit.setOnKeyListener(keyListener);
    }

    public String getEditContent(){
        // Trimmed, so leading and trailing whitespace never reaches the caller.
        return inputEdit.getText().toString().trim();
    }
    // 回复的时候可能需要附带图片地址在外面，需要使用
    public ArrayList<String> getImagePathList() {
        // Gives a new empty list when no picture panel exists, so callers need no null check.
        return null != pictureLayout ? pictureLayout.getImagePathList() : new ArrayList<String>();
    }

    public void setImagePathList(ArrayList<String> path) {
        // Call only after initPictureSelect, because pictureLayout is used without a null check.
        pictureLayout.showSelectedPicture(path);
        updatePictureCount();
    }

    public boolean hidePanelIfVisible() {
        // Returns true only when it actually closed a visible panel container.
        if (bottomContainer != null && bottomContainer.getVisibility() == View.VISIBLE) {
            hidePanels();
            return true;
        }
        return false;
    }

    public void setEditTextHint(String hint) {
        if (inputEdit != null) {
            inputEdit.setHint(hint);
        }
    }

    /** 在输入栏最前面添加View */
    public void addLeadingView(View view) {
        // Index 0 puts the view before the text area.
        inputBar.addView(view, 0);
    }

    public Button getSendBtn() {
        return sendButton;
    }

    public void setMaxTextCount(int maxTextCount) {
        // The new limit is checked from the next text change; existing text is not shortened.
        this.maxTextCount = maxTextCount;
    }

    public void closeInput(boolean clearInput) {
        // Clearing happens before hiding, so the reset applies to panels that are still attached.
        if (clearInput) {
            clearInput();
        }
        hidePanels();
        hideKeyboard();
    }

    public void clearInput() {
        // Setting empty text also runs the TextWatcher. The explicit disable further down sets the
        // same button state directly.
        inputEdit.setText("");
        if (pictureLayout != null) {
            pictureLayout.removeItems(pictureLayout.getImagePathList());
        }
        if (faceLayout != null) {
            faceLayout.reset();
        }
        sendButton.setEnabled(false);
        // Refreshes the badge and the row margin from the picture count left after removal.
        updatePictureCount();
        if (pictureSelectView != null) {
            pictureSelectView.updateSelection(false, false);
        }
        if (faceSelectView != null) {
            faceSelectView.updateSelection(false, false);
        }
    }

    /**
     * 设置最多输入图片数量
     *
     * @param maxImageCount
     */
    public void setMaxImageCount(int maxImageCount) {
        this.maxImageCount = maxImageCount;
        // Needs pictureLayout, so call it only after initPictureSelect.
        pictureLayout.setMaxCount(maxImageCount);
    }

    /** 底部面板或键盘是否显示 */
    public boolean isInputShowing(View decorView) {
        // && binds tighter than ||, so this is true when the panel container is visible or when
        // the keyboard check passes.
        if (bottomContainer != null && bottomContainer.getVisibility() == View.VISIBLE
                || isKeyboardVisible(decorView)) {
            return true;
        }
        return false;
    }

    /** 通过高度来判断键盘是否显示 */
    private boolean isKeyboardVisible(View rootView) {
        Rect rect = new Rect();
        // rect 为窗口中仍可见的区域
        rootView.getWindowVisibleDisplayFrame(rect);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        // 被遮挡的高度超过100dp时认为键盘已显示
        float visibleThreshold = 100 * dm.density;
        int heightDifference = rootView.getBottom() - rect.bottom;
        return heightDifference > visibleThreshold;
    }


}
