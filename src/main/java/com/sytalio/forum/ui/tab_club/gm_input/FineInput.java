/*
 * Drives a bottom input panel for forum replies and keeps it in step with the soft keyboard of one
 * Activity. The constructor registers for keyboard show and hide events. The first show in
 * INITIALIZE builds a FineInputView from the settings stored so far, and later events move the
 * single currentState field between shown, dismissed and panel states. The view reports taps,
 * emoji and photo switches, and sends back through OnInputListener. On send, edit type 0 uploads
 * any attached images, posts the reply and hands the server's floor model to OnReplyListener,
 * while types 1 and 2 defer to OnSendListener.
 */
package com.sytalio.forum.ui.tab_club.gm_input;

import android.app.Activity;
import android.util.Log;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.ui.bind.BindPhoneActivity;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.edit.ImageModel;
import com.sytalio.forum.entity.club.PostFloorModel;
import com.sytalio.forum.entity.club.PostReplyReq;
import com.sytalio.forum.entity.upload.UploadReq;
import com.sytalio.forum.entity.upload.UploadResp;
import com.sytalio.forum.ui.tab_club.util.EditPostUtil;
import com.sytalio.forum.utils.ActivityStatusUtil;
import com.sytalio.forum.utils.CheckBindPhoneUtil;
import com.sytalio.forum.views.PublishToast;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class FineInput implements KeyboardUtils.OnSoftKeyBoardChangeListener, OnInputListener {

    /**
     * State codes are only compared for equality inside this class, so any distinct values work;
     * INITIALIZE means no view has been built yet.
     */
    public static final int INITIALIZE = 0x00;
    public static final int DISMISS_OUTSIDE = 0x64;   //点击外部消失
    public static final int DISMISS_BACKKEY = 0x65;   //返回时消失
    public static final int DISMISSED = 0x02;

    public static final int SHOW_MIDDLE = 0xC4;
    public static final int SHOW_UPLOAD = 0xC5;
    public static final int SHOW_EMOJI = 0xC6;
    public static final int SHOW_NORMAL = 0xC7;

    /**
     * The keyboard callback reads this field, while dismiss, destory and the two switch callbacks
     * write it before the keyboard event they cause arrives.
     */
    private int currentState = INITIALIZE;
    private Activity mActivity;
    private FineInputView fineInputView;

    /**
     * These settings are cached so they can be applied when the view is created lazily on a
     * keyboard show.
     */
    boolean isShowAtUser, isShowImages;//是否显示添加图片,@用户
    int editType;     //编辑类型
    String hintStr; //提示信息
    /**
     * When either flag is true, the matching callback below skips dismiss and the panel stays
     * open.
     */
    private boolean mCancleTouchOutside; //点击外部不取消
    private boolean mCancleBackPressed; //点击返回不取消

    /**
     * Registering here means every later keyboard change in this Activity reaches
     * onSoftKeyBoardChange, even before the view exists.
     */
    public FineInput(Activity activity) {
        mActivity = activity;
        Log.d("zf", "FineInput-mContext " + mActivity);
        Log.d("zf", "setOnSoftkeyboardChangeListener");
        KeyboardUtils.setOnSoftkeyboardChangeListener(mActivity, this);
    }

    public void showInput() {
        Log.d("zf", "showInput");
        Log.d("zf", "keyboard-show " + KeyboardUtils.getInputOpen(mActivity));
        // This toggles rather than forces the keyboard; the resulting show event is what creates
        // or reopens the view.
        KeyboardUtils.toggleSoftkeyboard(mActivity);
    }

    /**
     * Holds the last text passed to onSendMessage, not the live text in the view; it is null until
     * a first send.
     */
    public String getEditContent() {
        return content;
    }

    public void setEditType(int editType) {
        Log.d("zf", "editType " + editType);
        this.editType = editType;
        // Before the view exists the value is only stored, and it is applied when the view is
        // created.
        if (fineInputView != null)
            fineInputView.setEditType(editType);
    }

    /**
     * Like setImages and dismiss, this calls the view directly, so it must come after a keyboard
     * show in INITIALIZE has built it.
     */
    public void reset() {
        fineInputView.setTextHint("");
    }

    public void setTextHint(String hint) {
        hintStr = hint;
        if (fineInputView != null) {
            fineInputView.setTextHint(hint);
        }
    }

    public void isShowImages(boolean showImages) {
        isShowImages = showImages;
    }

    public void isShowAtUsers(boolean showAtUsers) {
        isShowAtUser = showAtUsers;
    }

    public void setImages(List<String> imgList) {
        fineInputView.updateImages(imgList);
    }

    /**
     * 消失
     */
    public void dismiss(int dismissState) {
        Log.e("TAG", "那种方式消失：" + dismissState);
        // Records which way the panel closed before closing it, so the keyboard event that follows
        // lands in the dismissing branch of onSoftKeyBoardChange.
        currentState = dismissState;
        fineInputView.dismiss();
    }

    /**
     * 销毁页面
     */
    public void destory() {
        // Dropping the view and going back to INITIALIZE means the next keyboard show builds a
        // fresh view from the current cached settings.
        if (fineInputView != null) {
            fineInputView.dismiss();
            fineInputView = null;
        }
        currentState = INITIALIZE;
    }

    @Override
    public void onSoftKeyBoardChange(boolean isShow, int keyboadHeight) {
        Log.d("TAG", "isShow " + isShow);
        Log.d("TAG", "keyboadHeight " + keyboadHeight);

        // Example: the first tap opens the keyboard in INITIALIZE, so the view is built and the
        // state becomes SHOW_NORMAL; hiding the keyboard then dismisses the view and sets
        // DISMISSED; showing it again calls show() and returns to SHOW_NORMAL. Hide events in
        // INITIALIZE are ignored.
        if (currentState == INITIALIZE) {
            //第一种点击方式：从外面点击，直接弹出键盘，然后初始化，编辑状态
            if (isShow) {
                Log.e("TAG", "初始化 " + currentState + isShow);
                // The null check keeps a repeated show from building a second view; initialize
                // receives the keyboard height reported by this event.
                if (fineInputView == null) {
                    fineInputView = new FineInputView(mActivity);
                    fineInputView.isShowImages(isShowImages);
                    fineInputView.isShowAtUsers(isShowAtUser);
                    fineInputView.setTextHint(hintStr);
                    fineInputView.setEditType(editType);
                    fineInputView.initialize(keyboadHeight);
                    fineInputView.setOnInputListener(this);
                }
                currentState = SHOW_NORMAL;
            }

        } else if (currentState == DISMISSED) {
            //第二种点击方式：从外面点击，直接弹出键盘，然后，不从内置的三种选项：表情、照片，编辑本身，直接都不点击，隐藏键盘，再重新从外面点击
            Log.e("TAG", "重新显示 " + currentState + isShow);
            if (isShow) {
                if (fineInputView != null)
                    fineInputView.show();

                currentState = SHOW_NORMAL;
            }

        } else if (currentState == SHOW_NORMAL) {
            //第三种点击方式：从外面点击，弹出键盘，然后，从内置的三种选项：表情、照片，编辑本身，点击隐藏
            if (!isShow) {
                if (fineInputView != null)
                    fineInputView.dismiss();

                currentState = DISMISSED;
            }

        } else if (currentState == SHOW_EMOJI) {
            // While the emoji panel is open, the keyboard hide caused by onSwitchInputState
            // arrives here, so the panel is kept and only the focus changes; the state stays
            // SHOW_EMOJI until a switch callback changes it.
            fineInputView.changeFocus(true);
            if (isShow) { // 不用隐藏
                if (fineInputView != null) {

                }
            }

        } else if (currentState == SHOW_UPLOAD) {
            // As with emoji, keyboard events while the photo panel is open leave both the view and
            // the state unchanged.
            Log.d("TAG", "onSoftKeyBoardChange + changeFocus");

            if (isShow) { // 不用隐藏
                if (fineInputView != null) {

                }
            }
        } else if (isDismissing()) {
            // dismiss() already closed the view, so this only records the final state once the
            // keyboard is gone. A panel dismiss has no hide callback, so a later show reopens it.
            if (!isShow) { // 不用隐藏
                currentState = DISMISSED;
            } else {
                if (fineInputView != null)
                    fineInputView.show();

                currentState = SHOW_NORMAL;
            }
        } else if (currentState == SHOW_MIDDLE) {
            // This state is reached after closing the emoji or photo panel when editType is 0 or
            // below; a keyboard hide then closes the view just as in SHOW_NORMAL.
            if (!isShow) { // 应该为DISMISSED
                if (fineInputView != null) {
                    fineInputView.dismiss();
                }
                currentState = DISMISSED;
            }
        }
        Log.e("TAG", "总的监听：" + currentState + isShow);
    }

    private boolean isDismissing() {
        return currentState == DISMISS_BACKKEY || currentState == DISMISS_OUTSIDE;
    }

    @Override
    public void onCanceledOnTouchOutside() {
        // Calling setCanceledOnTouchOutside(true) sets this flag and suppresses the dismiss.
        if (!mCancleTouchOutside) {
            dismiss(DISMISS_OUTSIDE);
            Log.e("TAG", "点击外部");
        }
    }

    @Override
    public void onBackPressed() {
        if (!mCancleBackPressed) {
            dismiss(DISMISS_BACKKEY);
            Log.e("TAG", "点击返回");
        }
    }

    @Override
    public void onClickEditTxt() {

    }

    public boolean isShowEmoji;
    public boolean isShowUpload;

    /**
     * The state is set before the keyboard is hidden or shown, so the resulting keyboard event is
     * read in the new state; setting SHOW_EMOJI first keeps that hide from dismissing the panel.
     * Example: with editType 0 and the emoji panel closed, the state becomes SHOW_MIDDLE and then
     * the keyboard is shown.
     */
    @Override
    public void onSwitchInputState(boolean isShow) {
        //点成表情：currentState = SHOW_EMOJI；否则按编辑类型为SHOW_NORMAL或SHOW_MIDDLE
        if (isShow) {
            currentState = SHOW_EMOJI;
        } else {
            if (editType > 0) {
                currentState = SHOW_NORMAL;
            } else {
                currentState = SHOW_MIDDLE;
            }
        }

        // This is a public copy of the last emoji switch, and onSwitchUploadState also consults
        // it.
        isShowEmoji = isShow;

        if (isShow) {
            KeyboardUtils.hideSoftkeyboard(mActivity);
        } else {
            KeyboardUtils.showSoftkeyboard(mActivity);
        }
        android.util.Log.d("TAG", "zf-isShowEmoji " + isShow);
        android.util.Log.d("TAG", "zf-this.isShowEmoji " + isShowEmoji);
    }

    /**
     * Follows the same order as onSwitchInputState: SHOW_UPLOAD is set before the keyboard hides
     * so the hide does not dismiss the panel, and closing picks SHOW_NORMAL or SHOW_MIDDLE by
     * editType.
     */
    @Override
    public void onSwitchUploadState(boolean isShow) {
        if (isShow && isShowEmoji) {

        } else {
            android.util.Log.d("TAG", "zf-begin-to-toggolesoftkeyboard");
        }
        //点成照片：currentState = SHOW_UPLOAD；否则按编辑类型为SHOW_NORMAL或SHOW_MIDDLE
        if (isShow) {
            currentState = SHOW_UPLOAD;
        } else {
            if (editType > 0) {
                currentState = SHOW_NORMAL;
            } else {
                currentState = SHOW_MIDDLE;
            }
        }
        isShowUpload = isShow;

        android.util.Log.d("TAG", "zf-isShowUpload " + isShow);
        android.util.Log.d("TAG", "zf-this.isShowUpload " + isShowUpload);

        if (isShow) {
            KeyboardUtils.hideSoftkeyboard(mActivity);
        } else {
            KeyboardUtils.showSoftkeyboard(mActivity);
        }
    }

    @Override
    public void onSwithPager() {
        Log.e("TAG", "切换页面跳转");
    }

    /**
     * Written by onSendMessage and read by reply and getEditContent.
     */
    public String content;

    @Override
    public void onSendMessage( String msg) {
        Log.e("TAG", "发送消息");
        content = msg;
        // Edit type 0 posts a reply to the thread here; types 1 and 2 leave the text for the
        // listener to fetch with getEditContent; any other type only stores it.
        if (editType == 0) {
            reply();
        } else if (editType == 1) {
            if (onSendListener != null)
                onSendListener.onSend();
        } else if (editType == 2) {
            if (onSendListener != null)
                onSendListener.onSend();
        }
    }

    @Override
    public void onShowAtUser() {
        // Toggles the keyboard rather than opening a user picker in this class.
        showInput();
    }

    public void setCanceledOnTouchOutside(boolean b) {
        mCancleTouchOutside = b;
    }

    public void setCancleBackPressed(boolean b) {
        mCancleBackPressed = b;
    }

    OnReplyListener onReplyListener;

    public void setOnReplyListener(OnReplyListener l) {
        onReplyListener = l;
    }

    /**
     * Receives the server's floor model, with the uploaded image records attached, after a reply
     * succeeds.
     */
    public interface OnReplyListener {
        void onSuccess(PostFloorModel model);
    }

    OnSendListener onSendListener;

    public void setOnSendListener(OnSendListener onSendListener) {
        this.onSendListener = onSendListener;
    }

    public interface OnSendListener {
        void onSend();
    }

    public String tid;   //帖子ID

    public void initID(String tid) {
        this.tid = tid;
    }

    /**
     * fid has no setter and is assigned directly by callers; both ids go into every PostReplyReq
     * built by reply.
     */
    public String fid;

    /**
     * A raw list of UploadResp objects from the current reply's upload. It is replaced with a new
     * empty list on each upload attempt and attached to the returned model on success.
     */
    public ArrayList uploadedImgList = new ArrayList();

    PostReplyReq postReplyReq;

    /**
     * Does nothing unless LoginUtil.checkLogin passes, and empty text only shows a toast.
     * Otherwise the request is built and kept in postReplyReq, because sendData runs after the
     * asynchronous upload and fills in the attachment ids then.
     */
    public void reply() {
        if (LoginUtil.checkLogin(mActivity, false)) {
            if (GMStrUtil.isEmpty(content)) {
                GMToastUtil.showToast(ResUtil.getString(R.string.please_write_content));
            } else {
                postReplyReq = new PostReplyReq();
                postReplyReq.setFid(fid);
                postReplyReq.setTid(tid);
                postReplyReq.setAtUids(EditPostUtil.getAtUids(content, 0));
                postReplyReq.setMessage(content);

                ArrayList<String> imgList = new ArrayList<String>();
                // Image URLs come from the view, so the view must exist by the time of a send.
                List<ImageModel> imageModels = fineInputView.getImageModels();

                Log.d("zf ", "getAtUids " + EditPostUtil.getAtUids(content, 0));
                Log.d("zf", "images-getImageModels " + imageModels.size());

                for (ImageModel imgModel : imageModels) imgList.add(imgModel.url);
                httpUploadPhoto(imgList);
            }
        }
    }

    private void httpUploadPhoto(ArrayList<String> imageList) {

        // The dialog stays up across both the upload and the post; each failure path cancels it,
        // and on success sendData cancels it.
        GMProgressDialogUtil.showProgressDialog(mActivity);
        uploadedImgList = new ArrayList();

        // When CollectionUtil.isListMoreOne does not accept the list, the upload is skipped and
        // the reply goes out with null ids.
        if (CollectionUtil.isListMoreOne(imageList)) {
            UploadReq uploadReq = new UploadReq();
            uploadReq.type = UploadReq.TYPE_BBS;
            GMNetRequest.getInstance().upload(mActivity, uploadReq,
                    CollectionUtil.listToArray(imageList),
                    new GMApiHandler<UploadResp[]>() {
                        @Override
                        public void onGMSuccess(UploadResp[] uploadResps) {
                            Log.d("zf", "uploaded-imglist " + uploadResps.toString());
                            // Ids are collected in the order of the response array, and the full
                            // response objects are kept for the reply model.
                            ArrayList<String> ids = new ArrayList<String>();
                            for (UploadResp resps : uploadResps) {
                                ids.add(resps.id);
                                uploadedImgList.add(resps);
                            }
                            sendData(ids);
                        }

                        @Override
                        public void onGMFail(ResultModel resultModel) {
                            GMToastUtil.showToast(resultModel.message);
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
        } else {
            sendData(null);
        }
    }

    public void sendData(final ArrayList<String> ids) {
        // ids is null when no images were uploaded.
        postReplyReq.setAid(ids);
        GMNetRequest.getInstance().post(mActivity, postReplyReq, new GMApiHandler<PostFloorModel>() {
            @Override
            public void onGMSuccess(PostFloorModel model) {

                //Toast - 回复成功
                PublishToast.showReplyAwardToast(GlobalContext.getContext(), model.award, model.integral);
                GMProgressDialogUtil.cancelProgressDialog();

                // Attaches the records from the upload that came before this post, or an empty
                // list when there were no images.
                model.setReplyImages(uploadedImgList);
                if (onReplyListener != null)
                    onReplyListener.onSuccess(model);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                LogUtil.d("[zf]--fineInput--" + resultModel.message);
                GMToastUtil.showToast(resultModel.message);
                GMProgressDialogUtil.cancelProgressDialog();

                // 需要绑定手机号时，绑定成功后重新提交
                if (resultModel.code == 25901 && ActivityStatusUtil.isRunning(mActivity)) {
                    // After a successful binding, the same request is posted again with the same
                    // ids, so the images are not uploaded twice; this runs only when
                    // ActivityStatusUtil reports the Activity as running.
                    CheckBindPhoneUtil.bindPhone(mActivity, new BindPhoneActivity.OnAuthListener() {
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
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }

}
