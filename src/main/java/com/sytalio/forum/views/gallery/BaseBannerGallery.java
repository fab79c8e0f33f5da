/*
 * Frame that hosts a GuideGallery filling its whole area and acts as the gallery's selection and
 * click listener, passing each event on to the listeners registered here. It keeps the current
 * adapter for real-item counts. It starts the gallery's auto-scroll only when there are two or
 * more real items, and otherwise stops it. Subclasses add views on top and extend the selection
 * handling.
 */
package com.sytalio.forum.views.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.gm.common.utils.CollectionUtil;
import com.sytalio.forum.views.GuideGallery;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 图片轮播广告栏(自定义GuideGallery实现)
 */
public class BaseBannerGallery extends FrameLayout implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {
    
    protected GuideGallery mGallery;
    protected BaseGalleryAdapter adapter;
    protected Context mContext;
    /**
     * Listeners are kept in registration order, and each one appears at most once.
     */
    protected ArrayList<AdapterView.OnItemSelectedListener> onItemSelectedListeners = new ArrayList<AdapterView.OnItemSelectedListener>();
    protected ArrayList<AdapterView.OnItemClickListener> onItemClickListeners = new ArrayList<AdapterView.OnItemClickListener>();

    public BaseBannerGallery(Context context) {
        this(context, null);
    }

    public BaseBannerGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBannerGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Lets the frame apply static transformations to its children through
        // getChildStaticTransformation.
        setStaticTransformationsEnabled(true);
        mGallery = new GuideGallery(context);
        // Unselected items are drawn fully opaque.
        mGallery.setUnselectedAlpha(1);
        mGallery.setClickable(true);
        // Inserted at index 0 and filling the frame, so views added later draw above it.
        addView(mGallery, 0, new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
        mGallery.setOnItemSelectedListener(this);
        mGallery.setOnItemClickListener(this);
          
    }
    
    public void addOnItemSelectedListener(AdapterView.OnItemSelectedListener call) {
        // A listener added twice is moved to the end instead of being listed twice.
        if (onItemSelectedListeners.contains(call)) {
            onItemSelectedListeners.remove(call);
        }
        onItemSelectedListeners.add(call);
    }
    
    public boolean removeOnItemSelectedListener(AdapterView.OnItemSelectedListener call) {
        return onItemSelectedListeners.remove(call);
    }
    
    public void addOnItemClickListener(AdapterView.OnItemClickListener call) {
        if (onItemClickListeners.contains(call)) {
            onItemClickListeners.remove(call);
        }
        onItemClickListeners.add(call);
    }
    
    public boolean removeOnItemClickListener(AdapterView.OnItemClickListener call) {
        return onItemClickListeners.remove(call);
    }
    
    /**
     * Returns 0 when no adapter is set; otherwise returns the adapter's data size, not its endless
     * count.
     */
    public int getRealCount() {
        if (adapter == null) {
            return 0;
        }
        return adapter.getRealCount();
    }

    @Override
    @Instrumented
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        VdsAgent.onItemSelected(this, adapterView, view, i, l);
        // Events are passed on only when CollectionUtil.isListMoreOne accepts the list; otherwise
        // the event ends here.
        if (CollectionUtil.isListMoreOne(onItemSelectedListeners)) {
            for (AdapterView.OnItemSelectedListener call : onItemSelectedListeners) {
                call.onItemSelected(adapterView, view, i, l);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        if (CollectionUtil.isListMoreOne(onItemSelectedListeners)) {
            for (AdapterView.OnItemSelectedListener call : onItemSelectedListeners) {
                call.onNothingSelected(adapterView);
            }
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        VdsAgent.onItemClick(this, adapterView, view, i, l);
        if (CollectionUtil.isListMoreOne(onItemClickListeners)) {
            for (AdapterView.OnItemClickListener call : onItemClickListeners) {
                call.onItemClick(adapterView, view, i, l);
            }
        }
    }

    public void startScroll() {
        // Auto-scroll needs an adapter with at least two real items; with no adapter or only one
        // item, any running scroll is stopped.
        if (adapter == null) {
            stopScroll();
        } else if (adapter.getRealCount() <= 1) {
            stopScroll();
        } else if (mGallery != null) {
            // Returning here avoids starting the gallery scroll a second time while it is already
            // running.
            if (mGallery.isScrolling()) {
                return;
            }
            mGallery.startScroll();
        }
    }

    public void stopScroll() {
        if(mGallery != null && mGallery.isScrolling()) {
            mGallery.stopScroll();
        }
    }  

    public <T> void setAdapter(BaseGalleryAdapter<T> adapter) {
        this.adapter = adapter;
        // The field is set before the gallery gets the adapter, so getRealCount and startScroll
        // see the new adapter.
        mGallery.setAdapter(adapter);
    }
}
