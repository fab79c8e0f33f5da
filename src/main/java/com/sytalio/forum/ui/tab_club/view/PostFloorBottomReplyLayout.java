/*
 * Bottom reply bar for a post floor, holding an input box, a send button and a toggle that swaps
 * the soft keyboard for an emoji panel. initView inflates the bar and mounts the panel hidden. It
 * also starts the whole bar hidden with send disabled, and attaches listeners that each receive
 * this layout. showFace and showKeyboard keep the keyboardShown and faceShown flags matching
 * whichever input is up. Callers wire sending and emoji picks through setSendClickListener and
 * setFaceListener.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.gm.common.utils.KeyboardUtil;
import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.views.SendBottomFaceLayout;

/**
 * 回复东西
 */
public class PostFloorBottomReplyLayout extends LinearLayout{

    public Context context;

    public CheckBox faceToggle;
    public EditText editText;
    public Button sendButton;
    public LinearLayout faceLayout;

    private SendBottomFaceLayout faceView;

    /**
     * Package-private flags, set only by showFace and showKeyboard in this class.
     */
    boolean keyboardShown = false;
    boolean faceShown = false;

    public PostFloorBottomReplyLayout(Context context) {
        super(context);
        // Assigned before initView; hideKeyboard and showKeyboard pass this field to KeyboardUtil.
        this.context = context;
        initView();
    }

    public PostFloorBottomReplyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public PostFloorBottomReplyLayout(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public void initView(){
        // Inflated with a null root, so the XML root's layout params are dropped. The addView
        // below supplies match-parent width and wrap-content height.
        View view = inflate(getContext(),R.layout.post_floor_bottom_reply_layout,null);

        faceToggle = (CheckBox) view.findViewById(R.id.send_bottom_tag_face);
        editText = (EditText) view.findViewById(R.id.send_bottom_tag_edit);
        sendButton = (Button) view.findViewById(R.id.send_bottom_tag_send);
        faceLayout = (LinearLayout) view.findViewById(R.id.send_bottom_tag_face_layout);

        faceView = new SendBottomFaceLayout(getContext());
        faceLayout.addView(faceView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        faceLayout.setVisibility(View.GONE);

        addView(view,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        // The bar starts hidden, and a caller must make it visible.
        setVisibility(View.GONE);

        setHitContent(ResUtil.getString(R.string.comment));

        setListeners();
        // Send starts disabled while the input is empty.
        sendButton.setEnabled(false);
    }

    /**
     * 设置表情开关、输入框触摸和文字变化的监听
     */
    public void setListeners(){
        faceToggle.setOnCheckedChangeListener(new FaceCheckedChangeListener(this));
        editText.setOnTouchListener(new EditTouchListener(this));
        editText.addTextChangedListener(new EditTextWatcher(this));
    }

    /**
     * 设置输入框提示语
     */
    public void setHitContent(String hit){
        editText.setHint(hit);
    }

    /**
     * 设置输入框内容
     */
    public void setText(String text){
        editText.setText(text);
    }

    /**
     * 设置点击事件
     */
    public void setSendClickListener(OnClickListener listener){
        sendButton.setOnClickListener(listener);
    }

    /**
     * 设置表情选择回调
     */
    public void setFaceListener(SendBottomFaceLayout.OnFaceSelectListener faceListener){
        faceView.setOnFaceSelectListener(faceListener);
    }

    public void hideKeyboard(){
        if (editText != null){
            KeyboardUtil.hideKeyboard(context, editText);
        }
    }

    @Override
    public void setOnKeyListener(OnKeyListener listener){
        editText.setOnKeyListener(listener);
    }

    public void hideFaceAndKeyboard(){
        faceLayout.setVisibility(View.GONE);
        hideKeyboard();
    }

    /**
     * The flags flip at once, but the panel is shown by ShowFaceRunnable 200 ms later, after the
     * keyboard has had time to close. new Handler() binds to the calling thread's Looper, so call
     * this on the UI thread.
     */
    final void showFace(){
        keyboardShown = false;
        faceShown = true;
        hideKeyboard();
        // 延迟执行，等待键盘收起
        new Handler().postDelayed(new ShowFaceRunnable(this), 200);
    }

    public void showKeyboard() {
        // The panel is hidden before the keyboard opens, so the two are not up at the same time.
        faceLayout.setVisibility(View.GONE);
        KeyboardUtil.showKeyboard(context, editText);
        keyboardShown = true;
        faceShown = false;
    }

    /**获取输入框**/
    public EditText getEdit(){
        return editText;
    }

    /**
     * 清空输入框,关闭键盘表情
     */
    public void clearInput(){
        // Setting empty text also fires the text watcher attached in setListeners.
        editText.setText("");
        hideFaceAndKeyboard();
    }
}
