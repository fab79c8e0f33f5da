/*
 * Holds two fixed image slots for an authentication upload, shows each as a picture with a delete
 * control or as a placeholder, and sends the images to the server. Each slot holds an ImageItem
 * whose type is 1 for a local path and 2 for a remote http address with a known id. setFirstImage,
 * setSecondImage or setImages fill the slots, and refreshViews keeps visibility in step. upload
 * splits the slots into local paths to send and ids already on the server, then onUploaded merges
 * the returned ids and hands the full id list to the EditImageListener.
 */
package com.sytalio.forum.ui.auth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.StringUtils;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.gm.lib.model.ResultModel;
import com.sytalio.photo.choose.bean.PublishType;
import com.gm.photo.choose.ui.SelectedImagePreviewActivity;
import com.gm.photo.choose.ui.SelectedPhotoActivity;
import com.sytalio.forum.entity.auth.AuthUploadReq;
import com.sytalio.forum.entity.auth.ImageModel;
import com.sytalio.forum.ui.auth.AuthUploadDemoActivity;
import com.sytalio.forum.views.ImageCloseView;

import java.util.ArrayList;

public class AuthUploadCartView extends LinearLayout {
    public Context context;

    TextView titleView;

    //第一张图片的控件
    ImageCloseView firstCloseView;
    //第一张图片的占位图
    ImageView firstPlaceholder;
    //第二张图片的控件
    ImageCloseView secondCloseView;
    //第二张图片的占位图
    ImageView secondPlaceholder;

    ImageView placeholderIcon;

    //所有图片的集合
    public ArrayList<ImageItem> images = new ArrayList<>();
    //第一张图片
    ImageItem firstImage;
    //第二章图片
    ImageItem secondImage;

    //图片修改的监听
    EditImageListener editListener;

    //用于图片的上传
    ArrayList<String> newPaths = new ArrayList<>();
    //用于保存所有上传成功的图片的id
    ArrayList<String> urls = new ArrayList<>();
    //正在上传
    boolean uploading = false;

    public AuthUploadCartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public static AuthUploadCartView create(Context context) {
        return AuthUploadCartCreator.build(context);
    }

    public AuthUploadCartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuthUploadCartView(Context context) {
        this(context, null);
    }

    /**
     * Tells the listener that the first slot is being chosen (false), then opens the picker
     * limited to one photo with nothing preselected.
     */
    void choosePhotoFirst() {
        if (null != editListener) {
            editListener.onChoosePhoto(false);
        }
        //选择第一张图片
        SelectedPhotoActivity.launch(context, PublishType.PHOTO, 1, new ArrayList<String>());
    }

    /**
     * Same as choosePhotoFirst but reports true, so the listener can tell the second slot is
     * meant.
     */
    void choosePhotoSecond() {
        if (null != editListener) {
            editListener.onChoosePhoto(true);
        }
        //选择第二张图片
        SelectedPhotoActivity.launch(context, PublishType.PHOTO, 1, new ArrayList<String>());
    }

    /**
     * Does nothing when the slot is empty; otherwise previews only this slot's image.
     */
    void previewFirst() {
        ArrayList<String> urls = new ArrayList<>();
        if (firstImage != null) {
            urls.add(firstImage.path);
            SelectedImagePreviewActivity.launch(context, urls);
        }

    }

    void previewSecond() {
        ArrayList<String> urls = new ArrayList<>();
        if (secondImage != null) {
            urls.add(secondImage.path);
            SelectedImagePreviewActivity.launch(context, urls);
        }
    }

    void openDemo() {
        AuthUploadDemoActivity.start(context, 3);
    }

    /**
     * Deleting a slot nulls it and calls refreshViews, so the placeholder returns; the close views
     * must be bound before this runs.
     */
    public void bindDeleteListeners() {
        firstCloseView.initView(-1, -1);
        secondCloseView.initView(-1, -1);
        firstCloseView.setOnDeleteListener(new ImageCloseView.OnDeleteListener() {
            @Override
            public void onDelete() {
                firstImage = null;
                refreshViews();
            }
        });

        secondCloseView.setOnDeleteListener(new ImageCloseView.OnDeleteListener() {
            @Override
            public void onDelete() {
                secondImage = null;
                refreshViews();
            }
        });
    }

    public void setOnEditAuthImageListener(EditImageListener listener) {
        editListener = listener;
    }

    public void refreshViews() {
        if (null == firstImage) {
            firstCloseView.setVisibility(GONE);
            firstPlaceholder.setVisibility(VISIBLE);
        } else {
            firstCloseView.setVisibility(VISIBLE);
            firstPlaceholder.setVisibility(GONE);
        }

        if (null == secondImage) {
            secondCloseView.setVisibility(GONE);
            secondPlaceholder.setVisibility(VISIBLE);
        } else {
            secondCloseView.setVisibility(VISIBLE);
            secondPlaceholder.setVisibility(GONE);
        }
    }

    /**
     * 设置第一张图片
     *
     * @param url 网络地址或本地路径
     * @param id  图片id
     */
    public void setFirstImage(String url, String id) {
        // An empty or null url clears the slot, and refreshViews still runs below so the
        // placeholder shows.
        if (StringUtils.isEmpty(url)) {
            firstImage = null;
        } else {
            firstCloseView.setImageRes(url);
            firstImage = new ImageItem();
            firstImage.path = url;
            if (url.toLowerCase().startsWith("http")) {
                firstImage.id = id;
                firstImage.type = 2;
            } else {
                firstImage.type = 1;
            }
        }
        refreshViews();
    }

    /**
     * 设置第二张图片
     *
     * @param url 网络地址或本地路径
     * @param id  图片id
     */
    public void setSecondImage(String url, String id) {
        if (StringUtils.isEmpty(url)) {
            secondImage = null;
        } else {
            secondCloseView.setImageRes(url);
            secondImage = new ImageItem();
            secondImage.path = url;
            if (url.toLowerCase().startsWith("http")) {
                secondImage.id = id;
                secondImage.type = 2;
            } else {
                secondImage.type = 1;
            }
        }
        refreshViews();
    }

    /**
     * 设置所有图片
     *
     * @param images 上传图片model
     */
    public void setImages(ArrayList<ImageModel> images) {
        // Lists of size 0 to 2 are mapped slot by slot; any other size matches no case and leaves
        // both slots as they were.
        int size = images.size();
        switch (size) {
            case 0:
                setFirstImage(null, null);
                setSecondImage(null, null);
                break;
            case 1:
                setFirstImage(images.get(0).url, images.get(0).id);
                setSecondImage(null, null);
                break;
            case 2:
                setFirstImage(images.get(0).url, images.get(0).id);
                setSecondImage(images.get(1).url, images.get(1).id);
                break;
        }

    }

    /**
     * 获取图片数量
     */
    public int getImageCount() {
        // Counts filled slots, so the result is 0, 1 or 2.
        return (firstImage != null ? 1 : 0) + (secondImage != null ? 1 : 0);
    }

    public boolean hasFirstImage() {
        return firstImage != null;
    }

    public boolean hasSecondImage() {
        return secondImage != null;
    }

    public void upload() {
        //防重复发送
        if (uploading) {
            return;
        }
        uploading = true;
        // Both lists are rebuilt on every call, so ids from an earlier upload never carry into
        // this one.
        urls.clear();
        newPaths.clear();

        //将数据分类
        if (firstImage != null) {
            // Local images go into newPaths to be sent as files; remote ones only contribute their
            // existing id.
            if (firstImage.type == 1) {
                newPaths.add(firstImage.path);
            } else if (firstImage.type == 2) {
                urls.add(firstImage.id);
            }
        }

        if (secondImage != null) {
            if (secondImage.type == 1) {
                newPaths.add(secondImage.path);
            } else if (secondImage.type == 2) {
                urls.add(secondImage.id);
            }
        }

        // With nothing local to send, the listener gets the existing ids at once, without a
        // network request.
        if (newPaths.size() == 0) {
            onUploaded(new ImageModel[0]);
            uploading = false;

        } else {
            RequestManager.getInstance().uploadFiles(context, new AuthUploadReq(), CollectionUtils.toArray(newPaths), new HttpCallback<ImageModel[]>() {
                @Override
                public void onGMSuccess(ImageModel[] responses) {
                    onUploaded(responses);
                }

                @Override
                public void onGMFail(ResultModel resultModel) {
                    // A listener must be set before uploading local files, because failures are
                    // reported through it directly.
                    editListener.onUploadFail();
                }

                @Override
                public void onNetFail(ResultModel resultModel) {
                    editListener.onUploadFail();
                }

                @Override
                public void onFinish() {
                    // Re-enables upload once the request finishes.
                    uploading = false;
                }
            });
        }
    }

    /**
     * Appends the server's new ids after the remote ids collected in upload, so the list holds
     * remote ids first, then new uploads. A remote first slot with id "a" and a local second slot
     * returning "b" give ["a", "b"]; a local first slot and a remote second slot give the ids in
     * the reverse of slot order.
     */
    public void onUploaded(ImageModel[] responses) {
        //将返回的ID收到之前创建过积保存的url集合中
        for (ImageModel image : responses) {
            urls.add(image.id);
        }
        // Local paths have been sent, so they are dropped.
        newPaths.clear();

        if (editListener != null) {
            editListener.onUploadSuccess(urls);
        }
    }
}
