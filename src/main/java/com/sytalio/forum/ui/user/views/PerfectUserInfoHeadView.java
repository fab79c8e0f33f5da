/*
 * Shows a dismissable banner prompting the user to complete their profile, with a label taken from
 * DynamicUpdateUtil plus a trailing '>'. setData decides visibility from a per-user preference
 * flag, the profile's schedule and is_reward, and whether the data came from cache. Tapping the
 * label opens MemberActivity, and the close icon only hides the view.
 */
package com.sytalio.forum.ui.user.views;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.LogUtil;
import com.gm.lib.utils.GMPrefUtils;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.UserUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.ui.tab_mine.member.MemberActivity;
import com.sytalio.forum.utils.DynamicUpdateUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

//完善信息的引导界面

@EViewGroup(R.layout.perfect_user_info_head_view)
public class PerfectUserInfoHeadView extends LinearLayout {
    /**
     * Prefix of the preference key; setData appends '_' and the current uid, so uid 42 gives
     * perfect_info_42.
     */
    public static final String KEY_PERFECT_INFO = "perfect_info";

    public static PerfectUserInfoHeadView getView(Context context) {
        return PerfectUserInfoHeadView_.build(context);
    }

    private Context mContext;

    @ViewById
    TextView tv_perfect_info;

    @ViewById
    ImageView iv_close;

    public PerfectUserInfoHeadView(Context context) {
        super(context);
        init(context);
    }

    public PerfectUserInfoHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    @Click
    void tv_perfect_info() {
        MemberActivity.launch(mContext);
    }

    @Click
    void iv_close() {
        // Only hides; nothing is saved, so a later non-cache setData with schedule other than 100
        // shows the banner again.
        setVisibility(GONE);
    }

    @AfterViews
    public void initView() {
        String perfectInfo = DynamicUpdateUtil.getExchangeText(mContext);

        SpannableString span = new SpannableString(perfectInfo + ">");
        tv_perfect_info.setText(span);
    }

    public void setData(UserDetailInfoResp userDetailInfoResp, boolean isFromCache) {//从缓存中得来，不作操作，防止缓存数据和最新数据不匹配

        //当前用户已标记完成则不显示
        String key = KEY_PERFECT_INFO + "_" + UserUtil.getUid();
        // Once the flag is true for this user the banner stays hidden and the response is not
        // inspected at all.
        boolean isClose = GMPrefUtils.getInstance().getBoolean(key);
        if (isClose) {
            setVisibility(GONE);
            return;
        }

        if (userDetailInfoResp == null) {
            LogUtil.w("userDetailInfoResp == null");
            return;
        }
        // A hidden banner stays hidden when the reward was already claimed (is_reward 1).
        if (getVisibility() == GONE && userDetailInfoResp.is_reward == 1) {//已经领取奖励,且之前不是显示状态
            return;
        }
        //100表示资料已完善
        if (100 == userDetailInfoResp.schedule) {
            // The toast fires only on the change from shown to complete, not when a complete
            // profile arrives while the banner is hidden.
            if (getVisibility() == VISIBLE) {//之前显示了通知完善信息，现在信息完善成功
                GMToastUtil.showToast("资料完善，奖励10铃铛豆，10积分");
            }
            // Persisting true makes every later call stop at the flag check above for this uid.
            GMPrefUtils.getInstance().saveBoolean(key, true);
            setVisibility(GONE);
        } else {
            // Cached data can hide the banner on a complete profile but never shows it or writes
            // the flag.
            if (isFromCache) {//缓存数据不作处理
                return;
            }
            GMPrefUtils.getInstance().saveBoolean(key, false);
            setVisibility(VISIBLE);
        }
    }
}
