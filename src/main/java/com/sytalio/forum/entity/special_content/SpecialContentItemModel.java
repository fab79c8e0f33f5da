/*
 * Wraps one special-content entry that carries typed payload fields, and turns it into the
 * matching Android view. getView checks the payload fields in a fixed order and builds a view for
 * the first one that is present. Each view comes from that view class's static getView factory and
 * is then filled through setData. An ask payload is split further by its question type into a
 * charged view or a free view.
 */
package com.sytalio.forum.entity.special_content;

import android.content.Context;
import android.view.View;

import com.sytalio.forum.ui.special_content.view.SpecialContentADView;
import com.sytalio.forum.ui.special_content.view.SpecialContentAskChargeView;
import com.sytalio.forum.ui.special_content.view.SpecialContentAskFreeView;
import com.sytalio.forum.ui.special_content.view.SpecialContentDiaryView;
import com.sytalio.forum.ui.special_content.view.SpecialContentGoodsView;
import com.sytalio.forum.ui.special_content.view.SpecialContentPostView;
import com.sytalio.forum.ui.special_content.view.SpecialContentUserView;
import com.sytalio.forum.ui.special_content.view.SpecialContentVideoView;

import java.io.Serializable;

public class SpecialContentItemModel implements Serializable {

    public SpecialContentPostModel post;
    public SpecialContentDiaryModel diary;
    public SpecialContentVideoModel video;
    public SpecialContentAskModel ask;
    public SpecialContentGoodsModel goods;
    public SpecialContentUserModel user;
    public SpecialContentADModel ad;

    /**
     * Because the chain stops at the first match, precedence is post, diary, video, ask, goods,
     * user, ad. For example, an item with both diary and goods set yields only a diary view. An
     * ask whose type is 2 matches neither ask branch and falls through, so if goods is also set
     * the goods view is returned. The result is null when every payload is null, or when ask is
     * the only payload and its type is neither 0 nor 1.
     */
    public View getView(Context context) {
        View view = null;

        if (post != null) {
            SpecialContentPostView contentPostView = SpecialContentPostView.getView(context);
            contentPostView.setData(post);
            view = contentPostView;
        } else if (diary != null) {
            SpecialContentDiaryView contentDiaryView = SpecialContentDiaryView.getView(context);
            contentDiaryView.setData(diary);
            view = contentDiaryView;
        } else if (video != null) {
            SpecialContentVideoView contentVideoView = SpecialContentVideoView.getView(context);
            contentVideoView.setData(video);
            view = contentVideoView;
        } else if (ask != null && ask.getQuestionType() == 1) {
            // charged question
            SpecialContentAskChargeView contentAskChargeView = SpecialContentAskChargeView.getView(context);
            contentAskChargeView.setData(ask);
            view = contentAskChargeView;
        } else if (ask != null && ask.getQuestionType() == 0) {
            // free question
            SpecialContentAskFreeView contentAskFreeView = SpecialContentAskFreeView.getView(context);
            contentAskFreeView.setData(ask);
            view = contentAskFreeView;
        } else if (goods != null) {
            SpecialContentGoodsView contentGoodsView = SpecialContentGoodsView.getView(context);
            contentGoodsView.setData(goods);
            view = contentGoodsView;

        } else if (user != null) {
            SpecialContentUserView contentUserView = SpecialContentUserView.getView(context);
            contentUserView.setData(user);
            view = contentUserView;
        } else if (ad != null) {
            SpecialContentADView contentADView = SpecialContentADView.getView(context);
            contentADView.setData(ad);
            view = contentADView;
        }
        return view;
    }
}
