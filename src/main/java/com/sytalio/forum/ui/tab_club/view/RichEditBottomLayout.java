/*
 * Provides the bottom toolbar of the post editor and implements RTToolbar, so a rich-text editor
 * can attach an RTToolbarListener and push bold state into it. It switches the bottom area between
 * the soft keyboard and a face panel. It opens panels 200 ms after hiding the keyboard. The
 * picture button checks camera and storage permissions and then asks the listener to pick an
 * image. The bold toggle forwards Effects.BOLD with its on/off state. The picture and bold buttons
 * do nothing until setToolbarListener has supplied a listener.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.GMToastUtil;
import com.gm.rich.view.input.FaceLayout;
import com.gm.rich.view.input.InputSelectView;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_club.EditPostActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.onegravity.rteditor.RTToolbar;
import com.onegravity.rteditor.RTToolbarListener;
import com.onegravity.rteditor.effects.Effects;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class RichEditBottomLayout  extends LinearLayout implements RTToolbar {
    /**
     * The layout with face
     */
    private FaceLayout face_layout;
    /**
     * This container hosts face_layout. Both are shown or hidden together, except in
     * showPictureLayout, which shows only the container.
     */
    private FrameLayout fl_bottom;

    /**
     * Besides choosing a club, this button is the view passed to every keyboard show/hide call.
     */
    public Button btn_select_club ;

    /**
     * 是否显示Image 布局
     */
    boolean isShowImageLayout=true;
    /**
     * 处理监听
     */
    private RTToolbarListener listener;

    /**
     * 处理按钮
     */
    public InputSelectView inputSelectPicture;
    public InputSelectView inputSelectFace;
    public InputSelectView inputSelectBold;


    /**
     * Holds the container only for the RTToolbar getter and setter.
     */
    ViewGroup viewGroup;



    public RichEditBottomLayout(Context context){
        super(context);
        // The stored context is used later by listeners for keyboard and permission calls.
        this.context = context;
        initView();
    }

    public RichEditBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public RichEditBottomLayout(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * It is cast to Activity in the permission check, so it must be an Activity by the time the
     * picture button is pressed.
     */
    private Context context;

    private void initView(){
        setBackgroundResource(R.color.trans);
        // The layout is inflated without a root and then added with MATCH_PARENT width and
        // WRAP_CONTENT height. Its size therefore comes from these params, not from the layout's
        // root attributes.
        View view=inflate(getContext(), R.layout.edit_post_bottom_layout,null);
        addView(view,  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        inputSelectFace=(InputSelectView)view.findViewById(R.id.inputSelectFace);
        inputSelectPicture=(InputSelectView)view.findViewById(R.id.inputSelectPicture);
        inputSelectBold=(InputSelectView)view.findViewById(R.id.inputSelectBold);
        btn_select_club=(Button)view.findViewById(R.id.btn_select_club);

        face_layout= (FaceLayout) view.findViewById(R.id.face_layout);
        fl_bottom= (FrameLayout) view.findViewById(R.id.fl_bottom);
        // setListener needs the three InputSelectViews already found, so it must run last.
        setListener();
    }

    /**
     * Stores the flag, then calls setListener again, replacing all three listeners with new ones.
     */
    public void setShowImageLayout(boolean showImageLayout) {
        isShowImageLayout = showImageLayout;
        setListener();
    }

    /**
     * 设置图片和加粗按钮的可见性
     */
    public void setFaceVisibility(int visibility) {
        inputSelectPicture.setVisibility(visibility);
        inputSelectBold.setVisibility(visibility);
    }


    /**
     * The keyboard is shown only when show is true. In both cases both panels collapse and the
     * picture and face buttons are cleared.
     */
    public void showSoftInput(boolean show) {
        if (show) {
            SoftKeyboardUtil.showInputMethod(context, btn_select_club);
        }
        face_layout.setVisibility(View.GONE);
        fl_bottom.setVisibility(View.GONE);
        inputSelectPicture.setSelected(false, false);
        inputSelectFace.setSelected(false, false);
    }


    /**
     * This request code goes to requestPermissions on EditPostActivity.sInstance, so the result is
     * delivered to that activity.
     */
    static final int REQUEST_PERMISSIONS = 0x001;
    private static String[] permissions = new String[]{
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    public void setListener(){
        // Selecting the face button opens the face panel, and deselecting it brings the keyboard
        // back.
        inputSelectFace.setOnSelectChangListener(new InputSelectView.OnSelectChangListener() {
            @Override
            public void onSelect(boolean isSeleted) {
                if(isSeleted){
                    showFaceLayout();
                }else{
                    showSoftInput();
                }
            }
        });
        inputSelectPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(listener!=null){
                    // If any of the three permissions is missing, all three are requested on
                    // EditPostActivity.sInstance rather than on context. That static instance must
                    // therefore be non-null.
                    if(!EasyPermissions.hasPermissions(context,permissions)){
                        List<String> ls = new ArrayList<String>();
                        for (String str : permissions) {
                            ls.add(str);
                        }
                        ActivityCompat.requestPermissions(EditPostActivity.sInstance, permissions, REQUEST_PERMISSIONS);
                        // This is checked right after the request. If any permission was
                        // permanently denied, a toast is shown. The image picker is not opened on
                        // this press either way.
                        if(EasyPermissions.somePermissionPermanentlyDenied(((Activity)context), ls)){
                            GMToastUtil.showToast("\u60a8\u7684\u5b58\u50a8\u76f8\u673a\u6743\u9650\u672a\u5f00\u542f, \u8bf7\u5230\u6743\u9650\u8bbe\u7f6e\u4e2d\u6253\u5f00\uff01");
                        }
                    } else {
                        // Reached only when every permission is already granted.
                        listener.onPickImage();
                    }
                }

            }
        });
        inputSelectBold.setOnSelectChangListener(new InputSelectView.OnSelectChangListener() {
            @Override
            public void onSelect(boolean isSeleted) {
                if (listener == null) {
                    return;
                }
                // isSeleted is passed straight through as the bold on/off state.
                listener.onEffectSelected(Effects.BOLD, isSeleted);
            }
        });

    }



    /**
     *  显示表情布局
     */
    private void showFaceLayout(){
        // The keyboard is hidden first. The Handler, bound to the calling thread's looper, shows
        // the panel 200 ms later so the keyboard has time to close.
        hideSoftInput();
        new Handler(){
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                fl_bottom.setVisibility(View.VISIBLE);
                face_layout.setVisibility(View.VISIBLE);
                // Clears the picture button so only the face button appears selected.
                inputSelectPicture.setSelected(false,false);
            };
        }.sendEmptyMessageDelayed(1, 200);

    }

    /**
     * 显示图片布局
     */
    public void showPictureLayout(){
        hideSoftInput();
        new Handler(){
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                fl_bottom.setVisibility(View.VISIBLE);
                // Unlike showFaceLayout, this shows the container with the face panel hidden, and
                // it clears the face button instead.
                face_layout.setVisibility(View.GONE);

                inputSelectFace.setSelected(false,false);
            };
        }.sendEmptyMessageDelayed(1, 200);

    }
    /**
     * 隐藏键盘
     */
    public void hideSoftInput(){
        if(btn_select_club!=null){
            SoftKeyboardUtil.hideInputMethod(context,btn_select_club);
        }
    }

    /**
     * 显示键盘
     */
    public void showSoftInput(){
        // This overload, unlike showSoftInput(boolean), leaves the picture and face button states
        // untouched.
        SoftKeyboardUtil.showInputMethod(context, btn_select_club);
        face_layout.setVisibility(View.GONE);
        fl_bottom.setVisibility(View.GONE);
    }

    /**
     * 隐藏列表
     */
    public void showNothing(){
        face_layout.setVisibility(View.GONE);
        fl_bottom.setVisibility(View.GONE);
    }
    public void setBtnSelectClubOnClickListener(View.OnClickListener selectClubonOnClickListener){
        // A null listener is ignored, so any earlier listener stays attached.
        if(selectClubonOnClickListener!=null){
            btn_select_club.setOnClickListener(selectClubonOnClickListener);
        }
    }
    public void setBtnSelectClubContent(final String content){
        // An empty content shows the placeholder string in the unselected state. Any other text is
        // shown with the button selected, for example "Photography" gives selected.
        if(StringUtils.isEmpty(content)){
            btn_select_club.setText(ResUtil.getString(R.string.please_select_club));
            btn_select_club.setSelected(false);
        }else{

            btn_select_club.setText(content);
            btn_select_club.setSelected(true);
        }


    }

    /**
     * 选择表情
     */
    public void setCheckFaceLayout(boolean checked){
        inputSelectFace.setSelected(checked,false);
    }

    /**
     * 选择图片
     */
    public void setCheckPictureLayout(boolean checked){
        inputSelectPicture.setSelected(checked,false);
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
        this.viewGroup=viewGroup;
    }

    @Override
    public ViewGroup getToolbarContainer() {
        return viewGroup;
    }

    @Override
    public void setBold(boolean bold) {
        // Uses the one-argument setSelected, unlike the two-argument calls elsewhere in this
        // class.
        inputSelectBold.setSelected(bold);
    }

}
