/*
 * Shows a row of at most MAX_COUNT round medal icons and opens a MedalDialog for whichever icon is
 * tapped. The two setMedal overloads choose between the current user's medals (isMine true) and
 * another user's medals (isMine false), then both go through setMedalData. setMedalData stores the
 * list and rebuilds the icons. The dialog that is open is kept in medalDialog, so shareEvent can
 * pass share results to it. updateMedal marks reward status on matching entries in the stored
 * list. ll_medal_container must already be bound by MedalListView_ before any setMedal call.
 */
package com.sytalio.forum.ui.tab_mine.medal.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.lib.data.UserPreference;
import com.gm.lib.utils.GMViewUtil;
import com.gm.share.ShareResultEvent;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.medal.MedalListModel;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.event.MedalReceiveEvent;
import com.sytalio.forum.ui.tab_mine.medal.MedalActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.mine_medal_list_view)
public class MedalListView extends LinearLayout {

    /**
     * Cap on icons drawn; a list of 10 medals shows 6, a list of 3 shows 3.
     */
    public final static int MAX_COUNT = 6;
    /**
     * Icon width and height in dp, and the gap after each icon; init converts both to pixels.
     */
    public final static int ICON_WIDHT_DP = 28;
    public final static int ICON_MARGIN_DP = 13;

    Context mContext;

    /**
     * One instance is shared by every icon added in setMedalData, so all icons get the same size
     * and right margin.
     */
    LinearLayout.LayoutParams params;  // layout params for each medal icon

    @ViewById
    LinearLayout ll_medal_container;
    @ViewById
    TextView tv_more_medal;
    @ViewById
    LinearLayout ll_more_medal;

    public MedalListView(Context context) {
        this(context, null);
    }

    public MedalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MedalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Holds the list object last passed in, not a copy, so updateMedal changes the caller's
     * models.
     */
    ArrayList<MedalListModel> medals  = new ArrayList<MedalListModel>();
    /**
     * Passed on to MedalDialog and MedalActivity.
     */
    boolean isMine = false;
    String uid = "";

    private void init(Context context){
        mContext = context;
        params = new LinearLayout.LayoutParams(GMViewUtil.dip2px(mContext, ICON_WIDHT_DP), GMViewUtil.dip2px(mContext, ICON_WIDHT_DP));
        params.rightMargin = GMViewUtil.dip2px(mContext, ICON_MARGIN_DP);
    }

    public void setMedal(ArrayList<MedalListModel> medals) {

        // The single-argument overload always treats the list as the signed-in user's, taking uid
        // from UserPreference.
        isMine = true;
        uid = UserPreference.getInstance().getUserUid();

        setMedalData(medals);
    }

    UserDetailInfoResp userDetail;
    /**
     * Goes through the own-user path, so isMine becomes true; userDetail is what the dialog and
     * MedalActivity later receive, and the other overloads leave it as it was.
     */
    public void setUserDetail(UserDetailInfoResp userDetail){
        this.userDetail = userDetail;
        setMedal(userDetail.medals);
    }

    public void setMedal(String uid, ArrayList<MedalListModel> medals){

        isMine = false;
        this.uid = uid;

        setMedalData(medals);
    }

    private void setMedalData(ArrayList<MedalListModel> medals) {
        // Clears the old icons so repeated calls replace the row instead of adding to it.
        ll_medal_container.removeAllViews();
        this.medals = medals;

        int count = Math.min(MAX_COUNT, medals.size());
        for (int i = 0; i < count; i++){
            final MedalListModel model = medals.get(i);
            String iconUrl = model.getSmallIcon();

            SimpleDraweeView iconView= new SimpleDraweeView(mContext);
            ll_medal_container.addView(iconView, params);

            ImageLoaderUtil.loadCircle(mContext)
                    .withUrl(iconUrl)
                    .load(iconView);

            // Only the first count models are marked, because the loop stops there.
            model.is_got = 1;

            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Casts mContext to Activity, so this view must be created with an Activity
                    // context.
                    medalDialog = MedalDialog.showContentDialog((Activity) mContext,
                            model, isMine, userDetail);
                    // Clearing the reference on dismiss stops shareEvent from calling a closed
                    // dialog.
                    medalDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            medalDialog = null;
                        }
                    });
                }
            });

        }

    }

    /**
     * The text and its container open the same MedalActivity, with the same flag and detail.
     */
    @Click
    void tv_more_medal(){
        MedalActivity.launch(mContext, isMine,  userDetail);
    }


    @Click
    void ll_more_medal(){
        MedalActivity.launch(mContext, isMine,  userDetail);
    }

    MedalDialog medalDialog;

    /**
     * Ignores the event's contents and does nothing unless a medal dialog is showing.
     */
    public void shareEvent(ShareResultEvent event){
        if(null == medalDialog) return;

        medalDialog.receiveShareReward();
    }

    /**
     * receiveType 1 marks the medal reward received and 2 marks the share reward; any other type
     * or a null model is ignored. Every entry with a matching id is updated, including entries
     * past the sixth, but the icons are not redrawn.
     */
    public void updateMedal(MedalReceiveEvent event){

        MedalListModel medalListModel = event.medalListModel;
        int receiveType = event.receiveType;

        if(null == medalListModel || ! (receiveType == 1 || receiveType == 2)) return;

        for(MedalListModel model : medals){
            if(medalListModel.id == model.id){
                if(receiveType == 1){
                    if(model.medal_reward != null) model.medal_reward.status = 1;
                }else if(receiveType == 2){
                    if(model.share_reward != null) model.share_reward.status = 1;
                }
            }
        }
    }
}
