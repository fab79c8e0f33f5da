/*
 * Collects up to three authentication images in a vertical list, mixing images already on the
 * server (type 2, with id) and newly picked local files (type 1), and uploads them. setModelImages
 * and setPathImages rebuild the images list, remote items first, and when build is set they pass
 * it to setImage, which recreates one deletable, previewable row per image. Deleting a row removes
 * the item from images and from imageModels or paths, which keep the two sources apart. upload
 * sends only the local paths and reports the merged id list through EditImageListener.
 */
package com.sytalio.forum.ui.auth.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtils;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.DensityUtils;
import com.sytalio.photo.choose.bean.PublishType;
import com.gm.photo.choose.ui.SelectedImagePreviewActivity;
import com.gm.photo.choose.ui.SelectedPhotoActivity;
import com.sytalio.forum.entity.auth.AuthUploadReq;
import com.sytalio.forum.entity.auth.ImageModel;
import com.sytalio.forum.ui.auth.AuthUploadDemoActivity;
import com.sytalio.forum.views.ImageCloseView;

import java.util.ArrayList;

public class AuthUploadUnitView extends LinearLayout {

    TextView titleView;

    LinearLayout imageContainer;

    ImageView addButton;

    ImageView placeholder;

    Context context;

    //图片集合
    public ArrayList<ImageItem> images = new ArrayList<ImageItem>();
    //修改图片监听
    EditImageListener editListener;

    //用于图片上传
    ArrayList<String> paths = new ArrayList<>();
    //保存所有上传成功的ID
    ArrayList<String> urls = new ArrayList<>();
    //所有图片的models
    ArrayList<ImageModel> imageModels = new ArrayList<>();
    public boolean enabled = true;

    boolean uploading = false;

    public static AuthUploadUnitView create(Context context) {
        return AuthUploadUnitCreator.build(context);
    }

    public AuthUploadUnitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public AuthUploadUnitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuthUploadUnitView(Context context) {
        this(context, null);
    }

    void choosePhoto() {
        if (editListener != null) {
            editListener.onChoosePhoto(false);
        }
        // Paths are already counted in images, so images.size() - paths.size() is the remote count
        // and remain is 3 minus that. For example, 1 remote and 1 local image give 3 - 2 + 1 = 2,
        // so the picker, preselected with paths, can hold the local one plus one more.
        int remain = 3 - images.size() + paths.size();
        SelectedPhotoActivity.launch(context, PublishType.PHOTO, remain, paths);
    }

    void openDemo() {
        AuthUploadDemoActivity.start(context, 1);
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }

    public void setOnEditAuthImageListener(EditImageListener listener) {
        this.editListener = listener;
    }

    public void setUploadEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Non-empty input replaces imageModels by reference, so later deletions also remove from the
     * caller's list. Null or empty input keeps the old imageModels but still clears images.
     */
    public void setModelImages(ArrayList<ImageModel> images, boolean build) {
        this.images.clear();
        if (CollectionUtils.isNotEmpty(images)) {
            imageModels = images;
            for (ImageModel image : imageModels) {
                ImageItem imageItem = new ImageItem();
                imageItem.type = 2;
                imageItem.path = image.url;
                imageItem.id = image.id;
                this.images.add(imageItem);
            }
        }

        if (build) {
            setImage(this.images);
        }
    }

    public void setPathImages(ArrayList<String> images, boolean build) {
        this.images.clear();
        // Rebuilds the remote items from imageModels without redrawing, so the local paths
        // appended below always come after them.
        setModelImages(imageModels, false);

        // The list passed in is kept, not copied, and upload later clears and refills it.
        paths = images;
        if (CollectionUtils.isNotEmpty(paths)) {
            for (String image : paths) {
                ImageItem imageItem = new ImageItem();
                imageItem.type = 1;
                imageItem.path = image;

                this.images.add(imageItem);
            }
        }

        if (build) {
            setImage(this.images);
        }
    }

    public void setImage(ArrayList<ImageItem> images) {
        // Adopts the given list as images, so later deletes and uploads act on it.
        this.images = images;

        imageContainer.removeAllViews();
        addButton.setVisibility(VISIBLE);
        final int size = images.size();
        //将照片显示到界面上
        for (int i = 0; i < size; i++) {
            final ImageItem item = images.get(i);
            final String url = item.path;
            final ImageCloseView closeView = new ImageCloseView(context);
            closeView.initView(-1, -1);
            //显示图片
            closeView.setImageRes(url);
            //修改图片的监听
            closeView.setOnDeleteListener(new ImageCloseView.OnDeleteListener() {
                //删除图片
                @Override
                public void onDelete() {
                    //从集合中去除图片对象
                    AuthUploadUnitView.this.images.remove(item);
                    imageContainer.removeView(closeView);
                    //删除对应的在网络图片中的储存对象
                    if (item.type == 2) {
                        for (ImageModel image : imageModels) {
                            if (image.id.equals(item.id) && image.url.equals(item.path)) {
                                imageModels.remove(image);
                                break;
                            }
                        }
                    }

                    if (item.type == 1) {
                        for (String path : paths) {
                            if (path.equals(item.path)) {
                                paths.remove(path);
                                break;
                            }
                        }
                    }

                    // A deletion always leaves room for another image, so the add button comes
                    // back.
                    addButton.setVisibility(VISIBLE);
                }
            });

            closeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> urls = new ArrayList<String>();
                    // Previews every current image, not just the tapped one, reading the live list
                    // at tap time.
                    for (ImageItem i : AuthUploadUnitView.this.images) {
                        urls.add(i.path);
                    }
                    SelectedImagePreviewActivity.launch(context, urls);
                }
            });

            imageContainer.addView(closeView, new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 180)));

            // After the third row the add button hides; with fewer images it stays visible from
            // the reset above.
            if (imageContainer.getChildCount() == 3) {
                addButton.setVisibility(GONE);
            }
        }
    }

    public int getImageCount() {
        return images.size();
    }

    public void upload() {
        //防重复发送
        if (uploading) {
            return;
        }
        if (null != editListener) {
            // The listener hears of the start before any request is made, even when nothing local
            // needs sending.
            editListener.onUploadStart();
        }
        uploading = true;
        urls.clear();
        // Paths is rebuilt from images so it holds exactly the local items being sent.
        paths.clear();
        //将数据分类
        for (ImageItem image : images) {
            if (image.type == 1) {
                paths.add(image.path);
            } else {
                urls.add(image.id);
            }
        }

        // With no local files, the ids are reported immediately and the busy flag is cleared in
        // the same call.
        if (paths.size() == 0) {
            onUploaded(new ImageModel[0]);
            uploading = false;
        } else {
            RequestManager.getInstance().uploadFiles(context, new AuthUploadReq(), CollectionUtils.toArray(paths), new HttpCallback<ImageModel[]>() {
                @Override
                public void onGMSuccess(ImageModel[] responses) {
                    onUploaded(responses);
                }

                @Override
                public void onGMFail(ResultModel resultModel) {
                    // Failures go straight to editListener, so one must be set before uploading
                    // local files.
                    editListener.onUploadFail();
                }

                @Override
                public void onNetFail(ResultModel resultModel) {
                    editListener.onUploadFail();
                }

                @Override
                public void onFinish() {
                    uploading = false;
                }
            });
        }
    }

    public void onUploaded(ImageModel[] responses) {
        //将返回的ID存入到本地保存关于url的集合中
        for (ImageModel image : responses) {
            // New ids are appended after the remote ids, so the result lists existing images
            // first, then new ones.
            urls.add(image.id);
        }
        paths.clear();

        if (editListener != null) {
            editListener.onUploadSuccess(urls);
        }
    }


}
