/*
 * Shared base for the dynamic-feed row delegates. It keeps the Context used for inflation and
 * image loading, a square ReSize computed once per delegate, and the isMine flag that subclasses
 * read when binding rows.
 */
package com.sytalio.forum.ui.user.dynamic.adapter.delegate;

import android.content.Context;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.entity.dynamic.DynamicItemModel;

public abstract class BaseDynamicDelegate implements IAdapterDelegate<DynamicItemModel> {

    protected Context mContext;
    protected ReSize resize;
    protected boolean isMine;

    public BaseDynamicDelegate(Context context,boolean isMine) {
        mContext = context;
        resize = ImageSizeUtil.getSquareReSize6(context);
        this.isMine = isMine;
    }
}
