/*
 * Panel below an input bar that shows either the emoji grid (FaceLayout) or a picture picker, and
 * keeps the soft keyboard out of the way. Both show methods hide the keyboard and reveal the
 * chosen sub-panel 200 ms later. showSoftInput and hideBottomLayout hide the whole panel at once.
 * Picked image paths live in SendBottomPictureLayout. maxCount limits the picker activity and
 * drives the remaining-count text. onBackPressed closes an open sub-panel before letting the
 * caller handle back.
 */
package com.gm.rich.view.input;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.sytalio.photo.choose.bean.PublishType;
import com.gm.photo.choose.ui.SelectedPhotoActivity;
import com.gm.photo.choose.ui.recycle.RecycleAdapter;
import com.gm.photo.choose.ui.recycle.SendBottomPictureLayout;
import com.gm.richedit.R;

import java.util.ArrayList;

public class InputBottomLayout extends FrameLayout implements RichEditBottomListener {

    public FaceLayout face_layout;
    public LinearLayout ll_send_picture;
    public TextView tv_image_counts;
    public SendBottomPictureLayout spl_send_picture;
    RichEditListener richEditListener;
    Context mContext;
    /**
     * Changed through selectImageCount. It is passed to the picker activity and used in the
     * remaining-count text.
     */
    public int maxCount = 8;//最多选择图片个数
    protected InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    /**
     * Gates the remaining-count text. It defaults to false, so the counter stays hidden until
     * isShowImages(true) is called.
     */
    boolean isShowImages;

    public InputBottomLayout(Context context) {
        this(context, null);
    }

    public InputBottomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The layout is inflated without a parent and attached by addView at the end of the
        // constructor; all sub-panels start hidden.
        View inflate = View.inflate(context, R.layout.input_bottom_layout, null);
        face_layout = (FaceLayout) inflate.findViewById(R.id.face_layout);
        ll_send_picture = (LinearLayout) inflate.findViewById(R.id.ll_send_picture);
        tv_image_counts = (TextView) inflate.findViewById(R.id.tv_image_counts);
        spl_send_picture = (SendBottomPictureLayout) inflate.findViewById(R.id.spl_send_picture);

        face_layout.setVisibility(View.GONE);
        ll_send_picture.setVisibility(View.GONE);
        tv_image_counts.setVisibility(View.GONE);
        spl_send_picture.initView(false, false);
        spl_send_picture.setOnItemClickListener(new RecycleAdapter.OnItemClickListener() {
            @Override
            public void onClickImage(View v, int position) {

            }

            @Override
            public void onClickAdd(View v) {
                // Passes the current limit and the already chosen paths to the selection activity.
                SelectedPhotoActivity.launch(mContext, PublishType.PHOTO, maxCount, getImages());
            }
        });

        addView(inflate);
    }

    @Override
    public void showPictureLayout() {
        SoftKeyboardUtil.hideInputMethod(mContext, this);
        // new Handler() binds to the calling thread's looper. The 200 ms delay gives the keyboard
        // time to hide before the panel appears. The message code 1 is never inspected.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ll_send_picture.setVisibility(View.VISIBLE);
                face_layout.setVisibility(View.GONE);
                setVisibility(View.VISIBLE);
                updateImageCounts();
            }
        }.sendEmptyMessageDelayed(1, 200);
    }

    @Override
    public void showSoftInput() {
        // Unlike the show methods, this hides the panel at once, with no delay.
        face_layout.setVisibility(GONE);
        ll_send_picture.setVisibility(View.GONE);
        SoftKeyboardUtil.showInputMethod(mContext, this);
        setVisibility(GONE);
    }

    @Override
    public void showEmojiLayout() {
        SoftKeyboardUtil.hideInputMethod(mContext, this);
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                face_layout.setVisibility(VISIBLE);
                ll_send_picture.setVisibility(GONE);
                setVisibility(VISIBLE);
            }
        }.sendEmptyMessageDelayed(1, 200);

    }

    @Override
    public void hideBottomLayout() {
        ll_send_picture.setVisibility(GONE);
        face_layout.setVisibility(GONE);
        setVisibility(GONE);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when it closed a visible sub-panel; the outer layout itself stays
        // VISIBLE. It returns false otherwise, so the caller can handle back.
        if (face_layout.getVisibility() == VISIBLE && getVisibility() == View.VISIBLE) {
            face_layout.setVisibility(GONE);
            return true;
        }
        if (ll_send_picture.getVisibility() == VISIBLE && getVisibility() == View.VISIBLE) {
            ll_send_picture.setVisibility(GONE);
            return true;
        }
        return false;
    }

    @Override
    public void reset(boolean isSendSucc) {
        // Only after a successful send are the current paths removed from the picker and the panel
        // hidden; on failure the selection is kept.
        if (isSendSucc) {
            spl_send_picture.removeItems(getImages());
            hideBottomLayout();
        }
    }

    public void setRichEditListener(RichEditListener richEditListener) {
        this.richEditListener = richEditListener;
        // Forwarded so that emoji grid clicks reach the same listener.
        face_layout.setRichEditListener(richEditListener);
    }

    public ArrayList<String> getImages() {
        return spl_send_picture.getImagePathList();
    }

    public void selectImageCount(int maxCount) {
        this.maxCount = maxCount;
        spl_send_picture.setMaxCount(maxCount);
    }

    public void addImages(ArrayList<String> list) {
        spl_send_picture.showSelectedPicture(list);
        updateImageCounts();
    }

    /**
     * Example: maxCount 8 with 3 images gives "还可以选择5张", where only "5" (from length to length1)
     * gets the color span.
     */
    public void showCounts() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("还可以选择");
        int length = builder.length();
        builder.append(maxCount - getImages().size() + "");
        int length1 = builder.length();
        builder.append("张");
        builder.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.common_txt_deep_2)), length, length1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_image_counts.setText(builder);
    }

    public void updateImageCounts() {
        // Called after addImages and from showPictureLayout; it does nothing unless isShowImages
        // is true.
        if (isShowImages) {
            tv_image_counts.setVisibility(View.VISIBLE);
            showCounts();
        }
    }

    public void isShowImages(boolean isShowImages) {
        this.isShowImages = isShowImages;
    }
}
