/*
 * One editable experience section: a title, a comment box with a live character counter, and a
 * picture strip capped at four images. Once the layout is bound, initView sets up the picture
 * strip and the text watcher. initData then fills the views from a draft item and keeps that item,
 * and getContent writes the edited text and image paths back into it. Clicks on the strip's add
 * button go to the listener supplied through setClickListener.
 */
package com.sytalio.forum.ui.evaluate.trial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.lib.utils.GMViewUtil;
import com.gm.photo.choose.ui.recycle.RecycleAdapter;
import com.gm.photo.choose.ui.recycle.SendBottomPictureLayout;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.evaluate.DraftCommentItemInfo;
import com.sytalio.forum.views.MaxLengthTextWatcher;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.edit_trial_exp_item)
public class EditTrialExpTypeView extends LinearLayout {

    /**
     * Returns an instance that already has its layout inflated, its fields bound and initView run.
     */
    public static EditTrialExpTypeView getView(Context context){
        return EditTrialExpTypeView_.build(context);
    }

    Context mContext;

    @ViewById
    public TextView tv_title;
    @ViewById
    public EditText edit_comment;
    @ViewById
    public TextView tv_check_text_count;
    @ViewById
    public SendBottomPictureLayout spl_send_picture;

    /**
     * Used both as the strip's maximum count and as the per-section limit passed to the photo
     * picker by the container.
     */
    public static final int MAX_IMAGE_COUNT = 4;

    public EditTrialExpTypeView(Context context) {
        this(context, null);
    }

    public EditTrialExpTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditTrialExpTypeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context mContext) {
        this.mContext = mContext;
        setOrientation(LinearLayout.VERTICAL);
    }

    @AfterViews
    void initView() {
        initSelectImage();
        initEditText();
    }

    /**
     * Set by initData; getContent needs it to be non-null.
     */
    DraftCommentItemInfo itemModel;

    /**
     * Must run after build. The item is kept by reference, so getContent later edits this same
     * object.
     */
    public void initData(DraftCommentItemInfo infoModel) {
        itemModel = infoModel;
        tv_title.setText(infoModel.title);
        setImages(infoModel.getImagePaths());
        edit_comment.setText(infoModel.comment);
    }

    RecycleAdapter.OnItemClickListener clickListener;

    public void setClickListener(RecycleAdapter.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
        spl_send_picture.setOnItemClickListener(clickListener);
    }

    /***
     * 初始化选择图片
     */
    public void initSelectImage() {
        spl_send_picture.setMaxCount(MAX_IMAGE_COUNT);
        spl_send_picture.setLayoutHeightInPx(GMViewUtil.dip2px(mContext, 100.0f));
        spl_send_picture.initView(false, false);
        // Colours the strip's first child, which depends on initView(false, false) above having
        // created it.
        spl_send_picture.getChildAt(0).setBackgroundColor(mContext.getResources().getColor(R.color.order_goods_item_bg));
        spl_send_picture.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SoftKeyboardUtil.hideInputMethod(mContext, edit_comment);
                // Returning false hides the keyboard without consuming the touch, so the picture
                // strip still handles it.
                return false;
            }
        });

        spl_send_picture.getRecycleView().setBackgroundColor(ResUtil.getColor(R.color.white));
    }

    public static final int MAX_TXT_COUNT = 200;
    public static final int MIN_TXT_COUNT = 10;

    /***
     * 初始化输入框
     */
    public void initEditText() {
        MaxLengthTextWatcher mMaxLengthTextWatcher = new MaxLengthTextWatcher(MAX_TXT_COUNT, edit_comment);
        mMaxLengthTextWatcher.setOnTextCountListener(new MaxLengthTextWatcher.OnTextCountListener() {
            @Override
            public void onTextCount(int currentCount) {
                // Shows the count reported by the watcher against the limit, for example "12/200".
                tv_check_text_count.setText(currentCount + "/" + MAX_TXT_COUNT);
            }
        });
        edit_comment.addTextChangedListener(mMaxLengthTextWatcher);
    }

    public DraftCommentItemInfo getContent() {
        // Leading and trailing spaces are trimmed, so a comment made only of spaces is stored as
        // an empty string.
        itemModel.comment = edit_comment.getText().toString().trim();
        itemModel.imagePaths = spl_send_picture.getImagePathList();
        return itemModel;
    }

    public void setImages(ArrayList<String> paths) {
        spl_send_picture.showSelectedPicture(paths);
    }

    public void setImages(DraftCommentItemInfo infoModel) {
        // A null item is ignored and the current pictures stay on screen.
        if (infoModel == null) return;
        spl_send_picture.showSelectedPicture(infoModel.imagePaths);
    }

    public ArrayList<String> getImages() {
        return spl_send_picture.getImagePathList();
    }
}
