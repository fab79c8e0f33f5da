/*
 * Builds the concrete activity-list adapter by registering one view delegate per entry kind,
 * sixteen in all, on top of BaseDynamicAdapter. That class supplies the like, comment and delete
 * handling. Each delegate is built with the same context and the isMine flag. This class adds only
 * that delegate set and a default delegate manager.
 */
package com.sytalio.forum.ui.user.dynamic.adapter;

import android.content.Context;

import com.gm.common.adapter.delegate.DefaultAdapterDelegateManager;
import com.gm.common.adapter.delegate.IAdapterDelegateManager;
import com.sytalio.forum.entity.dynamic.DynamicItemModel;
import com.sytalio.forum.ui.user.dynamic.adapter.delegate.DynamicChargeAskDelegate;
import com.sytalio.forum.ui.user.dynamic.adapter.delegate.DynamicDiaryDelegate;
import com.sytalio.forum.ui.user.dynamic.adapter.delegate.DynamicDiaryLikeDelegate;
import com.sytalio.forum.ui.user.dynamic.adapter.delegate.DynamicFreeAskAnswerDelegate;
import com.sytalio.forum.ui.user.dynamic.adapter.delegate.DynamicFreeAskDelegate;
import com.sytalio.forum.ui.user.dynamic.adapter.delegate.DynamicJoinClubDelegate;
import com.sytalio.forum.ui.user.dynamic.adapter.delegate.DynamicPetMarkArticleDelegate;
import com.sytalio.forum.ui.user.dynamic.adapter.delegate.DynamicPetMarkArticleLikeDelegate;
import com.sytalio.forum.ui.user.dynamic.adapter.delegate.DynamicPetMarkArticleReplyDelegate;
import com.sytalio.forum.ui.user.dynamic.adapter.delegate.DynamicPetMarkVideoDelegate;
import com.sytalio.forum.ui.user.dynamic.adapter.delegate.DynamicPetMarkVideoLikeDelegate;
import com.sytalio.forum.ui.user.dynamic.adapter.delegate.DynamicPostDelegate;
import com.sytalio.forum.ui.user.dynamic.adapter.delegate.DynamicPostLikeDelegate;
import com.sytalio.forum.ui.user.dynamic.adapter.delegate.DynamicPostReplyDelegate;
import com.sytalio.forum.ui.user.dynamic.adapter.delegate.DynamicVideoDelegate;
import com.sytalio.forum.ui.user.dynamic.adapter.delegate.DynamicVideoLikeDelegate;

/**
 * Des : 用户动态的adapter
 **/
public class DynamicAdapter extends BaseDynamicAdapter {
    /**
     * Delegates get this value once, when they are built; a boolean is passed by value, so
     * reassigning this public field afterwards does not change what the delegates already hold.
     */
    public boolean isMine = false;// 区分是否为我的动态页面

    public DynamicAdapter(Context mContext, boolean isMine) {
        super(mContext);
        // Set before any delegate is created so that each one is built with the constructor's
        // value rather than the false default.
        this.isMine = isMine;

        // All sixteen delegates are registered here in a fixed order; supporting a new entry kind
        // means adding its own addDelegate call to this list with the same two arguments.
        addDelegate(new DynamicPostDelegate(mContext, this.isMine));
        addDelegate(new DynamicPostReplyDelegate(mContext, this.isMine));
        addDelegate(new DynamicPostLikeDelegate(mContext, this.isMine));
        addDelegate(new DynamicDiaryDelegate(mContext, this.isMine));
        addDelegate(new DynamicDiaryLikeDelegate(mContext, this.isMine));
        addDelegate(new DynamicVideoDelegate(mContext, this.isMine));
        addDelegate(new DynamicVideoLikeDelegate(mContext, this.isMine));
        addDelegate(new DynamicPetMarkArticleDelegate(mContext, this.isMine));
        addDelegate(new DynamicPetMarkArticleLikeDelegate(mContext, this.isMine));
        addDelegate(new DynamicPetMarkArticleReplyDelegate(mContext, this.isMine));
        addDelegate(new DynamicPetMarkVideoDelegate(mContext, this.isMine));
        addDelegate(new DynamicPetMarkVideoLikeDelegate(mContext, this.isMine));
        addDelegate(new DynamicJoinClubDelegate(mContext, this.isMine));
        addDelegate(new DynamicFreeAskDelegate(mContext, this.isMine));
        addDelegate(new DynamicFreeAskAnswerDelegate(mContext, this.isMine));
        addDelegate(new DynamicChargeAskDelegate(mContext, this.isMine));// 收费求助

    }

    @Override
    protected IAdapterDelegateManager<DynamicItemModel> createDelegateManager() {
        // Each call returns a new DefaultAdapterDelegateManager, with no state shared between
        // adapters.
        return new DefaultAdapterDelegateManager<>();
    }
}
