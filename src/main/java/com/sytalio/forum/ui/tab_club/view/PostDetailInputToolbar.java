/*
 * Toolbar for the post reply input, built from post_detail_input_layout, that keeps the send
 * button enabled and makes the picture button wait for camera and storage permissions. The base
 * layout gets its container, emoji button, picture button, edit text and send view through the
 * create methods here, and onTextCount restyles the send button as the text changes.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.common.utils.ViewUtil;
import com.gm.rich.view.input.BaseRichEditLayout;
import com.gm.rich.view.input.InputSelectView;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_club.ClubPostDetailActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import pub.devrel.easypermissions.EasyPermissions;

public class PostDetailInputToolbar extends BaseRichEditLayout {

    public InputSelectView inputSelectPicture;

    public PostDetailInputToolbar(Context context) {
        this(context, null);
    }

    public PostDetailInputToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostDetailInputToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //回复按钮永久可点，背景设置为蓝色
        if (sendView != null) {
            // sendView is null-checked but imgBtn below is not, so the base constructor must have
            // created the picture button before this runs.
            sendView.setEnabled(true);
            sendView.setSelected(true);
        }

        //相册权限问题
        if(!EasyPermissions.hasPermissions(mContext, permissions))
        {
            // The check runs once, at construction. If any of the three permissions is missing,
            // clicks first request them through ClubPostDetailActivity.sInstance. Only a click
            // made after they are granted hands the button over to setImgBtnListener.
            imgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    //去申请权限
                    if (!EasyPermissions.hasPermissions(mContext, permissions)) {
                        ActivityCompat.requestPermissions(ClubPostDetailActivity.sInstance,
                                permissions, REQUEST_PERMISSIONS);
                    }else{
                        setImgBtnListener();
                    }
                }
            });
        }
        else
        {
            setImgBtnListener();
        }
    }

    @Override
    public View createContainer() {
        return View.inflate(mContext, R.layout.post_detail_input_layout, null);
    }

    @Override
    public InputSelectView createEmojiBtn(View container) {
        return (InputSelectView) container.findViewById(R.id.inputSelectFace);
    }

    @Override
    public InputSelectView createImgBtn(View container) {
        return (InputSelectView) container.findViewById(R.id.inputSelectPicture);
    }

    @Override
    public EditText createEdit(View container) {
        return (EditText) container.findViewById(R.id.rich_edit);
    }

    @Override
    public TextView createSentView(View container) {
        return (TextView) ViewUtil.find(container, R.id.btn_send);
    }

    /**
     * Zero characters marks the send view selected, and any text clears the selection; for
     * example, textCount 3 gives setSelected(false).
     */
    @Override
    public void onTextCount(int textCount) {
        //未输入回复内容的情况下不可点击
        if (sendView != null) sendView.setSelected(textCount > 0 ? false : true);
    }

    ///////////////////////////////相册权限 begin
    static final int REQUEST_PERMISSIONS = 1;
    /**
     * Static, so it exists before the constructor checks it; REQUEST_PERMISSIONS is the request
     * code sent with these three permissions.
     */
    private static String[] permissions = {
            Manifest.permission.CAMERA ,
            Manifest.permission.WRITE_EXTERNAL_STORAGE ,
            Manifest.permission.READ_EXTERNAL_STORAGE ,
    };

    ///////////////////////////////相册权限 end
}
