/*
 * Banner carousel view that takes its height from its width and an aspect ratio, and lays a set of
 * indicator dots over the gallery. The constructors read the XML attributes; when dots are
 * enabled, a BannerGalleryDot is built with the configured gravity, margins, radii and spacing and
 * added on top. setAdapter then creates one dot per real item, and each gallery selection moves
 * the highlighted dot. Without attributes, or with showDot false, no dot view exists and every dot
 * call is skipped.
 */
package com.sytalio.forum.views.gallery;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 包含rediubutton的图片轮播广告栏
 */
public class BannerGallery extends BaseBannerGallery {

    /**
     * 默认的宽度和高度比例
     */
    public static final float DEFAULT_GALLERY_RATIO = 3;
    /**
     * Fallback dot radii and spacing, used only when the XML leaves them out; values read from XML
     * come from getDimension in pixels.
     */
    public static final int DEFAULT_DOT_NORMAL_RADIUS = 4;
    public static final int DEFAULT_DOT_SELECT_RADIUS = 4;
    public static final int DEFAULT_DOT_MARGIN = 50;

    /**
     * 根据宽高比例显示，比如2：1、3：1、4：1，根据比例算出高度。
     */
    protected float ratio;
    float dotNormalRadius = DEFAULT_DOT_NORMAL_RADIUS;
    float dotSelectRadius = DEFAULT_DOT_SELECT_RADIUS;
    float dotSpace = DEFAULT_DOT_MARGIN;
    int dotDrawable = R.drawable.selector_common_gallery_dot;
    boolean showDot = true;
    /**
     * -1 is FrameLayout's no-gravity value and is kept when the XML sets no layout gravity for the
     * dots.
     */
    int dot_layout_gravity = -1;
    int dot_gravity = -1;
    int dot_orientation = LinearLayout.HORIZONTAL;
    float dot_margin_top = 0;
    float dot_margin_bottom = 0;
    float dot_margin_right = 0;
    float dot_margin_left = 0;

    protected BannerGalleryDot bannerGalleryDot;

    public BannerGallery(Context context) {
        this(context, null);
    }

    public BannerGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs);
    }

    public void initAttrs(AttributeSet attrs) {
        if (attrs == null) {
            // Banners created in code get the default 3:1 ratio and showDot true, but no dot view
            // is created on this path.
            ratio = DEFAULT_GALLERY_RATIO;
            showDot = true;
        } else {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.BannerGallery);
            ratio = array.getFloat(R.styleable.BannerGallery_ratio, DEFAULT_GALLERY_RATIO);
            showDot = array.getBoolean(R.styleable.BannerGallery_showDot, true);
            // Dot attributes are read only when dots are shown, and the dot view is built after
            // them because createGalleryDot copies these fields.
            if (showDot) {
                // dot的相关属性
                dot_layout_gravity = array.getInt(R.styleable.BannerGallery_dot_layout_gravity, -1);
                dot_gravity = array.getInt(R.styleable.BannerGallery_dot_gravity, -1);
                dot_orientation = array.getInt(R.styleable.BannerGallery_dot_orientation, LinearLayout.HORIZONTAL);
                dot_margin_top = array.getDimension(R.styleable.BannerGallery_dot_margin_top, 0);
                dot_margin_bottom = array.getDimension(R.styleable.BannerGallery_dot_margin_bottom, 0);
                dot_margin_right = array.getDimension(R.styleable.BannerGallery_dot_margin_right, 0);
                dot_margin_left = array.getDimension(R.styleable.BannerGallery_dot_margin_left, 0);
                dotNormalRadius = array.getDimension(R.styleable.BannerGallery_dotNormalRadius, DEFAULT_DOT_NORMAL_RADIUS);
                dotSelectRadius = array.getDimension(R.styleable.BannerGallery_dotSelectRadius, DEFAULT_DOT_SELECT_RADIUS);
                dotSpace = array.getDimension(R.styleable.BannerGallery_dotSpace, DEFAULT_DOT_MARGIN);
                dotDrawable = array.getResourceId(R.styleable.BannerGallery_dotDrawable, R.drawable.selector_common_gallery_dot);

                // 创建dot
                createGalleryDot();
            }
            array.recycle();
        }
    }

    /**
     * 创建指示器dot
     */
    public void createGalleryDot() {
        bannerGalleryDot = new BannerGalleryDot(mContext);
        // 计算dot的布局属性
        LayoutParams dotLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dotLp.gravity = dot_layout_gravity;
        bannerGalleryDot.setOrientation(dot_orientation);
        bannerGalleryDot.setGravity(dot_gravity);
        bannerGalleryDot.setDotDrawable(dotDrawable);
        bannerGalleryDot.setDotSelectRadius(dotSelectRadius);
        bannerGalleryDot.setDotNormalRadius(dotNormalRadius);
        bannerGalleryDot.setDotSpace(dotSpace);

        // Margins are cast to whole pixels, so 3.7px becomes 3.
        dotLp.bottomMargin = (int) dot_margin_bottom;
        dotLp.topMargin = (int) dot_margin_top;
        dotLp.leftMargin = (int) dot_margin_left;
        dotLp.rightMargin = (int) dot_margin_right;
        // In the layout editor no adapter is attached, so five sample dots with the third one
        // selected are shown for preview.
        if (isInEditMode()) {
            bannerGalleryDot.init(5);
            bannerGalleryDot.select(2);
        }
        // Added after the gallery, which sits at index 0, so the dots draw on top of it.
        addView(bannerGalleryDot, dotLp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This call only records a size; the real child measuring comes from super.onMeasure
        // below.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Height is width divided by ratio. For example, width 1080 with ratio 3 gives an exact
        // height of 360, whatever height the parent offered.
        int height = (int) (childWidthSize / ratio);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    @Instrumented
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        VdsAgent.onItemSelected(this, adapterView, view, i, l);
        super.onItemSelected(adapterView, view, i, l);
        if (bannerGalleryDot != null) {
            // The gallery position can be far past the item count, so select reduces it modulo the
            // dot count; with 3 items, position 7 lights dot 1.
            bannerGalleryDot.select(i);
        }
    }

    @Override
    public <T> void setAdapter(BaseGalleryAdapter<T> adapter) {
        super.setAdapter(adapter);
        if (bannerGalleryDot != null) {
            // One dot per real item, not per gallery position, since getCount can be
            // Integer.MAX_VALUE.
            bannerGalleryDot.init(adapter.getRealCount());
        }
    } 
}
