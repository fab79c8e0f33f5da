/*
 * Lets the user write a review for one ordered item, which arrives as a CommentListResp in the
 * launch bundle and is shown in the header item view. send checks the trimmed text, requiring 5 to
 * 500 characters, and builds commentReq with the rounded star rating. comment then either uploads
 * the chosen pictures first, adds their ids to the request and posts it, or posts the text-only
 * review directly. On success it shows a toast, broadcasts CommentsEvent.Success and closes the
 * screen. Chosen pictures come back through an EventBus SelectedPhotoEvent, received while the
 * activity is registered between onCreate and onDestroy.
 */
package com.sytalio.forum.ui.comment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.GMViewUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.photo.choose.bean.PublishType;
import com.gm.photo.choose.event.SelectedPhotoEvent;
import com.gm.photo.choose.ui.SelectedPhotoActivity;
import com.gm.photo.choose.ui.recycle.RecycleAdapter;
import com.gm.photo.choose.ui.recycle.SendBottomPictureLayout;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.comment.CommentListResp;
import com.sytalio.forum.entity.comment.CommentReq;
import com.sytalio.forum.entity.comment.CommentResp;
import com.sytalio.forum.entity.upload.UploadResp;
import com.sytalio.forum.entity.upload.VLDUploadReq;
import com.sytalio.forum.event.CommentsEvent;
import com.sytalio.forum.ui.comment.view.WaitCommentListItemView_;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.views.MaxLengthTextWatcher;
import com.sytalio.forum.views.PublishToast;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import pub.devrel.easypermissions.EasyPermissions;

@EActivity(R.layout.activity_edit_order_comment)
public class EditOrderCommentActivity extends GMBaseActivity {

    public static final String KEY_DATA = "KEY_DATA";

    @ViewById AbTitleBar title_bar;
    @ViewById Button btn_send;
    @ViewById WaitCommentListItemView_ wait_comment;
    @ViewById RatingBar rb_evaluation;
    @ViewById EditText edit_goods_comment;
    @ViewById TextView tv_check_text_count;
    @ViewById SendBottomPictureLayout spl_send_picture;

    /**
     * Stays null if the bundle has no KEY_DATA entry; in that case setData shows nothing and send
     * returns without a request.
     */
    private CommentListResp commnetData;


    /**
     * The largest number of pictures the photo picker may return; it is passed on both launch
     * paths.
     */
    public static final int MAX_PIC_COUNT = 4;

    /**
     * Replaced with the picture strip's current paths each time comment() runs.
     */
    public ArrayList<String> mPicturePath = new ArrayList<>();

    public static void launch(Context context, CommentListResp smallPicChooseModel) {
        // The picker opens only when ActivityOnlyOneUtil.isOne() returns true.
        if (ActivityOnlyOneUtil.isOne()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY_DATA, smallPicChooseModel);
            ActivityUtil.startActivity(context, EditOrderCommentActivity_.class, bundle);
        }
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        commnetData = (CommentListResp) bundle.getSerializable(KEY_DATA);
    }

    @AfterViews
    void initViews() {
        title_bar.setTitleText(ResUtil.getString(R.string.goods_evaluate));
        title_bar.setLeftVisible();
        title_bar.setRightButton(ResUtil.getString(R.string.send)).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                send();
            }
        });
        // Sets the picture strip to 100dp, converted to pixels for the current screen density.
        spl_send_picture.setLayoutHeightInPx(GMViewUtil.dip2px(mContext, 100));
        spl_send_picture.initView(false, false);
        spl_send_picture.getChildAt(0).setBackgroundColor(ResUtil.getColor(R.color.order_goods_item_bg));
        spl_send_picture.setOnItemClickListener(new RecycleAdapter.OnItemClickListener() {
            @Override
            public void onClickImage(View v, int position) {
            }

            @Override
            public void onClickAdd(View v) {
                // Passes the paths already in the strip so the picker opens with the existing
                // choice and the count limit applies to the whole set.
                SelectedPhotoActivity.launch(EditOrderCommentActivity.this, EditOrderCommentActivity.this, PublishType.PHOTO,
                        MAX_PIC_COUNT, spl_send_picture.getImagePathList());
            }
        });
        // Returns false so the touch only hides the keyboard and is not consumed; the picture
        // strip still gets the event.
        spl_send_picture.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SoftKeyboardUtil.hideInputMethod(mContext, edit_goods_comment);
                return false;
            }
        });
        setData();
        // Limits the review to 500 characters. The counter shows 500 minus the current length, so
        // 120 typed characters show 380 remaining.
        MaxLengthTextWatcher watcher = new MaxLengthTextWatcher(500, edit_goods_comment, "评论不能超过500个字哦~");
        watcher.setOnTextCountListener(new MaxLengthTextWatcher.OnTextCountListener() {
            @Override
            public void onTextCount(int count) {
                tv_check_text_count.setText("还剩" + (500 - count) + "字可输入");
            }
        });
        edit_goods_comment.addTextChangedListener(watcher);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        // Once every requested permission is granted, the picker opens again with the current
        // paths, continuing the add that asked for permission.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            SelectedPhotoActivity.launch(this, this, PublishType.PHOTO,
                    MAX_PIC_COUNT, spl_send_picture.getImagePathList());
        }
    }

    @Click
    void btn_send() {
        send();
    }

    public void setData() {
        if (commnetData != null)
            wait_comment.setItemData(commnetData, false, false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus finds this handler by its onEvent name. The returned paths replace what the picture
     * strip shows.
     */
    public void onEvent(SelectedPhotoEvent photoEvent) {
        ArrayList<String> selectedPhotos = photoEvent.selectedPaths;
        LogUtil.d("SelectedPhotoEvent %s", selectedPhotos.size());
        spl_send_picture.showSelectedPicture(selectedPhotos);
    }


    public void comment() {
        mPicturePath = spl_send_picture.getImagePathList();
        // The progress dialog opened here is closed by an upload failure callback or by
        // httpComment's onFinish.
        GMProgressDialogUtil.showProgressDialog(this, R.string.prompt_loading);
        // If CollectionUtil.isListMoreOne accepts the path list, the pictures are uploaded before
        // the post; otherwise the review is posted without images.
        if (CollectionUtil.isListMoreOne(mPicturePath)) {
            uploadPic(); // 上传图片
        } else {
            httpComment();
        }
    }

    /**
     * send fills commentReq before calling comment(), and uploadPic adds the image ids to that
     * same object, so send must run first.
     */
    CommentReq commentReq;
    CommentResp commentResp;

    /**
     * Uploads every path in one request, collects the returned ids in the order of the result
     * array, stores them on commentReq, and only then posts the review. On either failure the
     * dialog is closed here, because httpComment never runs.
     */
    public void uploadPic() {
        VLDUploadReq uploadReq = new VLDUploadReq();
        GMNetRequest.getInstance().upload(this, uploadReq,
                CollectionUtil.listToArray(mPicturePath), new GMApiHandler<UploadResp[]>() {
                    @Override
                    public void onGMSuccess(UploadResp[] result) {
                        ArrayList<String> ids = new ArrayList<>();
                        for (UploadResp resp : result) {
                            ids.add(resp.id);
                        }
                        commentReq.setImagesID(ids);
                        httpComment();
                    }

                    @Override
                    public void onGMFail(ResultModel model) {
                        super.onGMFail(model);
                        GMProgressDialogUtil.cancelProgressDialog();
                    }

                    @Override
                    public void onNetFail(ResultModel model) {
                        super.onNetFail(model);
                        GMProgressDialogUtil.cancelProgressDialog();
                    }
                });
    }


    public void httpComment() {
        // onFinish closes the dialog whatever the outcome; failures are handled only by the base
        // handler's default behaviour.
        GMNetRequest.getInstance().post(mContext, commentReq, new GMApiHandler<CommentResp>() {
            @Override
            public void onGMSuccess(CommentResp result) {
                PublishToast.showCustomTitleToast(mContext, "评价成功", result.award, result.integral);
                // Lets other screens react to a posted review, then closes this screen.
                EventBus.getDefault().post(new CommentsEvent.Success());
                finish();
            }

            @Override
            public void onNetFail(ResultModel model) {
                super.onNetFail(model);

            }

            @Override
            public void onGMFail(ResultModel model) {
                super.onGMFail(model);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }


    private void send() {
        String content = edit_goods_comment.getText().toString().trim();
        // The star rating is rounded to the nearest whole number, so 3.5 stars becomes a point
        // value of 4.
        int point = Math.round(rb_evaluation.getRating());

        if (StringUtils.isEmpty(content)) {
            GMToastUtil.showToast("评论不可为空哦~");
            return;
        }

        // Length checks use the trimmed text, so input made of four characters plus surrounding
        // spaces is still rejected as too short.
        if (content.length() < 5) {
            GMToastUtil.showToast("评论不能少于5个字哦~");
            return;
        }

        if (content.length() > 500) {
            GMToastUtil.showToast("评论不能超过500个字哦~");
            return;
        }

        if(commnetData == null){
            return;
        }
        commentReq = new CommentReq();
        commentReq.goods_id = String.valueOf(commnetData.goods_id);
        commentReq.order_id = commnetData.order_id;
        commentReq.content = content;
        commentReq.goods_sku_id = commnetData.goods_sku_id;
        commentReq.point = point;
        comment();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground.
        SoftKeyboardUtil.hideInputMethod(mContext, title_bar);
    }

}
