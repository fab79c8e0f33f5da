/*
 * Shows the user's invite code, total profit and invite count, all taken from one request, and
 * lets the user copy the code, open the profit or invitee lists, and share. Once views are bound,
 * init builds the copy popup, sets the title and calls getData. setData then fills the text views
 * and passes the code to the share view and to the popup. EventBus share events are forwarded to
 * v_invite_share from onCreate until onDestroy, and a back press first closes the copy popup if it
 * is showing.
 */
package com.sytalio.forum.ui.invite;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.invite.InviteHomeReq;
import com.sytalio.forum.entity.invite.InviteHomeResp;
import com.sytalio.forum.event.InviteShareEvent;
import com.sytalio.forum.ui.invite.util.InviteTextUtil;
import com.sytalio.forum.ui.invite.view.CopyPopView;
import com.sytalio.forum.ui.invite.view.SendInvitationView;
import com.sytalio.forum.utils.MoneyUtil;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.invite_home_layout)
public class InviteHomeActivity extends GMBaseActivity {

    @ViewById
    AbTitleBar title_bar;
    @ViewById
    TextView tv_profit;
    @ViewById
    TextView tv_invite_count;
    @ViewById
    TextView tv_invite_code;
    @ViewById
    SendInvitationView v_invite_share;
    @ViewById
    LinearLayout ll_profit;
    @ViewById
    LinearLayout ll_invite_count;

    /**
     * Created in init, then given the invite code by setData once the request succeeds.
     */
    CopyPopView copyPopView;

    /**
     * One request object is reused for the fetch, and no fields are set on it here.
     */
    InviteHomeReq inviteHomeReq = new InviteHomeReq();

    public static void launch(Context context) {
        ActivityUtil.startActivity(context, InviteHomeActivity_.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy means the onEvent handlers below receive
        // InviteShareEvent posts only while this activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus picks the handler by parameter type, and each handler forwards one share target to
     * the share view; the WX target passes false to shareWX.
     */
    public void onEvent(InviteShareEvent.WX event) {
        v_invite_share.shareWX(false);
    }

    public void onEvent(InviteShareEvent.WXCOMMENT event) {
        v_invite_share.shareWXCOMMENT();
    }

    public void onEvent(InviteShareEvent.Message event) {
        v_invite_share.shareShortMessage();
    }


    /**
     * Runs once views are bound; the popup is built before getData so that setData can hand it the
     * code.
     */
    @AfterViews
    void init() {
        /** copy code pop */
        copyPopView = new CopyPopView();
        copyPopView.init(this);

        initTitle();
        getData();
    }

    private void initTitle() {
        title_bar.setTitleText(ResUtil.getString(R.string.invite_home_title));
        title_bar.setLeftVisible();
    }

    private void getData() {
        // The progress dialog opens in onStart and closes in onFinish, so it is cancelled on
        // success and on failure alike. The failure overrides only call the defaults, which leaves
        // the views unfilled.
        inviteHomeReq.httpData(mContext, new GMApiHandler<InviteHomeResp>() {

            @Override
            public void onStart() {
                super.onStart();
                GMProgressDialogUtil.showProgressDialog(mContext, ResUtil.getString(R.string.loading), false);
            }

            @Override
            public void onGMSuccess(InviteHomeResp inviteHomeResp) {
                // A null body skips setData, so the screen stays blank instead of failing there.
                if (inviteHomeResp != null) {
                    setData(inviteHomeResp);
                }
            }

            @Override
            public void onGMFail(ResultModel baseModel) {
                super.onGMFail(baseModel);
            }

            @Override
            public void onNetFail(ResultModel baseModel) {
                super.onNetFail(baseModel);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }

    private void setData(InviteHomeResp inviteHomeResp) {
        tv_invite_code.setText(inviteHomeResp.code);
        // totalprofit arrives as a string and is divided by 100 before formatting. For example,
        // "1250" becomes 12.5f, which MoneyUtil formats into the sale_price template.
        tv_profit.setText(String.format(ResUtil.getString(R.string.sale_price), MoneyUtil.getFormatMoney(FormatUtil.str2Float(inviteHomeResp.totalprofit) / 100.0f)));
        // The count gets "人" appended and is styled white through InviteTextUtil.
        tv_invite_count.setText(InviteTextUtil.formatContentNoClick(inviteHomeResp.totalnum + "人", R.color.white));
        v_invite_share.setInvitationCode(inviteHomeResp.code, 3);
        copyPopView.setCode(inviteHomeResp.code);
    }

    @Click
    void tv_invite_code() {
        if (copyPopView != null) {
            copyPopView.showPopupWindow(tv_invite_code);
        }
    }

    @Click
    void ll_profit() {
        // The profit list receives the formatted text already shown in tv_profit, not the raw
        // amount; if that text is empty, nothing is launched.
        String profit = tv_profit.getText().toString().trim();
        if (!StringUtils.isEmpty(profit)) {
            InviteProfitListActivity.launch(mContext, profit);
        }
    }

    @Click
    void ll_invite_count() {
        InviteUserListActivity.launch(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event (repeat count 0) is examined; an open popup is dismissed and
        // the event consumed, so the activity stays. Otherwise normal back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if(copyPopView.isShowing()){
                copyPopView.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The soft keyboard is hidden each time the activity resumes, with tv_invite_code as the
        // view passed to the helper.
        SoftKeyboardUtil.hideInputMethod(mContext, tv_invite_code);
    }
}
