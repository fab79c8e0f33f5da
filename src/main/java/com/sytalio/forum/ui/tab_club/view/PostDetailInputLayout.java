/*
 * Reply box for a post detail screen that gathers text and up to eight images, uploads the images,
 * then posts the reply and hands the new floor to a listener. reply checks login and non-empty
 * text and builds postReplyReq. httpUploadPhoto opens a progress dialog and either uploads the
 * pictures or goes straight to sendData, which posts the request with the attachment ids.
 * postReplyReq is state shared between these steps, and tid (through initID) and fid must be set
 * before reply. If the server reports that no phone is bound, the user can bind one and the reply
 * is sent again.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.ui.bind.BindPhoneActivity;
import com.gm.login.utils.LoginUtil;
import com.gm.rich.view.input.BaseInputLayout;
import com.gm.rich.view.input.BaseRichEditLayout;
import com.gm.rich.view.input.InputBottomLayout;
import com.gm.rich.view.input.OnSendListener;
import com.sytalio.forum.entity.club.PostFloorModel;
import com.sytalio.forum.entity.club.PostReplyReq;
import com.sytalio.forum.entity.upload.UploadReq;
import com.sytalio.forum.entity.upload.UploadResp;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.ui.user.util.UserInfoAPI;
import com.sytalio.forum.utils.ActivityStatusUtil;
import com.sytalio.forum.utils.CheckBindPhoneUtil;
import com.sytalio.forum.views.PublishToast;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class PostDetailInputLayout extends BaseInputLayout {

    public static final int MAX_IMAGE_COUNT = 8;

    public String fid;
    public String tid;
    public int louzhuID;
    /**
     * Built fresh by each reply and read again by sendData, including when sendData is retried
     * after phone binding.
     */
    PostReplyReq postReplyReq;
    OnReplyListener onReplyListener;

    public void initID(String tid){
        this.tid = tid;
    }

    public void setLouzhuID(int louzhuID) {
        this.louzhuID = louzhuID;
    }

    public PostDetailInputLayout(Context context) {
        this(context, null);
    }

    public PostDetailInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostDetailInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setMaxImageCount(MAX_IMAGE_COUNT);
        setTextHint("说出你的看法");

        // Only the release of ENTER triggers a reply and is consumed, so one press does not send
        // twice; other keys return false and keep their normal handling.
        setSendEditClickListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    reply();
                    return true;
                }
                return false;
            }
        }, EditorInfo.IME_ACTION_SEND);

        setOnSendListener(new OnSendListener() {
            @Override
            public void onSend() {
                reply();
            }
        });
    }

    @Override
    public BaseRichEditLayout createToolBar() {
        return new PostDetailInputToolbar(mContext);
    }

    @Override
    public InputBottomLayout createBottomView() {
        return new InputBottomLayout(mContext);
    }

    /**
     * Returns quietly when LoginUtil.checkLogin fails. Empty text only shows a toast, even if
     * images are attached, so no request is built.
     */
    public void reply() {
        if (!LoginUtil.checkLogin(mContext, false)) {
            return;
        }
        final String content = getEditContent();
        final ArrayList<String> imgList = getImages();
        if (!GMStrUtil.isEmpty(content)) {
            postReplyReq = new PostReplyReq();
            postReplyReq.setFid(fid);
            postReplyReq.setTid(tid);
            postReplyReq.setMessage(content);
            postReplyReq.picturePathList = imgList;
            httpUploadPhoto(postReplyReq.getPicturePathList());
        } else {
            GMToastUtil.showToast("至少输入1个字!");
        }
    }

    /**
     * Lets the empty-text warning in showImages appear at most once for the life of this layout.
     */
    boolean isPrompt = true;
    @Override
    public void showImages(ArrayList<String> imagePathList) {
        super.showImages(imagePathList);

        // Warns when pictures are added before any text, since reply would refuse to send them
        // without at least one character.
        if (GMStrUtil.isEmpty(getEditContent())
                && CollectionUtil.isListMoreOne(imagePathList)
                && isPrompt) {
            GMToastUtil.showToast("至少输入1个字!");
            isPrompt = false;
        }
    }

    private void httpUploadPhoto(ArrayList<String> imgList) {
        // The dialog opened here stays up until sendData finishes or an upload failure closes it.
        GMProgressDialogUtil.showProgressDialog(mContext);
        if (CollectionUtil.isListMoreOne(imgList)) {
            UploadReq uploadReq = new UploadReq();
            uploadReq.type = UploadReq.TYPE_BBS;
            GMNetRequest.getInstance().upload(mContext, uploadReq, CollectionUtil.listToArray(imgList), new GMApiHandler<UploadResp[]>() {
                @Override
                public void onGMSuccess(UploadResp[] data) {
                    // Attachment ids are collected in the order of the upload response array and
                    // passed on to sendData.
                    ArrayList<String> idList = new ArrayList<>();
                    for (UploadResp resp : data) {
                        idList.add(resp.id);
                    }
                    sendData(idList);
                }

                @Override
                public void onGMFail(ResultModel resultModel) {
                    super.onGMFail(resultModel);
                    GMProgressDialogUtil.cancelProgressDialog();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    super.onFailure(statusCode, headers, responseBody, error);
                    GMProgressDialogUtil.cancelProgressDialog();
                }

                @Override
                public void onNetFail(ResultModel errorModel) {
                    super.onNetFail(errorModel);
                    GMProgressDialogUtil.cancelProgressDialog();
                }
            });
        } else {
            // With no pictures to upload, the reply is posted with a null attachment list.
            sendData(null);
        }
    }

    /**
     * Requires postReplyReq from reply. ids is the attachment list, or null when there are no
     * pictures.
     */
    public void sendData(final ArrayList<String> ids) {
        postReplyReq.setAid(ids);
        GMNetRequest.getInstance().post(mContext, postReplyReq, new GMApiHandler<PostFloorModel>() {
            @Override
            public void onGMSuccess(final PostFloorModel data) {
                //发布成功提示
                PublishToast.showReplyAwardToast(GlobalContext.getContext(), data.award, data.integral);

                GMProgressDialogUtil.cancelProgressDialog();
                // The input is reset as soon as the post succeeds, before the user lookup below,
                // so the box is cleared even if that lookup fails.
                reset(true);

                // louzhuID, set through setLouzhuID, is copied as a string into the floor so the
                // listener receives it with the reply.
                data.louzhuid = String.valueOf(louzhuID);
                //请求成功 再get用户信息到 user_extend 字段
                UserInfoAPI.getUserInfo(mContext, new UserInfoAPI.IOnGetUserInfo() {
                    @Override
                    public void onSuccess(final UserDetailInfoResp resp) {
                        data.user_extend = resp.user_extend;
                        if (onReplyListener != null) onReplyListener.onSuccess(data);
                        GMProgressDialogUtil.cancelProgressDialog();
                    }

                    @Override
                    public void onFail() {
                        // The floor is still delivered when the user lookup fails, only without
                        // user_extend.
                        if (onReplyListener != null) onReplyListener.onSuccess(data);
                        GMProgressDialogUtil.cancelProgressDialog();
                    }
                });
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                LogUtil.d("[whx]--postdetail--" + resultModel.message);
                GMToastUtil.showToast(resultModel.message);
                GMProgressDialogUtil.cancelProgressDialog();
                //未绑定手机号
                if (resultModel.code == 25901
                        && ActivityStatusUtil.isRunning(mContext)) {
                    // After a successful bind the same request is posted again with the same
                    // attachment ids, so images are not uploaded twice; a failed bind does
                    // nothing.
                    CheckBindPhoneUtil.bindPhone((Activity) mContext, new BindPhoneActivity.OnAuthListener() {
                        @Override
                        public void onSuccess() {
                            sendData(ids);
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }
            }

            @Override
            public void onNetFail(ResultModel errorModel) {
                // A network failure only closes the dialog after the default handling; reset is
                // not called, so the input keeps its text for another try.
                super.onNetFail(errorModel);
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }

    public void setOnReplyListener(OnReplyListener onReplyListener) {
        this.onReplyListener = onReplyListener;
    }

    public interface OnReplyListener {
        void onSuccess(PostFloorModel data);
    }


}
