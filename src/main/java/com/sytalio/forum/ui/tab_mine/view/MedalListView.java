/*
 * A horizontal row of up to six medal icons: tapping an icon opens a medal dialog, and the "more"
 * controls open MedalActivity. Callers fill it through one of the setMedal overloads, which record
 * whether the medals are the logged-in user's and whose uid they belong to, then rebuild the icon
 * row. The open dialog is kept in medalDialog so that shareEvent can forward a share reward to it.
 * updateMedal marks the matching medal's reward as received in the stored list. The @ViewById
 * fields are assigned only by the subclass once its layout is inflated, so the setters need the
 * layout in place first.
 */
package com.sytalio.forum.ui.tab_mine.view;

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
import com.sytalio.forum.ui.tab_mine.medal.view.MedalDialog;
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
     * MAX_COUNT caps how many icons are shown. The two dp values set each icon's square size and
     * the gap after it.
     */
    public static final int MAX_COUNT = 6;
    public static final int ICON_WIDHT_DP = 28;
    public static final int ICON_MARGIN_DP = 13;

    boolean isMine = false;
    String uid = "";

    @ViewById
    LinearLayout ll_medal_container;
    @ViewById
    TextView tv_more_medal;
    @ViewById
    LinearLayout ll_more_medal;

    Context mContext;
    MedalDialog medalDialog;
    ArrayList<MedalListModel> medals = new ArrayList<>();
    LinearLayout.LayoutParams params;
    UserDetailInfoResp userDetail;

    public MedalListView(Context context) {
        this(context, null);
    }

    public MedalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MedalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mContext = context;
        // Every icon shares this one LayoutParams object: 28 dp square with a 13 dp right margin,
        // converted to pixels once for this context.
        params = new LinearLayout.LayoutParams(GMViewUtil.dip2px(mContext, ICON_WIDHT_DP), GMViewUtil.dip2px(mContext, ICON_WIDHT_DP));
        params.rightMargin = GMViewUtil.dip2px(mContext, ICON_MARGIN_DP);
    }

    public void setMedal(ArrayList<MedalListModel> medals){
        // For the user's own medals, uid comes from the stored logged-in user rather than from a
        // caller value.
        isMine = true;
        uid = UserPreference.getInstance().getUserUid();
        setMedalData(medals);
    }

    public void setUserDetail(UserDetailInfoResp userDetail) {
        this.userDetail = userDetail;
        // userDetail is kept for the dialog and for MedalActivity. The two-argument setMedal
        // leaves whatever userDetail was set earlier.
        setMedal(userDetail.medals);
    }

    public void setMedal(String uid, ArrayList<MedalListModel> medals){
        isMine = false;
        this.uid = uid;
        setMedalData(medals);
    }

    private void setMedalData(ArrayList<MedalListModel> medals) {
        // Clearing the old icons first stops repeated calls from stacking rows. The full list is
        // still stored, so updateMedal also sees medals past the sixth. For example, with 9
        // medals, count = min(6, 9) = 6 icons, and all 9 are kept.
        ll_medal_container.removeAllViews();
        this.medals = medals;
        int count = Math.min(MAX_COUNT, medals.size());
        for(int i=0; i<count; i++){
            final MedalListModel model = medals.get(i);
            String iconUrl = model.getSmallIcon();
            SimpleDraweeView iv = new SimpleDraweeView(mContext);
            ll_medal_container.addView(iv, params);
            ImageLoaderUtil.loadCircle(mContext).withUrl(iconUrl).load(iv);
            // Each medal that gets an icon is marked is_got = 1 before any dialog receives it.
            // Medals past MAX_COUNT are left unchanged.
            model.is_got = 1;
            iv.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The cast requires mContext to be an Activity. Keeping the dialog in
                    // medalDialog lets shareEvent reach it, and the dismiss listener clears the
                    // field so a later share event is not sent to a closed dialog.
                    medalDialog = MedalDialog.showContentDialog((Activity) mContext,model,isMine,userDetail);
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

    @Click
    void tv_more_medal(){
        MedalActivity.launch(mContext, isMine,userDetail);
    }

    @Click
    void ll_more_medal(){
        MedalActivity.launch(mContext, isMine, userDetail);
    }

    /**
     * 分享成功回调
     * @param shareResultEvent
     */
    public void shareEvent(ShareResultEvent shareResultEvent){
        // With no open dialog there is no medal to reward, so the event is dropped.
        if (medalDialog == null){
            return;
        }
        medalDialog.receiveShareReward();
    }

    /**
     * 领取奖励
     * @param medalReceiveEvent
     */
    public void updateMedal(MedalReceiveEvent medalReceiveEvent){
        MedalListModel model = medalReceiveEvent.medalListModel;
        int receiveType = medalReceiveEvent.receiveType;
        if (model == null) {
            return;
        }

        // Only receive type 1 (medal_reward) and type 2 (share_reward) are handled. Any other
        // value leaves the list unchanged.
        if ( (receiveType != 1) && (receiveType != 2)){
            return;
        }

        // Medals are matched by id, and status is set to 1 on the matching reward; a null reward
        // is skipped. The loop does not stop at the first match, so every entry with that id is
        // updated. Only the stored models change, not the icons already shown.
        for (MedalListModel tempModel : medals ) {
            if (model.id == tempModel.id) {
                if (receiveType == 1) {
                    if (tempModel.medal_reward != null) {
                        tempModel.medal_reward.status = 1;
                    }
                } else if (receiveType == 2) {
                    if (tempModel.share_reward != null) {
                        tempModel.share_reward.status = 1;
                    }
                }
            }
        }
    }
}
