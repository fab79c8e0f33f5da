/*
 * Holds the emoji panel and the picture panel shown beneath the edit box, acting as the
 * RichEditBottomListener that BaseRichEditLayout drives. Each show method hides the other panel
 * and sets this container's own visibility. The two panel methods hide the keyboard first and
 * reveal their panel 200 ms later through a Handler message. The picture selector keeps the chosen
 * image paths, which getImages, the remaining-count text and the photo picker launch all read, and
 * maxCount caps how many can be chosen.
 */
package com.sytalio.forum.views.input;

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

import com.gm.common.utils.KeyboardUtil;
import com.gm.common.utils.ResUtil;
import com.sytalio.photo.choose.bean.PublishType;
import com.gm.photo.choose.ui.SelectedPhotoActivity;
import com.gm.photo.choose.ui.recycle.PictureAdapter;
import com.gm.photo.choose.ui.recycle.SendBottomPictureLayout;
import com.sytalio.forum.R;

import java.util.ArrayList;

public class InputBottomLayout extends FrameLayout implements RichEditBottomListener {
    public FaceLayout faceLayout;
    public LinearLayout pictureLayout;
    public TextView countView;
    public SendBottomPictureLayout pictureSelector;
    /**
     * Upper limit of selectable images, passed to the picker and used for the remaining count;
     * setMaxCount keeps it in step with the selector.
     */
    public int maxCount = 8;
    Context context;
    protected InputMethodManager inputMethodManager;
    RichEditListener listener;
    boolean showCount;

    public InputBottomLayout(Context context) {
        this(context, null);
    }

    public InputBottomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputBottomLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = View.inflate(context, R.layout.input_bottom_layout, null);
        faceLayout = (FaceLayout) view.findViewById(R.id.face_layout);
        pictureLayout = (LinearLayout) view.findViewById(R.id.ll_send_picture);
        countView = (TextView) view.findViewById(R.id.tv_image_counts);

        pictureSelector = (SendBottomPictureLayout) view.findViewById(R.id.spl_send_picture);
        // Both panels and the count start hidden, so nothing shows until one of the show methods
        // runs.
        faceLayout.setVisibility(View.GONE);
        pictureLayout.setVisibility(View.GONE);
        countView.setVisibility(View.GONE);
        pictureSelector.initView(false, false);
        pictureSelector.setOnItemClickListener(new PictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {

            }

            @Override
            public void onAddClick(View itemView) {
                // Opens the photo picker with the cap and the paths already chosen.
                SelectedPhotoActivity.launch(InputBottomLayout.this.context, PublishType.PHOTO, maxCount, getImages());
            }
        });
        addView(view);
    }

    //显示图片选择
    @Override
    public void showPicturePanel() {
        KeyboardUtil.hideKeyboard(context, this);
        // The Handler is bound to the calling thread's looper, so the panel change runs on that
        // thread 200 ms after the keyboard is asked to hide; the message code 1 is never read.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                pictureLayout.setVisibility(View.VISIBLE);
                faceLayout.setVisibility(View.GONE);
                InputBottomLayout.this.setVisibility(View.VISIBLE);
                refreshCount();
            }
        }.sendEmptyMessageDelayed(1, 200);
    }

    //显示键盘
    @Override
    public void showKeyboard() {
        faceLayout.setVisibility(View.GONE);
        pictureLayout.setVisibility(View.GONE);
        KeyboardUtil.showKeyboard(context, InputBottomLayout.this);
        // The container is hidden along with both panels, leaving only the keyboard below the edit
        // box.
        InputBottomLayout.this.setVisibility(View.GONE);
    }

    //显示表情选择
    @Override
    public void showFacePanel() {
        KeyboardUtil.hideKeyboard(context, InputBottomLayout.this);
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                faceLayout.setVisibility(View.VISIBLE);
                pictureLayout.setVisibility(View.GONE);
                InputBottomLayout.this.setVisibility(View.VISIBLE);
            }
        }.sendEmptyMessageDelayed(1, 200);
    }

    //隐藏表情和图片
    @Override
    public void hidePanels() {
        pictureLayout.setVisibility(View.GONE);
        faceLayout.setVisibility(View.GONE);
        setVisibility(View.GONE);
    }

    public boolean collapsePanel() {
        // Only the inner panel is hidden and the container stays visible. True tells the caller a
        // panel was closed, and false that none was open.
        if (faceLayout.getVisibility() == View.VISIBLE && getVisibility() == View.VISIBLE) {
            faceLayout.setVisibility(View.GONE);
            return true;
        } else if (pictureLayout.getVisibility() == View.VISIBLE && getVisibility() == View.VISIBLE) {
            pictureLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    //成功后回调
    @Override
    public void onSendResult(boolean success) {
        // On success the sent images are removed from the selector and the panels close; on
        // failure the images stay selected.
        if (success) {
            pictureSelector.removeItems(getImages());
            hidePanels();
        }
    }

    public void setRichEditListener(RichEditListener listener) {
        this.listener = listener;
        // The face panel gets the same listener, so it can call back into the edit layout.
        faceLayout.setRichEditListener(listener);
    }

    public ArrayList<String> getImages() {
        return pictureSelector.getImagePathList();
    }

    public void setMaxCount(int count) {
        this.maxCount = count;
        pictureSelector.setMaxCount(count);
    }

    public void addImages(ArrayList<String> paths) {
        pictureSelector.showSelectedPicture(paths);
        refreshCount();
    }

    public void updateCountText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("还可以选择");
        int srtart = builder.length();
        // The remaining count is maxCount minus the chosen images, for example 8 minus 3 gives 5.
        // Only that number is colored, from its start index up to end.
        int imgCount = maxCount - getImages().size();
        builder.append("" + imgCount);
        int end = builder.length();
        builder.append("张");
        builder.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.app_common_txt_deep_1)), srtart, end, Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE);
        countView.setText(builder);
    }

    public void refreshCount() {
        // With showCount false nothing changes, so the count view keeps its current state, which
        // is hidden unless it was shown earlier.
        if (showCount) {
            countView.setVisibility(View.VISIBLE);
            updateCountText();
        }
    }

    public void setShowCount(boolean showCount) {
        this.showCount = showCount;
    }
}
