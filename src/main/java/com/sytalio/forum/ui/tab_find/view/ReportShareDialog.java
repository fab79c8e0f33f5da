/*
 * Extends the shared share dialog with extra actions for one piece of content: collect, report,
 * delete, edit and generate a share picture. The caller sets a DetailShareModel first. onCreate
 * compares its uid with the logged-in user to choose between report and delete/edit, and onStart
 * adjusts the buttons and share parameters by the model's type. Each click runs the matching
 * action and then closes the dialog. Deleting asks for confirmation, sends a request chosen by
 * type, and on success notifies the app and finishes the host activity; collect changes are
 * written back into the model and passed to an outside listener.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ViewUtil;
import com.gm.lib.data.UserPreference;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.share.ShareDialog;
import com.gm.share.ShareParamModel;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.delete.DeleteContentReq;
import com.sytalio.forum.entity.homepage.DetailShareModel;
import com.sytalio.forum.entity.homepage.SharedeleteReq;
import com.sytalio.forum.event.DeleteEvent;
import com.sytalio.forum.ui.setting.ReportActivity;
import com.sytalio.forum.ui.tab_club.NewEditPostActivity;
import com.sytalio.forum.utils.data.DeleteUtil;
import com.sytalio.forum.views.CollectButton;
import com.sytalio.forum.views.share.ShareView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ReportShareDialog extends ShareDialog {
    /**
     * Called after the collect button finishes toggling, with its new selected state; registered
     * through setOnClickCompleteListener.
     */
    public interface OnCollectCompleteListener {
        public void onComplete(Button collectButton, boolean isCollect);
    }

    /**
     * Must be set through setShareModel before the dialog is first shown, because onCreate reads
     * its uid. Its isCollected value is updated in place when the collect state changes.
     */
    DetailShareModel shareModel;
    Activity mContext;
    /**
     * Set by doDelete just before the request is sent and read in the success callback to pick the
     * follow-up: 5 removes a diary locally, 6 removes a post, 7 posts a DeleteEvent.
     */
    int flag;
    /**
     * Both request objects are reused across deletions; doDelete overwrites their fields each
     * time.
     */
    DeleteContentReq deleteContentReq = new DeleteContentReq();
    SharedeleteReq sharedeleteReq = new SharedeleteReq();
    CollectButton collectButton; // 收藏按钮
    Button reportButton; // 举报
    Button deleteButton; // 删除
    public Button editButton; // 编辑
    /**
     * True when the current user's uid equals the model's uid; computed in onCreate before the
     * buttons are set up.
     */
    boolean isMe; // 自己的
    Button generateButton;
    // 这个是外部需要注册监听处理事件
    private OnCollectCompleteListener onCollectCompleteListener;

    public ReportShareDialog(Activity context) {
        super(context);
        mContext = context;
    }

    /**
     * Also hands the model's share data to the parent dialog as the share parameters; a type 17
     * model later replaces them in onStart.
     */
    public void setShareModel(DetailShareModel shareModel) {
        this.shareModel = shareModel;
        setShareParam(shareModel.getShare());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before addView, since setVisible inside it reads isMe to choose which buttons
        // to show.
        isMe = UserPreference.getInstance().getUserUid().equals(shareModel.uid);
        addView();

    }

    /**
     * Inflates the extra action row and wires report, delete, edit and generate to this dialog's
     * onClick, while the collect button handles its own click. It then applies owner-based
     * visibility and adds the row to the parent's share layout.
     */
    private void addView() {
        View view = View.inflate(mContext, R.layout.share_add_view_layout, null);
        generateButton = ViewUtil.find(view, R.id.share_generate_pic);
        generateButton.setOnClickListener(this);

        reportButton = ViewUtil.find(view, R.id.share_dialog_report);
        reportButton.setOnClickListener(this);

        deleteButton = ViewUtil.find(view, R.id.share_dialog_delete);
        deleteButton.setOnClickListener(this);

        collectButton = ViewUtil.find(view, R.id.share_dialog_collect);
        editButton = ViewUtil.find(view, R.id.btn_edit);
        editButton.setOnClickListener(this);

        setVisible();

        addShareView(view);

        // 调用父类方法，显示分割线
        showDivider();
    }

    /**
     * Runs on every show, after onCreate, so the type-based hiding here wins over setVisible. The
     * collect type comes from the content type: 4 becomes 5, 6 stays 6, 1 stays 1, and any other
     * type leaves it at -1.
     */
    @Override
    protected void onStart() {
        if (shareModel != null) {
            int collectType = -1;

            // The generate-picture button is hidden for every model, before the type checks.
            generateButton.setVisibility(View.GONE);
            // 日记
            if (shareModel.type == 4) {
                collectType = 5;
            }
            else if (shareModel.type == 6) {
                collectType = 6;
            }
            // 帖子
            else if (shareModel.type == 1) {
                collectType = 1;
            }
            else if (shareModel.type == 3) {
                collectButton.setVisibility(View.GONE);
                reportButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
                // 隐藏分割线，父类的方法
                hideDivider();
            }else if (shareModel.type == 17){
                //只有一张图片
                ShareParamModel param = new ShareParamModel();
                param.imagePath = "file://" + shareModel.imageUrl;
                param.isOnlyImage = true;
                LogUtil.d("[dev]--shareParam--"+shareModel.imageUrl+"---end");
                setShareParam(param);
                //只有一张图片时，收藏，举报和删除都应该隐藏 
                collectButton.setVisibility(View.GONE);
                reportButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
                generateButton.setVisibility(View.GONE);
                // 隐藏分割线，父类的方法
                hideDivider();
                
            }

            // For types 3 and 17 the collect type is still -1 here, while the button itself is
            // hidden.
            collectButton.init(shareModel.id, collectType, shareModel.isCollected);
            setCollectText(collectButton.isSelected());
        }

        // Registered again on each start. The callback updates the label and stored state,
        // forwards the new state to the outside listener if one is set, and closes the dialog.
        collectButton.setOnClickCompleteListener(new CollectButton.OnClickCompleteListener() {

            @Override
            public void onComplete(CollectButton collectButton) {
                setCollectText(collectButton.isSelected());
                if (onCollectCompleteListener != null) {
                    onCollectCompleteListener.onComplete(collectButton, collectButton.isSelected());
                }
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    /**
     * Keeps the button label and shareModel.isCollected in step, storing 1 for collected and 0
     * otherwise, so the model carries the current state.
     */
    private void setCollectText(boolean isSelect) {
        if (isSelect) {
            collectButton.setText("已收藏");
        } else {
            collectButton.setText("收藏");
        }
        if (shareModel != null) {
            shareModel.isCollected = isSelect ? 1 : 0;
        }
    }

    @Override
    public void onClick(View v) {
        // The parent handles its own share targets first; every click, matched here or not, then
        // closes the dialog if it is still showing.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.share_dialog_report:
                report();
                break;
            case R.id.share_dialog_delete:
                delete();
                break;
            case R.id.btn_edit:
                edit();
                break;
            case R.id.share_generate_pic:
                generatePic();
            default:
                break;
        }

        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Does nothing until addView has found the buttons. The owner sees delete, plus edit only for
     * type 1 content, and the edit button is left as it is for other types; everyone else sees
     * only report.
     */
    public void setVisible() {
        if (reportButton == null || deleteButton == null)
            return;
        if (isMe) {
            reportButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
            if (shareModel != null && shareModel.type == 1) {
                editButton.setVisibility(View.VISIBLE);
            }
        } else {
            reportButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
        }
    }

    private void report() {
        // The content type is passed as a string, so type 4 becomes "4". Because this dismisses
        // the dialog, the isShowing check in onClick then skips.
        ReportActivity.launch(mContext, shareModel.id, shareModel.uid, String.valueOf(shareModel.type));
        dismiss();
    }

    private void edit() {
        // The id is parsed as an int, so shareModel.id must be a decimal number string or parseInt
        // throws NumberFormatException.
        NewEditPostActivity.launchEdit(mContext, Integer.parseInt(shareModel.id), shareModel.content_type);
    }

    private void delete() {
        // Only the sure button sends the network request; cancel just closes the alert.
        GMAlertDialogUtil.showAlertDialog(mContext, "确定删除该内容吗？", new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
            @Override
            public void onSureClick() {
                doDelete();
            }

            @Override
            public void onCancelClick() {
                GMAlertDialogUtil.cancelAlertDialog();
            }
        });
    }

    /**
     * 删除
     */
    private void doDelete() {
        if (shareModel == null)
            return;
        AbsGMRequest request;
        // 日记
        if (shareModel.type == 4) {
            deleteContentReq.type = 11;
            deleteContentReq.cid = shareModel.id;
            flag = 5;
            request = deleteContentReq;
        }
        // 帖子
        else if (shareModel.type == 6 || shareModel.type == 1) {
            deleteContentReq.type = 1;
            deleteContentReq.cid = shareModel.id;
            flag = 6;
            request = deleteContentReq;
        }
        else {
            sharedeleteReq.id = shareModel.id;
            request = sharedeleteReq;
            flag = 7;
        }

        // The anonymous handler reads flag and shareModel when the response arrives, not when the
        // request is sent.
        GMNetRequest.getInstance().post(mContext, request, new GMApiHandler() {
            @Override
            public void onGMSuccess(Object obj) {
                GMToastUtil.showToast("删除成功");
                if (flag == 7) {
                    EventBus.getDefault().post(new DeleteEvent().new Done(shareModel.id, flag));
                } else if (flag == 5) {
                    DeleteUtil.deleteDiary(shareModel.id);
                } else if (flag == 6) {
                    DeleteUtil.deletePost(shareModel.id);
                }

                // Closes the hosting activity after every successful delete, whichever branch ran.
                mContext.finish();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }
        });
    }

    /**
     * 外部需要注册监听处理
     */
    public void setOnClickCompleteListener(OnCollectCompleteListener l) {
        this.onCollectCompleteListener = l;

    }

    //自动生成分享图片
    public void generatePic() {
        // Builds a ShareView from the model's title, avatar, image, nickname and QR code URL and
        // renders it to a bitmap. It saves the bitmap, then posts the saved path as a String event
        // on the default EventBus for a subscriber to share.
        LogUtil.d("[dev]--generate--"+shareModel.nickname+"--"+shareModel.title+"--"+shareModel.imageUrl+"--end");
        ShareView view = new ShareView(mContext);
        view.setTitle(shareModel.title);
        view.setAvatar(shareModel.avatar);
        view.setImage(shareModel.imageUrl);
        view.setNickname(shareModel.nickname);
        view.setQrcode(shareModel.qrcode_url);

        Bitmap bitmap = view.createImage();
        String path = saveImage(bitmap);
        LogUtil.d("[dev]--path--"+path+"--end");
        EventBus.getDefault().post(path);
        // Recycled only after saveImage has compressed it to disk, when the bitmap is no longer
        // needed.
        if(bitmap != null){
            if(!bitmap.isRecycled()){
                bitmap.recycle(); //回收
            }
        }
    }
    
    //保存图片到本地
    private String saveImage(Bitmap bitmap){
        // Writes to one fixed file in the app cache directory and deletes any earlier copy first,
        // so each generated picture replaces the last. Exceptions are printed, and the absolute
        // path is returned either way.
        File dir = mContext.getCacheDir(); 
        File path = new File(dir, "shareImage.png");
        LogUtil.d("[dev]--generate--saveImage--"+dir+"--end");
            if(path.exists()){
                LogUtil.d("[dev]--file-exists--");
                path.delete();
            }
            try {
                FileOutputStream fos = new FileOutputStream(path);
                // PNG is lossless, so the quality value 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG,100,fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
          return path.getAbsolutePath();
        
    }

}
