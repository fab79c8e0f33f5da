/*
 * Shows up to imageNum square, rounded image slots in one horizontal row and fills them from a
 * list of models or URLs. The constructor reads the spacing and slot count from XML attributes. It
 * then builds a weighted LinearLayout of that many SimpleDraweeView children and keeps them in
 * images, which every setter indexes by position. setImages and setCommonImages pass each URL to
 * the OnLoadImageListener and can attach a click handler that reports a URL list and the tapped
 * position. An optional countView, set through setCountView, shows caller-supplied text only when
 * the total image count exceeds the slot count.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.CollectionUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.find.CommonImageModel;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 横向图片布局。只能在宽度为 match_parent 的父容器中使用
 */
public class CommonImagesLayout extends FrameLayout {

    Context mContext;
    LinearLayout linearLayout;
    /**
     * Slot views in row order. setImageNum only ever appends, so this list can hold more views
     * than imageNum, and every loop stops at imageNum.
     */
    ArrayList<SimpleDraweeView> images = new ArrayList<>();

    /**
     * Held in pixels and applied as the left margin of every slot except the first.
     */
    public float spaces;  // 图片间距
    public int imageNum = 0; //图片数量
    public int maxShowCount;
    public ReSize reSize;//图片大小

    /**
     * Set by default, so images load without setup. If it is set to null, loadImage only makes the
     * slot visible.
     */
    OnLoadImageListener onLoadImageListener = new DefaultLoadImageListener(); //加载图片接口
    OnItemClickListener onItemClickListener; //点击图片接口
    public TextView countView; //计数显示view

    public CommonImagesLayout(Context context) {
        this(context, null);
    }

    public CommonImagesLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonImagesLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        // Must run before the loop below, because imageNum decides how many children are built and
        // spaces sets their margins.
        initLayout(attrs, defStyle);

        linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(linearLayout, layoutParams);

        // The default listener passes this size to the loader for every slot.
        reSize = ImageSizeUtil.getSquareReSize4(mContext);
        for (int i = 0; i < imageNum; i++) {
            SimpleDraweeView iv = generateChild(i);
            linearLayout.addView(iv);
            images.add(iv);

            // Layout previews load no images, so a flat colour marks where each slot sits.
            if (isInEditMode()) {  // 编辑模式下显示占位背景
                iv.setBackgroundColor(getResources().getColor(R.color.img_loading));
            }
        }
    }

    private void init(Context context) {
        mContext = context;
    }

    private void initLayout(AttributeSet attrs, int defStyle) {

        // 读取 属性
        TypedArray a = mContext.getTheme().obtainStyledAttributes(attrs, R.styleable.CommonImagesLayout, defStyle, 0);
        try {
            // Without the attributes the spacing is 10 px and there are 3 slots. getDimension has
            // already converted the value to pixels.
            spaces = a.getDimension(R.styleable.CommonImagesLayout_spaces, 10f);
            imageNum = a.getInt(R.styleable.CommonImagesLayout_imageNum, 3);
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            a.recycle();
        }
    }

    /**
     * 设置图片。自动处理数量不足等情况
     */
    public <T extends CommonImageModel> void setImages(ArrayList<T> models) {
        // An empty list hides the whole row and leaves the slots as they were.
        if (CollectionUtil.isEmpty(models)) {
            this.setVisibility(GONE);
            return;
        } else {
            this.setVisibility(VISIBLE);
        }

        // With 3 slots, 5 models give lastIndex 2 and fill every slot. 2 models fill slots 0 and 1
        // and hide slot 2.
        int showImageNum = Math.min(models.size(), imageNum);
        int lastIndex = showImageNum - 1;
        for (int i = 0; i < imageNum; i++) {
            SimpleDraweeView iv = images.get(i);
            if (i <= lastIndex) {
                final String resultUrl = models.get(i).getImage();
                loadImage(iv, resultUrl);
                if (onItemClickListener != null) {
                    // Built from every model, not only the shown ones, so the reported position
                    // indexes the full list.
                    final ArrayList<String> url = new ArrayList<>();
                    for (T model : models) {
                        url.add(model.getImage());
                    }
                    iv.setOnClickListener(new OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // indexOf finds the first match, so a repeated URL reports its earlier
                            // position.
                            onItemClickListener.onClick(url, url.indexOf(resultUrl));
                        }
                    });
                }
            } else {
                // A GONE slot takes no width, so the remaining weighted slots widen to fill the
                // row.
                iv.setVisibility(GONE);
            }
        }
    }

    public <T extends CommonImageModel> void setImages(ArrayList<T> models, String countText, int totalImages) {
        setImages(models);
        setShowCount(countText, totalImages);
    }

    /**
     * 设置计数显示view
     *
     * @param countText 计数显示字符串
     * @param totalImages 图片总张数
     */
    public void setShowCount(String countText, int totalImages) {
        if (countView  == null) return;
        // With no slots there is nothing to compare the total against.
        if (imageNum == 0) return;

        // The count text shows only when there are more images than slots. With 3 slots, 5 images
        // shows it and 3 images hides it. countText is displayed exactly as given.
        if (totalImages <= imageNum) {
            countView.setVisibility(GONE);
        } else {
            countView.setText(countText);
            countView.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置间距
     */
    public void setSpaces(float spaces) {
        // An exact float match skips reapplying margins that are already correct.
        if (spaces == this.spaces) return;
        this.spaces = spaces;
        for (int i = 0; i < imageNum; i++) {
            SimpleDraweeView view = images.get(i);
            // The first slot has no left margin, matching generateChild.
            if (i > 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                // The cast truncates, so 10.7 px becomes a 10 px margin.
                layoutParams.leftMargin = (int) spaces;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 设置图片数量
     */
    public void setImageNum(int imageNum) {
        if (imageNum == this.imageNum) return;
        // Growing from 3 to 5 builds indices 3 and 4 and reuses any views kept from an earlier
        // larger count. Shrinking only lowers imageNum.
        if (this.imageNum < imageNum) {
            for (int i = images.size(); i < imageNum; i++) {
                SimpleDraweeView iv = generateChild(i);
                linearLayout.addView(iv);
                images.add(iv);
            }
        }
        this.imageNum = imageNum;
    }

    /**
     * 设置计数view
     */
    public void setCountView(TextView view) {
        this.countView = view;
    }

    public void setCommonImages(final ArrayList<String> imageUrls) {
        if (CollectionUtil.isEmpty(imageUrls)) {
            this.setVisibility(GONE);
            return;
        } else {
            this.setVisibility(VISIBLE);
        }
        // The same clamp as setImages: the shown count is the smaller of the list size and the
        // slot count.
        int showImageNum = Math.min(imageUrls.size(), imageNum);

        for (int i = 0; i < imageNum; i++) {
            SimpleDraweeView iv = images.get(i);
            if (i <= showImageNum - 1) {
                final String url = imageUrls.get(i);
                loadImage(iv, imageUrls.get(i));
                if (onItemClickListener != null) {
                    iv.setOnClickListener(new OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // Reports the caller's own list and the first index of the tapped URL.
                            onItemClickListener.onClick(imageUrls, imageUrls.indexOf(url));
                        }
                    });
                }
            } else {
                // INVISIBLE keeps the slot's width, so one URL in 3 slots shows one image a third
                // of the row wide.
                iv.setVisibility(INVISIBLE);
            }
        }
    }

    public void setCommonImages(ArrayList<String> imageUrls, String countText, int totalImages) {
        setCommonImages(imageUrls);
        setShowCount(countText, totalImages);
    }

    public SimpleDraweeView generateChild(int index) {
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(mContext);
        simpleDraweeView.setAspectRatio(1f);
        // Zero width with weight 1 splits the row equally among visible slots. The 1:1 aspect
        // ratio set above makes each slot's height equal its width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        if (index > 0) {
            params.leftMargin = (int) spaces;
        }
        simpleDraweeView.setLayoutParams(params);
        RoundingParams roundingParams = new RoundingParams();
        // Every slot gets a 6 px corner radius.
        roundingParams.setCornersRadius(6f);
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(mContext.getResources())
                .build();
        hierarchy.setRoundingParams(roundingParams);
        simpleDraweeView.setHierarchy(hierarchy);
        return simpleDraweeView;
    }

    public void loadImage(SimpleDraweeView view, final String url) {
        // Undoes the GONE or INVISIBLE left by an earlier call that had fewer images.
        view.setVisibility(VISIBLE);
        if (onLoadImageListener != null) {
            onLoadImageListener.onLoad(view, url, reSize);
        }
    }

    /**
     * 默认加载图片 监听类
     */
    public class DefaultLoadImageListener implements OnLoadImageListener {
        @Override
        public void onLoad(SimpleDraweeView view, String url, ReSize reSize) {
            // The same loading drawable serves as both placeholder and error image.
            ImageLoaderUtil.init(mContext).withErrorRes(R.drawable.img_loading).withDefaultRes(R.drawable.img_loading)
                    .withUrl(url).withResize(reSize).load(view);
        }
    }

    public interface OnLoadImageListener {
        void onLoad(SimpleDraweeView view, String imageUrl, ReSize reSize);
    }

    public void setOnLoadImageListener(OnLoadImageListener onLoadImageListener) {
        this.onLoadImageListener = onLoadImageListener;
    }

    public interface OnItemClickListener {
        /**
         * position is an index into allUrl.
         */
        void onClick(ArrayList<String> allUrl, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
