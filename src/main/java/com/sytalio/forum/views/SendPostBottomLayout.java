/*
 * Bottom bar of a post editor that holds emoji and picture toggles, a club button and a shared
 * bottom frame with the emoji and picture panels. The two toggles are kept exclusive: checking one
 * hides the keyboard and, 200 ms later, shows the frame with its own panel and unchecks the other,
 * while unchecking either reopens the keyboard and hides every panel. The picture panel's selected
 * paths drive a count badge, and setEditText links the emoji panel to the host's text field.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.KeyboardUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtil;
import com.gm.lib.utils.DensityUtil;
import com.gm.photo.choose.ui.recycle.PictureAdapter;
import com.gm.photo.choose.ui.recycle.SendBottomPictureLayout;
import com.sytalio.forum.R;
import com.gm.rich.view.input.FaceLayout;
import com.sytalio.forum.views.input.InputSelectView;

import java.util.ArrayList;

/**
 * 集成了 照片选择、表情选择、俱乐部选择 的底部article多功能切换框架
 *
 */
public class SendPostBottomLayout extends LinearLayout {

    public InputSelectView faceSelect;
    public InputSelectView pictureSelect;
    public Button clubButton;
    private FaceLayout faceLayout;
    private LinearLayout pictureContainer;
    SendBottomPictureLayout pictureLayout;
    private InputMethodManager inputMethodManager;
    private FrameLayout bottomLayout;
    private TextView pictureMaxText;
    private TextView pictureCountText;
    /**
     * Kept for keyboard calls and dimension conversion.
     */
    private Context context;

    public SendPostBottomLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SendPostBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public SendPostBottomLayout(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        inputMethodManager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Inflated without a parent and then added with explicit params, because inflating with a
        // null root drops the layout root's own size attributes.
        View v = inflate(getContext(),
                R.layout.send_post_bottom_layout, null);

        this.addView(v, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        faceSelect = (InputSelectView) v.findViewById(R.id.inputSelectFace);
        pictureSelect = (InputSelectView) v.findViewById(R.id.inputSelectPicture);
        clubButton = (Button) v.findViewById(R.id.btn_select_club);

        // face
        faceLayout = (FaceLayout) v.findViewById(R.id.face_layout);

        // picture
        pictureContainer = (LinearLayout) v.findViewById(R.id.send_bottom_picture_layout);
        pictureLayout = (SendBottomPictureLayout) v.findViewById(R.id.spl_send_post_picture);
        pictureCountText = (TextView) v.findViewById(R.id.tv_picture_count);

        bottomLayout = (FrameLayout) v.findViewById(R.id.fl_bottom);

        pictureMaxText = (TextView) v.findViewById(R.id.tv_picture_max);

        bindSelectListeners();

        setupPictureLayout();
        // The badge starts hidden because no pictures are chosen yet.
        pictureCountText.setVisibility(View.GONE);
    }

    /**
     * Counts the chosen paths: zero hides the badge, and three paths show it with the text "3".
     */
    public void updatePictureCount() {
        int count =0;
        if(pictureLayout != null){
            count = pictureLayout.getImagePathList().size();
        }
        if (pictureCountText != null){
            if(count == 0){
                pictureCountText.setVisibility(GONE);
            }else {
                pictureCountText.setVisibility(VISIBLE);
                pictureCountText.setText(count +"");
            }
        }
    }

    public void setEditText(EditText editArticleContent) {
        faceLayout.setEditText(editArticleContent);
    }

    public void setupPictureLayout() {
        // The picture strip height is fixed by passing 100 through dip2px before initialising the
        // layout.
        int height = DensityUtil.dip2px(context, 100);
        pictureLayout.setLayoutHeightInPx(height);
        pictureLayout.initView(false, false);
        // Takes the picture layout's first child as its page view, so this must run after initView
        // has created it.
        View picturePage = pictureLayout.getChildAt(0);
        picturePage.setBackgroundColor(ResUtil.getColor(R.color.global_activity_bg));

    }

    public void setFaceVisibility(int visible) {
        this.pictureSelect.setVisibility(visible);
        this.faceSelect.setVisibility(visible);
    }

    /**
     * The flag decides whether the keyboard comes back; panels and both toggles are reset either
     * way.
     */
    public void hideBottomPanels(boolean flag) {
        if (flag)
            KeyboardUtil.showKeyboard(context, clubButton);

        faceLayout.setVisibility(View.GONE);
        pictureContainer.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        pictureSelect.updateSelection(false, false);
        faceSelect.updateSelection(false, false);
    }

    /**
     * Checking a toggle opens its panel, and unchecking it goes to resetPanels, which brings the
     * keyboard back.
     */
    public void bindSelectListeners() {
        // 表情/照片互斥选择状态
        faceSelect
                .setOnSelectChangListener(new InputSelectView.OnSelectChangeListener() {
                    @Override
                    public void onSelectChanged(boolean checked) {
                        if (checked) {
                            showFacePanel();
                        } else {
                            resetPanels();
                        }
                    }
                });

        pictureSelect
                .setOnSelectChangListener(new InputSelectView.OnSelectChangeListener() {
                    @Override
                    public void onSelectChanged(boolean checked) {
                        if (checked) {
                            showPicturePanel();
                        } else {
                            resetPanels();
                        }
                    }
                });
    }

    private void showFacePanel() {
        hideKeyboard();

        // The Handler uses the calling thread's looper, so this must run on a thread that has one,
        // such as the UI thread; the 200 ms delay lets the keyboard close before the panel takes
        // its place.
        new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                bottomLayout
                        .setVisibility(View.VISIBLE);
                faceLayout.setVisibility(View.VISIBLE);
                pictureContainer.setVisibility(View.GONE); // 隐藏相册
                // Unchecking the picture toggle keeps the two toggles exclusive.
                pictureSelect.updateSelection(false, false);
            }
        }.sendEmptyMessageDelayed(1, 200);

    }

    public void showPicturePanel() {
        hideKeyboard();

        new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                bottomLayout
                        .setVisibility(View.VISIBLE);
                pictureContainer.setVisibility(View.VISIBLE);

                faceLayout.setVisibility(View.GONE);
                // Unchecking the emoji toggle keeps the two toggles exclusive.
                faceSelect.updateSelection(false, false);
            }
        }.sendEmptyMessageDelayed(1, 200);
    }

    public void setOnItemClickListener(PictureAdapter.OnItemClickListener listener) {
        pictureLayout.setOnItemClickListener(listener);
    }

    public void hideKeyboard() {
        // Needs the club button as the view the keyboard call works through, so it does nothing
        // before that view exists.
        if (clubButton != null) {
            KeyboardUtil.hideKeyboard(context, clubButton);
        }
    }

    /**
     * Unlike hidePanels, this also reopens the keyboard.
     */
    public void resetPanels() {
        KeyboardUtil.showKeyboard(context, clubButton);
        faceLayout.setVisibility(View.GONE);
        pictureContainer.setVisibility(View.GONE);
        bottomLayout
                .setVisibility(View.GONE);
    }

    public void hidePanels() {
        faceLayout.setVisibility(View.GONE);
        pictureContainer.setVisibility(View.GONE);
        bottomLayout
                .setVisibility(View.GONE);
    }

    /**
     * 俱乐部选择 点击事件
     */
    public void setBtnSelectClubOnClickListener(
            OnClickListener onClickListener) {
        // A null listener is ignored, so any earlier listener stays attached.
        if (onClickListener != null) {
            clubButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * 俱乐部选择 显示内容
     */
    public void setBtnSelectClubContent(String content) {
        // An empty name shows the please-select text and clears the selected state; a real name is
        // shown with the button marked selected so its styling can change.
        if (StringUtil.isEmpty(content)) {
            clubButton.setText(ResUtil
                    .getString(R.string.please_select_club));
            clubButton.setSelected(false);
        } else {
            clubButton.setText(content);
            clubButton.setSelected(true);
        }
    }

    /**
     * 设置表情View是否选择状态
     */
    public void setCheckFaceLayout(boolean check) {
        faceSelect.updateSelection(check, false);
    }

    /**
     * 设置相册是否选择状态
     */
    public void setCheckPictureLyaout(boolean check) {
        pictureSelect.updateSelection(check, false);
    }

    public ArrayList<String> getImagePathList() {
        return pictureLayout.getImagePathList();
    }

    public void setImagePaths(ArrayList<String> imageList){
        // The badge is refreshed after the images are replaced so the count matches the new list.
        this.pictureLayout.showSelectedPicture(imageList);
        updatePictureCount();
    }

    public void setTextPictureCount(String count){
        this.pictureMaxText.setText(count);
    }

    /**
     * Showing recomputes from the current paths, so with zero pictures the badge still stays
     * hidden.
     */
    public void setPictureCountVisible(boolean visible){
        if(visible){
            updatePictureCount();
        }else {
            pictureCountText.setVisibility(GONE);
        }
    }
}
