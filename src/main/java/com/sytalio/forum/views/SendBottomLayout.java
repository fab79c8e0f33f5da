/*
 * Bottom compose bar with a text field, a send button, and tag controls for pictures, tags, diary
 * and faces, each tied to one of four panels inside a shared content area. Each show method makes
 * the content area visible with exactly one panel. showSoftInput hides all panels while raising
 * the keyboard, and hideContent collapses the area and clears every tag selection. The four panel
 * views are built in code and placed into placeholder layouts from send_bottom_layout. Picture and
 * face accessors pass straight through to those panel views, and every listener object receives
 * this layout.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.sytalio.forum.R;

import java.util.ArrayList;
import java.util.List;

public class SendBottomLayout extends LinearLayout {

    public RadioButton tagPictureButton;
    public RadioButton tagTagButton;
    public RadioButton tagDiaryButton;
    public CheckBox faceCheckBox;
    private RelativeLayout contentLayout;

    private LinearLayout pictureLayout;
    private LinearLayout faceLayout;
    private LinearLayout diaryLayout;
    private LinearLayout tagsLayout;

    public EditText editText;
    public Button sendButton;

    private SendBottomPictureLayout pictureView;
    private SendBottomDiaryLayout diaryView;
    private SendBottomFaceLayout faceView;
    public SendBottomTagsLayout tagsView;
    private InputMethodManager inputMethodManager;
    /**
     * Set by showSoftInput, because hideSoftInput needs this view's window token; until
     * showSoftInput has been called once, hideSoftInput does nothing.
     */
    View focusedView;
    public RadioGroup tagRadioGroup;
    private Context context;

    public SendBottomLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SendBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public SendBottomLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    static String LOG_TAG = "SendBottomLayout";

    private void initView() {
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Inflated with no parent and then added with explicit params, so this layout fills the
        // width and wraps its height whatever the XML root declares.
        View view = inflate(getContext(), R.layout.send_bottom_layout, null);
        addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tagTagButton = (RadioButton) view.findViewById(R.id.send_bottom_tag_tags);
        tagRadioGroup = (RadioGroup) view.findViewById(R.id.radiogroup);
        tagPictureButton = (RadioButton) view.findViewById(R.id.send_bottom_tag_picture);
        faceCheckBox = (CheckBox) view.findViewById(R.id.send_bottom_tag_face);
        tagDiaryButton = (RadioButton) view.findViewById(R.id.send_bottom_tag_diary_status);
        contentLayout = (RelativeLayout) view.findViewById(R.id.send_bottom_content_layout);
        pictureLayout = (LinearLayout) view.findViewById(R.id.send_bottom_tag_picture_layout);
        faceLayout = (LinearLayout) view.findViewById(R.id.send_bottom_tag_face_layout);
        diaryLayout = (LinearLayout) view.findViewById(R.id.send_bottom_tag_diary_status_layout);
        tagsLayout = (LinearLayout) view.findViewById(R.id.send_bottom_tag_tags_layout);

        editText = (EditText) view.findViewById(R.id.send_bottom_tag_edit);
        sendButton = (Button) view.findViewById(R.id.send_bottom_tag_send);
        // The send button starts disabled; it is a public field, so listeners holding this layout
        // can change it later.
        sendButton.setEnabled(false);
        tagPictureButton.setOnCheckedChangeListener(new PictureTagCheckedChangeListener(this));
        tagTagButton.setOnCheckedChangeListener(new TagsTagCheckedChangeListener(this));
        tagDiaryButton.setOnCheckedChangeListener(new DiaryTagCheckedChangeListener(this));
        faceCheckBox.setOnCheckedChangeListener(new FaceCheckedChangeListener(this));
        editText.setOnFocusChangeListener(new EditFocusChangeListener(this));
        editText.setOnClickListener(new EditClickListener(this));
        editText.addTextChangedListener(new EditTextWatcher(this));

        pictureView = new SendBottomPictureLayout(getContext());
        pictureLayout.addView(pictureView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT
                , LayoutParams.MATCH_PARENT));
        diaryView = new SendBottomDiaryLayout(getContext());
        diaryLayout.addView(diaryView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT
                , LayoutParams.MATCH_PARENT));
        // The diary tag is hidden by default, and callers must call setTagDiaryVisibility to show
        // it.
        setTagDiaryVisibility(View.GONE);
        faceView = new SendBottomFaceLayout(getContext());
        faceLayout.addView(faceView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT
                , LayoutParams.MATCH_PARENT));
        tagsView = new SendBottomTagsLayout(getContext());
        tagsLayout.addView(tagsView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT
                , LayoutParams.MATCH_PARENT));
    }

    /**
     * Each show method sets the content area visible and exactly one of the four panels, so
     * switching tags never leaves two panels showing.
     */
    final void showFaceLayout() {
        contentLayout.setVisibility(VISIBLE);
        pictureLayout.setVisibility(GONE);
        faceLayout.setVisibility(VISIBLE);
        diaryLayout.setVisibility(GONE);
        tagsLayout.setVisibility(GONE);
    }

    final void showTagsLayout() {
        contentLayout.setVisibility(VISIBLE);
        pictureLayout.setVisibility(GONE);
        faceLayout.setVisibility(GONE);
        diaryLayout.setVisibility(GONE);
        tagsLayout.setVisibility(VISIBLE);
    }

    final void showDiaryLayout() {
        contentLayout.setVisibility(VISIBLE);
        pictureLayout.setVisibility(GONE);
        faceLayout.setVisibility(GONE);
        diaryLayout.setVisibility(VISIBLE);
        tagsLayout.setVisibility(GONE);
    }

    public void hideContent() {
        contentLayout.setVisibility(GONE);
        // Unchecking through the group and the check box fires the checked-change listeners set in
        // initView whenever a state actually changes.
        tagRadioGroup.clearCheck();
        faceCheckBox.setChecked(false);
    }

    /**
     * Tag codes are 0 picture, 1 tags, 2 diary and 3 clear all; any other value changes nothing.
     * Each setChecked call fires that button's listener when its state changes. For example,
     * selectTag(1) while picture is checked fires both the picture and the tags listeners.
     */
    public void selectTag(int tag) {
        switch (tag) {
            case 0:
                tagPictureButton.setChecked(true);
                tagTagButton.setChecked(false);
                tagDiaryButton.setChecked(false);
                break;
            case 1:
                tagPictureButton.setChecked(false);
                tagTagButton.setChecked(true);
                tagDiaryButton.setChecked(false);
                break;
            case 2:
                tagPictureButton.setChecked(false);
                tagTagButton.setChecked(false);
                tagDiaryButton.setChecked(true);
                break;
            case 3:
                // Case 3 leaves the face check box and the content area as they are.
                tagRadioGroup.clearCheck();
                break;
        }
    }

    /**
     * Requests the keyboard with no flags and hides the content area and every panel, but leaves
     * the tag selection checked.
     */
    public void showSoftInput(View view) {
        focusedView = view;
        inputMethodManager.showSoftInput(view, 0);
        contentLayout.setVisibility(GONE);
        pictureLayout.setVisibility(GONE);
        faceLayout.setVisibility(GONE);
        diaryLayout.setVisibility(GONE);
        tagsLayout.setVisibility(GONE);
    }

    public void setOnFaceSelectListener(SendBottomFaceLayout.OnFaceSelectListener l) {
        faceView.setOnFaceSelectListener(l);
    }

    /**
     * Hands the list to the picture panel, which copies it and rebuilds its thumbnails; a list it
     * rejects as empty is ignored there.
     */
    public void setPictures(ArrayList<String> imagePaths) {
        pictureView.setImagePaths(imagePaths);
    }

    public void showPictureLayout() {
        contentLayout.setVisibility(VISIBLE);
        pictureLayout.setVisibility(VISIBLE);
        faceLayout.setVisibility(GONE);
        diaryLayout.setVisibility(GONE);
        tagsLayout.setVisibility(GONE);
    }

    public void hideSoftInput() {
        if (focusedView != null)
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }

    /**
     * Returns the picture panel's own list, not a copy, so changes made by the caller change what
     * this layout holds.
     */
    public List<String> getImagePathList() {
        return pictureView.getImagePathList();
    }

    public void setOnClickAddImageListener(SendBottomPictureLayout.AddImageListener addImageListener) {
        pictureView.setOnClickAddImageListener(addImageListener);
    }

    /**
     * 设置TAG按钮状态
     */
    public void setTAGViewEnable(boolean enable){
        // Disabling first calls hideContent, so no panel stays open and no tag stays checked
        // behind buttons that can no longer be pressed.
        if(enable){
            tagPictureButton.setEnabled(true);
            faceCheckBox.setEnabled(true);
            tagDiaryButton.setEnabled(true);
            tagTagButton.setEnabled(true);
        }else{
            hideContent();
            tagPictureButton.setEnabled(false);
            faceCheckBox.setEnabled(false);
            tagDiaryButton.setEnabled(false);
            tagTagButton.setEnabled(false);
        }
    }

    /**
     * 设置TAG按钮状态，tag按钮除外
     */
    public void setTAGViewEnableExceptTag(boolean enable){
        // The tags button is enabled in both branches, so it stays usable while the others are
        // disabled; hideContent may still uncheck it.
        tagTagButton.setEnabled(true);
        if(enable){
            tagPictureButton.setEnabled(true);
            faceCheckBox.setEnabled(true);
            tagDiaryButton.setEnabled(true);
        }else{
            hideContent();
            tagPictureButton.setEnabled(false);
            faceCheckBox.setEnabled(false);
            tagDiaryButton.setEnabled(false);
        }
    }

    /**
     * 设置是否显示日记
     */
    public void setTagDiaryVisibility(int visibility) {
        // Takes View.VISIBLE, INVISIBLE or GONE; only the button changes, so an open diary panel
        // stays open.
        tagDiaryButton.setVisibility(visibility);
    }
    /**
     * 设置是否显示图片
     */
    public void setTagPictureVisibility(int visibility) {
        tagPictureButton.setVisibility(visibility);
    }
    /**
     * 设置是否显示标签
     */
    public void setTagTagVisibility(int visibility) {
        tagTagButton.setVisibility(visibility);
    }
}
