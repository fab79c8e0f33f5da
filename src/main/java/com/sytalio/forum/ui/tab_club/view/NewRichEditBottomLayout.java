/*
 * Bottom toolbar for a rich-text post editor: a club selector button, then keyboard, face, @,
 * topic and location buttons, then a bottom panel held in fl_bottom. Every constructor inflates
 * edit_post_bottom_layout_new into this layout and attaches the button handlers. Topic and @ open
 * Flutter routes through flutter_activity, passing a JSON argument built by getJsonObject, and
 * location opens MapLocationActivity. The keyboard and face buttons swap places: showing the face
 * panel hides the soft keyboard and reveals fl_bottom after 200 ms, and showing the keyboard hides
 * fl_bottom again. For RTToolbar, it keeps the listener and container passed to it.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.common.utils.StringUtils;
import com.gm.rich.view.input.InputSelectView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.flutter.flutter_activity;
import com.sytalio.forum.ui.map.MapLocationActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.onegravity.rteditor.RTToolbar;
import com.onegravity.rteditor.RTToolbarListener;

import org.json.JSONException;
import org.json.JSONObject;

public class NewRichEditBottomLayout extends LinearLayout implements RTToolbar {
    public Button btn_select_club;
    public InputSelectView inputSelectKeyboard;
    public InputSelectView inputSelectFace;
    public InputSelectView inputSelectAt;
    public InputSelectView inputSelectTopic;
    public InputSelectView inputSelectLocation;

    /**
     * This panel sits below the buttons. showFaceLayout and showPictureLayout reveal it, while
     * both showSoftInput overloads and showNothing hide it.
     */
    private FrameLayout fl_bottom;
    static final int REQUEST_PERMISSIONS = 1;
    private static String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    boolean isShowImageLayout = true;

    private RTToolbarListener listener;
    ViewGroup viewGroup;

    private Context context;

    public NewRichEditBottomLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Stores the flag and attaches every button listener again; each call replaces the previous
     * listeners.
     */
    public void setShowImageLayout(boolean showImageLayout) {
        this.isShowImageLayout = showImageLayout;
        setListener();
    }

    public NewRichEditBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public NewRichEditBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * The layout is inflated with a null root and added with explicit MATCH_PARENT width and
     * WRAP_CONTENT height, so the inflated root's own layout_ attributes are not applied.
     * setListener must run after all the findViewById calls, because it dereferences every select
     * button except the club button.
     */
    private void initView() {
        setBackgroundResource(R.color.trans);
        View view = inflate(getContext(), R.layout.edit_post_bottom_layout_new, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(view, params);
        inputSelectFace = view.findViewById(R.id.inputSelectFace);
        btn_select_club = view.findViewById(R.id.btn_select_club);
        fl_bottom = view.findViewById(R.id.fl_bottom);

        inputSelectAt = view.findViewById(R.id.inputSelectAt);
        // The layout id for the location button is inputSelectlocation, with a lower-case l.
        inputSelectLocation = view.findViewById(R.id.inputSelectlocation);
        inputSelectTopic = view.findViewById(R.id.inputSelectTopic);
        inputSelectKeyboard = view.findViewById(R.id.inputSelectKeyboard);
        setListener();
    }

    /**
     * @param visibility 表情按钮的可见性
     * @param isHideAll  是否隐藏全部
     */
    public void setFaceVisibility(int visibility, boolean isHideAll) {
        // The keyboard button is always hidden here. With isHideAll false, only the @ button is
        // forced visible, and location and topic keep their current visibility.
        inputSelectFace.setVisibility(visibility);
        inputSelectKeyboard.setVisibility(View.GONE);
        if (isHideAll) {
            inputSelectLocation.setVisibility(View.GONE);
            inputSelectAt.setVisibility(View.GONE);
            inputSelectTopic.setVisibility(View.GONE);
        } else {
            inputSelectAt.setVisibility(View.VISIBLE);
        }
    }

    public void setCheckPictureLayout(boolean checked) {
    }

    /**
     * b only decides whether the keyboard is requested; the panel is hidden and the face button
     * deselected either way. Unlike the no-argument showSoftInput, this leaves the face and
     * keyboard buttons' visibility unchanged.
     */
    public void showSoftInput(boolean b) {
        if (b) {
            SoftKeyboardUtil.showInputMethod(context, btn_select_club);
        }
        fl_bottom.setVisibility(View.GONE);
        inputSelectFace.setSelected(false, false);
    }

    public void setListener() {
        // 话题、@、地理位置、键盘、表情
        /**
         * 话题
         */
        inputSelectTopic.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the /tag_list route. getJsonObject(15) adds type 0 next to fromNative.
                String jsonObject = getJsonObject(15);
                flutter_activity.launch(context, "/tag_list", jsonObject);
            }
        });
        /**
         * 选择@的人
         */
        inputSelectAt.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the /at_list route. getJsonObject(16) produces only the fromNative field.
                String jsonObject = getJsonObject(16);
                flutter_activity.launch(context, "/at_list", jsonObject);
            }
        });
        /**
         * 选择地理位置
         */
        inputSelectLocation.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(context, MapLocationActivity.class);
                ActivityUtil.startActivity(context, intent);
            }
        });
        /**
         * 弹出键盘
         */
        inputSelectKeyboard.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                showSoftInput();
            }
        });
        /**
         * 显示表情布局
         */
        inputSelectFace.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                showFaceLayout();
            }
        });

    }

    /**
     * 拼接json 对象
     */
    public String getJsonObject(int code) {
        // result starts empty, so if a put throws, an empty string is returned instead of partial
        // JSON. For example, code 15 gives type 0 and fromNative 15, while code 16 gives only
        // fromNative 16. toString(1) prints each field on its own line, indented by one space.
        String result = "";
        JSONObject jsonObject = new JSONObject();
        try {
            if (code == 15) {
                jsonObject.put("type", 0);
            }
            jsonObject.put("fromNative", code);
            result = jsonObject.toString(1);

        } catch (JSONException e) {

            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }

    private void showFaceLayout() {
        hideSoftInput();
        // A Handler created without a Looper binds to the calling thread's looper, so this needs a
        // thread that has one, such as the main thread. The 200 ms delay separates the request to
        // hide the keyboard from showing the panel.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                fl_bottom.setVisibility(View.VISIBLE);
            }
        }.sendEmptyMessageDelayed(1, 200);
        // These lines run after hideSoftInput, which hid the keyboard button; setting it visible
        // here overrides that. The net effect is that the face button becomes the keyboard button.
        inputSelectFace.setVisibility(View.GONE);
        inputSelectKeyboard.setVisibility(View.VISIBLE);
    }

    /**
     * Works like showFaceLayout, but it never makes the keyboard button visible again after
     * hideSoftInput hides it. It deselects the face button only when the delayed panel appears.
     */
    public void showPictureLayout() {
        hideSoftInput();
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                fl_bottom.setVisibility(View.VISIBLE);
                inputSelectFace.setSelected(false, false);
            }
        }.sendEmptyMessageDelayed(1, 200);
    }


    /**
     * 隐藏键盘
     */
    public void hideSoftInput() {
        // The null check skips only the keyboard helper call; the keyboard button is hidden either
        // way.
        if (btn_select_club != null)
            SoftKeyboardUtil.hideInputMethod(context, btn_select_club);
        inputSelectKeyboard.setVisibility(GONE);
    }

    /**
     * 弹出键盘
     */
    public void showSoftInput() {
        // Requests the keyboard, hides the bottom panel and swaps back to the face button, which
        // reverses what showFaceLayout did.
        SoftKeyboardUtil.showInputMethod(context, btn_select_club);
        fl_bottom.setVisibility(View.GONE);

        inputSelectKeyboard.setVisibility(View.GONE);
        inputSelectFace.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏图片布局和表情布局
     */
    public void showNothing() {
        fl_bottom.setVisibility(View.GONE);
    }

    /**
     * 点击选择俱乐部监听
     */
    public void setBtnSelectClubOnClickListener(OnClickListener onClickListener) {
        // A null listener is ignored, and any listener set earlier stays on the button.
        if (onClickListener != null) {
            btn_select_club.setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置选择俱乐部按钮的内容
     */
    public void setBtnSelectClubContent(String text) {
        // Empty text shows the please_select_club prompt and clears the selected state. Any other
        // text is shown as given with the button selected, so the selected styling tracks whether
        // a club name was supplied.
        if (StringUtils.isEmpty(text)) {
            btn_select_club.setText(ResUtil.getString(R.string.please_select_club));
            btn_select_club.setSelected(false);
        } else {
            btn_select_club.setText(text);
            btn_select_club.setSelected(true);
        }
    }

    /**
     * 设置选择表情按钮状态
     */
    public void setCheckFaceLayout(boolean checked) {
        // Only the selection state changes here; visibility and fl_bottom are left alone.
        inputSelectFace.setSelected(checked, false);

    }

    @Override
    public void setToolbarListener(RTToolbarListener listener) {
        this.listener = listener;
    }

    @Override
    public void removeToolbarListener() {

    }

    @Override
    public void setToolbarContainer(ViewGroup viewGroup) {
        // getToolbarContainer returns the container stored here, and it is null until this method
        // is called.
        this.viewGroup = viewGroup;
    }

    @Override
    public ViewGroup getToolbarContainer() {
        return viewGroup;
    }

    @Override
    public void setBold(boolean on) {

    }
}
