/*
 * Bottom toolbar of the question editor: a face toggle, a picture toggle, a club button and a
 * bottom frame that holds either the face panel or the picture strip. Selecting a toggle hides the
 * keyboard and, after 200 ms, shows that toggle's panel and unselects the other toggle.
 * Deselecting a toggle brings the keyboard back and hides every panel. showImageLayout decides
 * whether the picture toggle opens the inline strip or launches SelectedPhotoActivity. The host
 * passes in the EditText for the face panel, sets the club click listener and reads back the
 * chosen image paths.
 */
package com.sytalio.forum.ui.ask.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.KeyboardUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.DensityUtils;
import com.sytalio.photo.choose.bean.PublishType;
import com.gm.photo.choose.ui.SelectedPhotoActivity;
import com.gm.photo.choose.ui.recycle.PictureAdapter;
import com.gm.photo.choose.ui.recycle.SendBottomPictureLayout;
import com.gm.rich.view.input.FaceLayout;
import com.gm.rich.view.input.InputSelectView;
import com.sytalio.forum.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class EditQuestionBottomLayout extends LinearLayout {

    public InputSelectView  faceSelector;
    public InputSelectView  pictureSelector;
    /**
     * Wraps pictureLayout and is shown or hidden as one unit, together with bottomFrame.
     */
    private LinearLayout    pictureContainer;

    public Button           clubButton;

    SendBottomPictureLayout pictureLayout;
    private FrameLayout     bottomFrame;
    private FaceLayout      faceLayout;
    private TextView        pictureMaxText;
    private TextView        pictureCountText;

    /**
     * True by default, so the picture toggle opens the inline strip unless
     * setShowImageLayout(false) is called.
     */
    boolean                 showImageLayout = true;
    private Context         context;

    /**
     * Each constructor calls initViews, so every child view exists as soon as the layout is built.
     */
    public EditQuestionBottomLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public EditQuestionBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public EditQuestionBottomLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        setBackgroundResource(R.color.trans);
        // The layout is inflated without a parent and then added with full width and wrapped
        // height.
        View view = inflate(getContext(), R.layout.ask_qst_bottom_layout, null);
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        faceSelector = (InputSelectView) view.findViewById(R.id.inputSelectFace);
        pictureSelector = (InputSelectView) view.findViewById(R.id.inputSelectPicture);
        clubButton = (Button) view.findViewById(R.id.btn_select_club);
        faceLayout = (FaceLayout) view.findViewById(R.id.face_layout);
        pictureContainer = (LinearLayout) view.findViewById(R.id.send_bottom_picture_layout);
        pictureLayout = (SendBottomPictureLayout) view.findViewById(R.id.spl_send_post_picture);

        bottomFrame = (FrameLayout) view.findViewById(R.id.fl_bottom);
        pictureMaxText = (TextView) view.findViewById(R.id.tv_picture_max);
        pictureCountText = (TextView) view.findViewById(R.id.tv_picture_count);
        // Listeners are set before the picture strip is set up, and both steps need the lookups
        // above to have found their views.
        setSelectListeners();
        setupPictureLayout();
        // The count text starts hidden, and nothing in this class shows it again.
        pictureCountText.setVisibility(View.GONE);
    }

    /**
     * Listeners are installed again so the picture toggle follows the new flag.
     */
    public void setShowImageLayout(boolean showImageLayout) {
        this.showImageLayout = showImageLayout;
        setSelectListeners();
    }

    public void setupPictureLayout() {
        // The strip gets a fixed height of 100 dp, converted to pixels for the device.
        pictureLayout.setLayoutHeightInPx(DensityUtils.dip2px(context, 100.0F));
        pictureLayout.initView(false, false);
        // This expects initView to have given the strip at least one child.
        pictureLayout.getChildAt(0).setBackgroundColor(
                ResourceUtils.getColor(R.color.global_activity_bg));
    }

    /**
     * Both toggles share one visibility, and the club button is left as it is.
     */
    public void setFaceVisibility(int visibiliity) {
        pictureSelector.setVisibility(visibiliity);
        faceSelector.setVisibility(visibiliity);
    }

    /**
     * The face toggle always opens its panel. The picture toggle's behaviour depends on
     * showImageLayout.
     */
    public void setSelectListeners() {
        faceSelector.setOnSelectChangListener(new InputSelectView.OnSelectChangListener() {
            @Override
            public void onSelect(boolean isSelected) {
                if (isSelected) {
                    showFacePanel();
                } else {
                    hidePanels();
                }
            }
        });
        if (showImageLayout) {
            pictureSelector.setOnSelectChangListener(new InputSelectView.OnSelectChangListener() {
                @Override
                public void onSelect(boolean isSelected) {
                    if (isSelected) {
                        showPicturePanel();
                    } else {
                        hidePanels();
                    }
                }
            });
        } else {
            pictureSelector.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Opens the photo picker with an empty preselection and a limit of
                    // SendBottomPictureLayout.MAX_COUNT.
                    SelectedPhotoActivity.launch(getContext(), PublishType.PHOTO, SendBottomPictureLayout.MAX_COUNT,
                            new ArrayList<String>(), 6);
                }
            });
        }

    }

    private void showFacePanel() {
        // The keyboard is hidden first, and the panel appears 200 ms later through a Handler.
        hideKeyboard();
        // 延迟显示panel
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                bottomFrame.setVisibility(View.VISIBLE);
                faceLayout.setVisibility(View.VISIBLE);
                pictureContainer.setVisibility(View.GONE);
                // Unselecting the picture toggle keeps just one toggle and one panel active.
                pictureSelector.setSelected(false, false);
            }
        }.sendEmptyMessageDelayed(1, 200);
    }

    /**
     * Mirrors showFacePanel, but shows the picture strip and unselects the face toggle instead.
     */
    public void showPicturePanel() {
        hideKeyboard();
        new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                bottomFrame.setVisibility(View.VISIBLE);
                pictureContainer.setVisibility(View.VISIBLE);
                faceLayout.setVisibility(View.GONE);
                faceSelector.setSelected(false, false);
            }
        }.sendEmptyMessageDelayed(1, 200);
    }

    // ---------------for picture start-----------------

    public void setOnItemClickListener(PictureAdapter.OnItemClickListener respListener) {
        pictureLayout.setOnItemClickListener(respListener);
    }

    // ---------------for picture end-----------------

    public void hideKeyboard() {
        // The club button is used as the view that hands over the window for hiding the soft
        // keyboard.
        if (clubButton != null) {
            KeyboardUtils.hideSoftInput(context, clubButton);
        }
    }

    public void hidePanels() {
        // The keyboard is requested before the panels are hidden, so it takes the space the bottom
        // frame gave up.
        KeyboardUtils.showSoftInput(context, clubButton);
        faceLayout.setVisibility(View.GONE);
        pictureContainer.setVisibility(View.GONE);
        bottomFrame.setVisibility(View.GONE);
    }

    public void setBtnSelectClubOnClickListener(OnClickListener listener) {
        // A null listener is ignored, and any earlier listener stays in place.
        if (listener != null) {
            clubButton.setOnClickListener(listener);
        }
    }

    public void setBtnSelectClubContent(String btnStr) {
        // An empty name shows the "please select club" prompt in the unselected state. For
        // example, "Cooking" is shown as is with the button selected.
        if (StringUtils.isEmpty(btnStr)) {
            clubButton.setText(ResourceUtils.getString(R.string.please_select_club));
            clubButton.setSelected(false);
        } else {
            clubButton.setText(btnStr);
            clubButton.setSelected(true);
        }
    }

    // ---------------for picture start-----------------

    public void setCheckFaceLayout(boolean isChecked) {
        faceSelector.setSelected(isChecked, false);
    }

    public void setCheckPictureLyaout(boolean isChecked) {
        pictureSelector.setSelected(isChecked, false);
    }

    public ArrayList<String> getImagePathList() {
        return pictureLayout.getImagePathList();
    }

    public void setTextPictureCount(String str) {
        // This writes into the max-count label, replacing the text set by setMaxPictureCount.
        pictureMaxText.setText(str);
    }

    public void setMaxPictureCount(int maxCount) {
        // For example, 9 sets the strip's limit to 9 and formats that 9 into the
        // send_post_max_picture string.
        pictureLayout.setMaxCount(maxCount);
        pictureMaxText.setText(String.format(ResourceUtils.getString(R.string.send_post_max_picture),
                maxCount));
    }

    // ---------------for picture end-----------------

    public void setEditText(EditText editText) {
        // Faces chosen in the panel are typed into this EditText. Before initViews the call does
        // nothing.
        if (faceLayout != null) {
            faceLayout.setEditText(editText);
        }
    }
}
