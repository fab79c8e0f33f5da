/*
 * Bottom reply bar with a text box, a send button, and face and picture checkboxes that switch in
 * a face grid or a picture strip. Every constructor calls initView, which inflates the layout,
 * looks up the views, builds both panels with everything hidden and then binds listeners. Opening
 * a panel hides the keyboard and shows the panel after a 200 ms delay through a handler.
 * clearInput returns text, checkboxes, pictures and panels to their empty state.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gm.common.utils.KeyboardUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.DisplayUtil;
import com.gm.photo.choose.ui.recycle.SendBottomPictureLayout;
import com.sytalio.forum.R;

import java.util.ArrayList;

public class ReplyPostBottomLayout extends LinearLayout {
    RelativeLayout contentLayout;
    Context context;
    public CheckBox faceCheckBox, pictureCheckBox;
    LinearLayout faceContainer, pictureContainer;
    private SendBottomFaceLayout faceLayout;
    public SendBottomPictureLayout pictureLayout;
    public EditText contentEdit;
    public Button sendButton;
    private InputMethodManager inputMethodManager;

    public ReplyPostBottomLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ReplyPostBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ReplyPostBottomLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {

        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        View view = inflate(getContext(), R.layout.reply_post_bottom_layout, null);
        this.addView(view ,new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        pictureCheckBox = (CheckBox) view.findViewById(R.id.cb_reply_bottom_tag_picture);
        faceCheckBox = (CheckBox) view.findViewById(R.id.cb_reply_bottom_tag_face);
        sendButton = (Button) view.findViewById(R.id.btn_reply_send);
        contentEdit = (EditText) view.findViewById(R.id.et_reply_content);

        contentLayout = (RelativeLayout) view.findViewById(R.id.rl_reply_bottom_content_layout);
        faceContainer = (LinearLayout) view.findViewById(R.id.rl_reply_face_layout);
        pictureContainer = (LinearLayout) view.findViewById(R.id.rl_reply_picture_layout);

        // setupPictureLayout has to run first, because bindListeners, through setupFaceLayout,
        // registers on faceLayout, which is created there.
        setupPictureLayout();
        bindListeners();
    }


    public void setupPictureLayout() {
        faceLayout = new SendBottomFaceLayout(getContext());
        faceContainer.addView(faceLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));

        pictureLayout = new SendBottomPictureLayout(getContext());
        // Converts 30 dp to pixels for the strip's height.
        pictureLayout.setLayoutHeightInPx(DisplayUtil.dip2px(getContext(), 30));
        pictureLayout.initView(false,false);
        // Assumes the picture layout holds a child after initView; its first child gets the
        // activity background colour.
        pictureLayout.getChildAt(0).setBackgroundColor(ResUtil.getColor(R.color.global_activity_bg));
        pictureLayout.setOnItemClickListener(new PictureItemClickListener(this));
        pictureContainer.addView(pictureLayout,
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));

        // All three areas start hidden until a panel is opened.
        contentLayout.setVisibility(GONE);
        faceContainer.setVisibility(GONE);
        pictureContainer.setVisibility(GONE);
    }


    /**
     * 绑定监听事件
     */
    public void bindListeners() {
        // 发送图片事件
        pictureCheckBox.setOnCheckedChangeListener(new PictureCheckListener(this));
        pictureCheckBox.setOnTouchListener(new PictureTouchListener(this));

        // 表情按钮及输入框监听
        faceCheckBox.setOnCheckedChangeListener(new FaceCheckListener(this));
        contentEdit.setOnFocusChangeListener(new EditFocusListener(this));
        contentEdit.setOnClickListener(new EditClickListener(this));
        setupFaceLayout();
    }

    public void setupFaceLayout() {
        // 表情选择事件处理
        faceLayout.setOnFaceSelectListener(new FaceSelectListener(this));
    }

    /**
     * Unlike hideAllPanels, this leaves the keyboard alone.
     */
    public void hideLayouts(){
        contentLayout.setVisibility(GONE);
        pictureContainer.setVisibility(GONE);
        faceContainer.setVisibility(GONE);
    }


    final void showFaceDelayed(){
        hideKeyboard();
        //延迟200毫秒显示面板
        new ShowFaceHandler(this).sendEmptyMessageDelayed(1,200);
    }

    final void showPictureDelayed(){
        hideKeyboard();
        //延迟200毫秒显示面板
        new ShowPictureHandler(this).sendEmptyMessageDelayed(1,200);
    }

    public void setImagePaths(ArrayList<String> list){
        pictureLayout.showSelectedPicture(list);
    }

    public void hideKeyboard(){
        // Does nothing while contentEdit is null.
        if (contentEdit != null) {
            inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
        }
    }

    public void hideAllPanels(){
        // Although it hides every panel, this shows the keyboard on the text box, so the user
        // returns to typing.
        KeyboardUtil.showKeyboard(context, contentEdit);
        contentLayout.setVisibility(GONE);
        faceContainer.setVisibility(GONE);
        pictureContainer.setVisibility(GONE);
    }

    public void setSendBtnClickListener(OnClickListener listener){
        sendButton.setOnClickListener(listener);
    }

    public void setSendEditClickListener(OnKeyListener listener){
        contentEdit.setOnKeyListener(listener);
    }

    public String getEditContent(){
        // Leading and trailing spaces are trimmed, so input made only of whitespace yields an
        // empty string.
        return contentEdit.getText().toString().trim();
    }

    public ArrayList<String> getImagePathList(){
        return pictureLayout.getImagePathList();
    }

    public void clearInput(){
        contentEdit.setText("");
        // The hint is reset to the fixed text 回复楼主, replacing any hint set through setHitContent.
        contentEdit.setHint("回复楼主");

        // Unchecking a box that was checked also fires its check listener.
        pictureCheckBox.setChecked(false);
        faceCheckBox.setChecked(false);

        KeyboardUtil.hideKeyboard(getContext(), sendButton);

        clearPictures();
        hideLayouts();
    }

    public void clearPictures(){
        // removeItems gets a shallow copy rather than the live list that getImagePathList returns,
        // so the removal does not work on the same list object it is given.
        pictureLayout.removeItems((ArrayList<String>)pictureLayout.getImagePathList().clone());
    }

    public void setHitContent(String hitContent){
        contentEdit.setHint(hitContent);
    }
}
