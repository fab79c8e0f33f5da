/*
 * Holds a single authentication photo, either a local file (type 1) or an image already on the
 * server (type 2, with id). It is shown as one deletable, previewable row, with an add button when
 * empty. setPathImages or setModelImages replace the images list and call rebuildImages to redraw
 * it. upload sends the local path, if any, and reports the resulting id list through
 * EditImageListener.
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

public class AuthUploadUserView extends LinearLayout {
    public Context context;

    TextView titleView;

    ImageView placeholder;

    ImageView addButton;

    LinearLayout imageContainer;

    //图片集合
    public ArrayList<ImageItem> images = new ArrayList<ImageItem>();
    EditImageListener editListener;
    //用于图片储存的集合
    ArrayList<String> paths = new ArrayList<>();
    ArrayList<String> urls = new ArrayList<>();

    boolean uploading = false;

    public static AuthUploadUserView create(Context context) {
        return AuthUploadUserCreator.build(context);
    }

    public AuthUploadUserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public AuthUploadUserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuthUploadUserView(Context context) {
        this(context, null);
    }

    void choosePhoto() {
        if (null != editListener) {
            editListener.onChoosePhoto(false);
        }
        // The remote count is images.size() - paths.size(), so remain is 1 minus it: one remote
        // image gives 0, and one local image gives 1 so the picker can swap it.
        int remain = 1 - images.size() + paths.size();
        SelectedPhotoActivity.launch(context, PublishType.PHOTO, remain, paths);
    }

    void openDemo() {
        // Opens the sample screen with 2, where the cart and unit views pass 3 and 1.
        AuthUploadDemoActivity.start(context, 2);
    }

    public void setOnEditAuthImageListener(EditImageListener listener) {
        editListener = listener;
    }

    public void setPathImages(ArrayList<String> images) {
        // Keeps the caller's list as paths; upload later clears and refills it.
        paths = images;
        this.images.clear();
        for (String path : paths) {
            ImageItem item = new ImageItem();
            item.type = 1;
            item.path = path;
            this.images.add(item);
        }

        rebuildImages();
    }

    public void setModelImages(ArrayList<ImageModel> images) {
        this.images.clear();
        // Replaces all images with remote items; paths is left as it was.
        for (ImageModel image : images) {
            ImageItem item = new ImageItem();
            item.type = 2;
            item.path = image.url;
            item.id = image.id;
            this.images.add(item);
        }
        rebuildImages();
    }

    public int getImageCount() {
        return images.size();
    }

    private void rebuildImages() {
        imageContainer.removeAllViews();
        addButton.setVisibility(VISIBLE);
        final int size = images.size();
        for (int i = 0; i < size; i++) {
            String url = images.get(i).path;
            ImageCloseView closeView = new ImageCloseView(context);
            closeView.initView(-1, -1);
            closeView.setImageRes(url);

            closeView.setOnDeleteListener(new ImageCloseView.OnDeleteListener() {
                @Override
                public void onDelete() {
                    // A delete clears both lists entirely rather than removing only this item.
                    images.clear();
                    paths.clear();
                    imageContainer.removeView(closeView);
                    addButton.setVisibility(VISIBLE);
                }
            });

            closeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> urls = new ArrayList<String>();
                    // Previews the images list as it stands when tapped.
                    for (ImageItem i : images) {
                        urls.add(i.path);
                    }
                    SelectedImagePreviewActivity.launch(context, urls);
                }
            });

            imageContainer.addView(closeView, new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 180)));

            // Once one row exists the add button hides, keeping the view to a single image.
            if (imageContainer.getChildCount() == 1) {
                addButton.setVisibility(GONE);
            }
        }
    }

    public void upload() {
        // Repeat calls during a request are ignored until onFinish clears the flag.
        if (uploading) {
            return;
        }
        uploading = true;
        urls.clear();
        paths.clear();

        for (ImageItem image : images) {
            if (image.type == 1) {
                paths.add(image.path);
            } else {
                urls.add(image.id);
            }
        }

        // With no local file, the remote id is reported right away and no request is made.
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
                    // Failures are reported through editListener directly, so it must be set
                    // first.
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
        // Appends new ids after any remote ids and drops the sent paths.
        for (ImageModel image : responses) {
            urls.add(image.id);
        }
        paths.clear();

        if (editListener != null) {
            editListener.onUploadSuccess(urls);
        }
    }
}
