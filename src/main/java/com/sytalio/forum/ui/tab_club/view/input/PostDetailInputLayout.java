/*
 * Reply box for a post's detail page that collects text and up to eight images through the base
 * input layout and posts them as a reply to the thread. Pressing Enter or the send control calls
 * reply, which checks login and text, builds a PostReplyReq in a field, and uploads the images
 * when CollectionUtil.isListMoreOne accepts the list. The returned image ids, or null when nothing
 * is uploaded, go to sendData. sendData posts the reply, clears the input, tags the new floor with
 * the thread starter's id, then fetches the current user's info before handing the floor to
 * OnReplyListener.
 */
package com.sytalio.forum.ui.tab_club.view.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.utils.LoginUtil;
import com.gm.rich.view.input.BaseInputLayout;
import com.gm.rich.view.input.BaseRichEditLayout;
import com.gm.rich.view.input.InputBottomLayout;
import com.gm.rich.view.input.OnSendListener;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.PostFloorModel;
import com.sytalio.forum.entity.club.PostReplyReq;
import com.sytalio.forum.entity.upload.UploadReq;
import com.sytalio.forum.entity.upload.UploadResp;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.ui.user.util.UserInfoAPI;
import com.sytalio.forum.views.PublishToast;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

/**
 * 帖子回复输入区
 */
public class PostDetailInputLayout extends BaseInputLayout {
    /** 选择图片上限 */
    public static final int MAX_IMAGE_COUNT = 8;

    /**
     * tid is set through initID, while fid is only assigned from outside; both are copied into
     * each request as they stand.
     */
    public String tid, fid;
    /**
     * Built anew by each reply call and read later by sendData, so sendData must not run before
     * reply has set it.
     */
    PostReplyReq postReplyReq;
    OnReplyListener onReplyListener;
    /**
     * sendData writes this onto each returned floor as a string, so 42 becomes "42".
     */
    public int louzhuID;// 楼主的ID

    public PostDetailInputLayout(Context context) {
        this(context, null);
    }

    public PostDetailInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostDetailInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMaxImageCount(MAX_IMAGE_COUNT);
        setTextHint("回复楼主");
        // Only the key-up of Enter sends, so one press sends once; returning true consumes it, and
        // other keys fall through to the edit text.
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

        // The send control takes the same path as Enter, so both share the login and empty-text
        // checks.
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

    public void initID(String tid) {
        this.tid = tid;
    }

    public void setLouzhuID(int louzhuID) {
        this.louzhuID = louzhuID;
    }

    /** 回复楼主 */
    public void reply() {

        // A failed login check ends the reply before any text or image is read or sent.
        if (!LoginUtil.checkLogin(mContext, false)) {
            return;
        }

        String content = getEditContent();
        ArrayList<String> pictures = getImages();

        // Text is required even when images are picked; an empty message only shows a toast, and
        // nothing is uploaded.
        if (GMStrUtil.isEmpty(content)) {
            GMToastUtil.showToast(ResUtil.getString(R.string.please_write_content));//输入内容
            return;
        }

        postReplyReq = new PostReplyReq();
        postReplyReq.setFid(fid);
        postReplyReq.setTid(tid);
        postReplyReq.setMessage(content);
        // These are local paths; the server gets uploaded ids instead, which sendData sets as aid.
        postReplyReq.picturePathList = pictures;

        httpUploadPhoto(postReplyReq.getPicturePathList());
    }

    private void httpUploadPhoto(ArrayList<String> pictures) {

        // The dialog is shown before either branch, so every path must end in a cancel, either in
        // sendData's callbacks or in the upload failure callbacks.
        GMProgressDialogUtil.showProgressDialog(mContext);

        if (CollectionUtil.isListMoreOne(pictures)) {// 上传成功，再执行发布帖子

            UploadReq uploadReq = new UploadReq();
            uploadReq.type = UploadReq.TYPE_BBS;
            // All paths go up in one request of BBS type; on success the ids are collected in the
            // order of the returned array and passed on as attachment ids.
            GMNetRequest.getInstance().upload(mContext, uploadReq, CollectionUtil.listToArray(pictures), new GMApiHandler<UploadResp[]>() {
                @Override
                public void onGMSuccess(UploadResp[] data) {
                    // 保存回复的图片ID
                    ArrayList<String> pids = new ArrayList<String>();
                    for (UploadResp uploadResp : data) {
                        pids.add(uploadResp.id);
                    }
                    sendData(pids);
                }

                @Override
                public void onGMFail(ResultModel resultModel) {
                    // On any upload failure only the dialog is closed; the reply is not posted and
                    // reset is not called.
                    super.onGMFail(resultModel);
                    GMProgressDialogUtil.cancelProgressDialog();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    super.onFailure(statusCode, headers, responseBody, error);
                    GMProgressDialogUtil.cancelProgressDialog();
                }

                @Override
                public void onNetFail(ResultModel resultModel) {
                    super.onNetFail(resultModel);
                    GMProgressDialogUtil.cancelProgressDialog();
                }
            });
        } else {// 没有上传图片
            // Without an upload, the request's aid is set to null.
            sendData(null);
        }
    }

    public void sendData(ArrayList<String> pids) {
        // Relies on the request that reply built; pids replace any aid set before.
        postReplyReq.setAid(pids);
        GMNetRequest.getInstance().post(mContext, postReplyReq, new GMApiHandler<PostFloorModel>() {

            @Override
            public void onGMSuccess(final PostFloorModel data) {

                // Shows the award and points that the server returned for this reply.
                PublishToast.showReplyAwardToast(GlobalContext.getContext(), data.award, data.integral);//显示回复奖励的文字
                GMProgressDialogUtil.cancelProgressDialog();
                // reset(true) runs as soon as the server accepts the reply, so the input is
                // cleared even if the user lookup below fails.
                reset(true);

                data.louzhuid = String.valueOf(louzhuID);

                //获取用户信息
                UserInfoAPI.getUserInfo(mContext, new UserInfoAPI.IOnGetUserInfo() {
                    @Override
                    public void onSuccess(UserDetailInfoResp resp) {
                        data.user_extend = resp.user_extend;
                        if (onReplyListener != null) {
                            onReplyListener.onSuccess(data);
                        }
                        GMProgressDialogUtil.cancelProgressDialog();
                    }

                    @Override
                    public void onFail() {
                        if (onReplyListener != null) {
                            onReplyListener.onSuccess(data);
                        }
                        GMProgressDialogUtil.cancelProgressDialog();
                    }
                });
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // A server-side rejection shows the server's message, and the input keeps its
                // content.
                GMToastUtil.showToast(resultModel.message);
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }

    /** 回复成功的回调 */
    public void setOnReplyListener(OnReplyListener onReplyListener) {
        this.onReplyListener = onReplyListener;
    }

    /**
     * Receives the floor built from the server's response once the user info lookup has ended.
     */
    public interface OnReplyListener {
        void onSuccess(PostFloorModel data);
    }
}
