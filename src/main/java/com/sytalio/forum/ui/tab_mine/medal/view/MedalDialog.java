/*
 * Shows one medal's details in a fixed-width dialog that the user cannot cancel, with reward
 * claiming and sharing. The static factories choose a theme from isNew and store the flags through
 * initData before show(); the first show() runs onCreate, which inflates and binds the views and
 * then calls setData. setData draws the content, then the reward area, then wires the listeners,
 * and the divider check in setListener reads visibilities set by the two earlier steps. The normal
 * claim button posts a reward request and redraws on success. The double-reward button downloads
 * the share image, writes it under the medal folder and shares it to WeChat.
 */
package com.sytalio.forum.ui.tab_mine.medal.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ViewUtil;
import com.gm.image.loader.download.DownLoadListener;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMFileUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMViewUtil;
import com.gm.share.ShareParamModel;
import com.gm.share.WXSdk;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.medal.MedalListModel;
import com.sytalio.forum.entity.medal.MedalRewardReq;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.event.MedalReceiveEvent;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import de.greenrobot.event.EventBus;

import java.io.File;

public class MedalDialog extends Dialog {

    /**
     * This folder holds share images named by getImageLocalPath, and share() clears it through
     * deleteFiles before each new image is written.
     */
    private static final String IMA_DIR = GMFileUtil.getFullImageDownPathDir() + File.separator + "medal" + File.separator;

    protected View contentView;
    protected Activity mContext;
    MedalListModel medalListModel;
    boolean isMine;//是用于自己的弹窗还是别人的主页的用于查看
    /**
     * When true, the factories pick the common_dialog theme and setListener hides the go button.
     */
    boolean isNew = false;
    boolean isUserContent = false; //登录用户圈子
    UserDetailInfoResp userDetailInfoResp;//其他用户资料

    SimpleDraweeView iv_user_avatar;
    LinearLayout ll_user_info;
    ImageView iv_close;
    TextView tv_finish;
    SimpleDraweeView iv_medal_icon;
    TextView tv_medal_desc;
    LinearLayout ll_progress;
    ProgressBar progress;
    TextView tv_progress;
    TextView tv_count;
    LinearLayout ll_award_info;
    TextView tv_award_info;
    TextView tv_coupon_info;
    LinearLayout ll_finish;
    LinearLayout ll_normal_reward;
    FrameLayout fl_normal_reward;
    LinearLayout ll_receive_normal_reward;
    TextView tv_award;
    TextView tv_coupon;
    LinearLayout ll_double_reward;
    FrameLayout fl_double_reward;
    LinearLayout ll_receive_double_reward;
    TextView tv_award_double;
    TextView tv_coupon_double;
    TextView tv_go;
    View view_divider;


    /**
     * The width is 90% of the display, with the multiply done before the integer divide: a 1080px
     * screen gives 1080*9/10 = 972. Back presses and outside touches cannot close the dialog, so
     * within this class only the close icon and the go button dismiss it.
     */
    public MedalDialog(Activity context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = GMViewUtil.getDisplayWidth(mContext) * 9 / 10; // 宽度
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        onWindowAttributesChanged(wl);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * This must run before the first show(), because onCreate reads these fields when it calls
     * setData.
     */
    public void initData(boolean isNew, boolean isMine, boolean isUserContent, MedalListModel medalListModel, UserDetailInfoResp userDetailInfoResp) {
        this.medalListModel = medalListModel;
        this.isMine = isMine;
        this.isNew = isNew;
        this.userDetailInfoResp = userDetailInfoResp;
        this.isUserContent = isUserContent;
    }

    /**
     * A freshly earned medal is treated as the user's own and not in the user-content context, so
     * no other user's info is shown.
     */
    public static MedalDialog showNewsDialog(Activity context, MedalListModel model) {
        return showDialog(context, true, true, false, model, null);
    }

    /**
     * @param context
     * @param model         奖章详情
     * @param isMine        是否自己的奖章
     * @param userInfoModel 如果不是自己的话,他人的用户信息（在他的圈子查看奖章）
     * @return
     */
    public static MedalDialog showContentDialog(Activity context, MedalListModel model, boolean isMine, UserDetailInfoResp userInfoModel) {
        return showDialog(context, false, isMine, true, model, userInfoModel);
    }

    /**
     * This differs from showContentDialog only in isUserContent being false, so another user's
     * avatar is loaded and shown when the medal is got.
     */
    public static MedalDialog showMedalDialog(Activity context, MedalListModel model, boolean isMine, UserDetailInfoResp userInfoModel) {
        return showDialog(context, false, isMine, false, model, userInfoModel);
    }

    /**
     * The medal_out_dialog theme is used for every case except new medals. VdsAgent.showDialog
     * reports the dialog to the GrowingIO agent after it is shown.
     */
    public static MedalDialog showDialog(Activity context, boolean isNew, boolean isMine, boolean isUserContent, MedalListModel model, UserDetailInfoResp userInfoModel) {
        MedalDialog dialog;
        if (isNew) {
            dialog = new MedalDialog(context, R.style.common_dialog);
        } else {
            dialog = new MedalDialog(context, R.style.medal_out_dialog);
        }
        dialog.initData(isNew, isMine, isUserContent, model, userInfoModel);
        dialog.show();
        VdsAgent.showDialog(dialog);
        return dialog;
    }


    /**
     * This is built with the same flags as showNewsDialog but is not shown. The caller must call
     * show(), which triggers onCreate and the drawing.
     */
    public static MedalDialog createNewsDialog(Activity context, MedalListModel model) {
        MedalDialog dialog;
        dialog = new MedalDialog(context, R.style.common_dialog);
        dialog.initData(true, true, false, model, null);
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = View.inflate(mContext, R.layout.medal_dialog, null);
        initView(contentView);
        setContentView(contentView);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        // Runs after initView so every view field is bound. Passing isMine makes reward rows
        // appear only for the user's own medals.
        setData(isMine, medalListModel);
    }

    /**
     * Each cast assumes the id in medal_dialog has that widget type, and a mismatch throws
     * ClassCastException during onCreate.
     */
    private void initView(View view) {
        iv_close = (ImageView) ViewUtil.find(view, R.id.iv_close);
        tv_finish = (TextView) ViewUtil.find(view, R.id.tv_finish);

        iv_medal_icon = (SimpleDraweeView) ViewUtil.find(view, R.id.iv_medal_icon);
        tv_medal_desc = (TextView) ViewUtil.find(view, R.id.tv_medal_desc);

        ll_progress = (LinearLayout) ViewUtil.find(view, R.id.ll_progress);
        progress = (ProgressBar) ViewUtil.find(view, R.id.progress);
        tv_progress = (TextView) ViewUtil.find(view, R.id.tv_progress);
        tv_count = (TextView) ViewUtil.find(view, R.id.tv_count);

        ll_award_info = (LinearLayout) ViewUtil.find(view, R.id.ll_award_info);
        tv_award_info = (TextView) ViewUtil.find(view, R.id.tv_award_info);
        tv_coupon_info = (TextView) ViewUtil.find(view, R.id.tv_coupon_info);

        ll_finish = (LinearLayout) ViewUtil.find(view, R.id.ll_finish);

        fl_normal_reward = (FrameLayout) ViewUtil.find(view, R.id.fl_normal_reward);
        ll_receive_normal_reward = (LinearLayout) ViewUtil.find(view, R.id.ll_receive_normal_reward);
        ll_normal_reward = (LinearLayout) ViewUtil.find(view, R.id.ll_normal_reward);
        tv_award = (TextView) ViewUtil.find(view, R.id.tv_award);
        tv_coupon = (TextView) ViewUtil.find(view, R.id.tv_coupon);

        fl_double_reward = (FrameLayout) ViewUtil.find(view, R.id.fl_double_reward);

        ll_receive_double_reward = (LinearLayout) ViewUtil.find(view, R.id.ll_receive_double_reward);
        ll_double_reward = (LinearLayout) ViewUtil.find(view, R.id.ll_double_reward);

        ll_receive_double_reward = (LinearLayout) ViewUtil.find(view, R.id.ll_receive_double_reward);
        tv_award_double = (TextView) ViewUtil.find(view, R.id.tv_award_double);
        tv_coupon_double = (TextView) ViewUtil.find(view, R.id.tv_coupon_double);

        tv_go = (TextView) ViewUtil.find(view, R.id.tv_go);
        view_divider = ViewUtil.find(view, R.id.view_divider);

        ll_user_info = (LinearLayout) ViewUtil.find(view, R.id.ll_user_info);
        iv_user_avatar = (SimpleDraweeView) ViewUtil.find(view, R.id.iv_user_avatar);
    }

    /**
     * With a null model nothing is drawn and no listeners are attached, so only the close icon,
     * wired earlier in onCreate, works.
     */
    public void setData(boolean isMine, MedalListModel medalListModel) {
        if (medalListModel == null) {
            return;
        }
        showMealContent(medalListModel);
        showReward(isMine, medalListModel);
        setListener(medalListModel);
    }

    public void setListener(final MedalListModel medalListModel) {
        // Runs the model's own navigation, then closes both the dialog and the hosting activity.
        tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                medalListModel.go(mContext);
                dismiss();
                mContext.finish();

            }
        });

        // This overrides whatever showMealContent chose, so new-medal dialogs never show the go
        // button.
        if (isNew) {
            tv_go.setVisibility(View.GONE);
        }

        // ll_finish is visible only for the user's own got medals, so the divider stays only when
        // a go button or a reward area sits under it.
        if (tv_go.getVisibility() != View.VISIBLE && ll_finish.getVisibility() != View.VISIBLE) {
            view_divider.setVisibility(View.GONE);
        }
        ll_receive_normal_reward.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                receiveNormalReward();
            }
        });
        // The double-reward button starts the share flow rather than posting a claim request.
        ll_receive_double_reward.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                share();
            }
        });

    }

    /**
     * The onStart and onFail callbacks are empty, so a failed download does nothing visible. On
     * success the folder is cleared, the bitmap is written to a path derived from the URL's hash,
     * and the result is handed to WeChat.
     */
    public void share() {
        ImageLoaderUtil.downLoad(medalListModel.share_img, new DownLoadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Bitmap bm) {
                GMFileUtil.deleteFiles(IMA_DIR);
                String path = getImageLocalPath(medalListModel.share_img);
                writeBitmap(bm, path);
            }

            @Override
            public void onFail(Throwable e) {
            }
        });
    }

    /**
     * First the icon is loaded: local-icon medals get a 3:4 ratio and a square resize, and others
     * get a circular 1:1 image. Then the ownership branch sets the header views, and the got
     * branch sets the description, count, progress and award rows.
     */
    public void showMealContent(MedalListModel medalListModel) {

        ReSize reSize = ImageSizeUtil.getSquareReSize3(mContext);
        if (medalListModel.isLoaclIcon()) {
            iv_medal_icon.setAspectRatio(0.75f);
            ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(medalListModel.getImage())
                    .load(iv_medal_icon);
        } else {
            iv_medal_icon.setAspectRatio(1);
            ImageLoaderUtil.loadCircle(mContext).withUrl(medalListModel.getImage())
                    .load(iv_medal_icon);
        }

        if (isMine) {
            iv_user_avatar.setVisibility(View.GONE);
            if (medalListModel.isGot()) {
                tv_go.setVisibility(View.GONE);
                tv_finish.setVisibility(View.VISIBLE);
            } else {
                // For an unearned own medal, the go button appears only if the model asks for it,
                // and the user header is hidden.
                if (medalListModel.isNeedShowGo()) {
                    tv_go.setVisibility(View.VISIBLE);
                    tv_go.setText("前往");
                } else {
                    tv_go.setVisibility(View.GONE);
                }
                ll_user_info.setVisibility(View.GONE);
                tv_finish.setVisibility(View.GONE);
            }

        } else {
            if (medalListModel.isGot()) {
                tv_finish.setVisibility(View.VISIBLE);
                ll_user_info.setVisibility(View.VISIBLE);
                // With no user info, a fixed placeholder name is used, and the avatar URL below
                // falls back to an empty string.
                String nickname = userDetailInfoResp == null ? "该用户" : userDetailInfoResp.nickname;
                tv_finish.setText(nickname + "获得了");

                // In the user-content context the viewer is already on that user's page, so the
                // avatar is hidden while the name line stays.
                if (isUserContent) {
                    iv_user_avatar.setVisibility(View.GONE);
                } else {
                    ImageLoaderUtil.loadUserAvatar(mContext).withUrl(userDetailInfoResp == null ? "" : userDetailInfoResp.avatar).load(iv_user_avatar);
                    iv_user_avatar.setVisibility(View.VISIBLE);
                }
            } else {
                tv_finish.setVisibility(View.GONE);
                iv_user_avatar.setVisibility(View.GONE);
                ll_user_info.setVisibility(View.GONE);
            }
            // Another user's medal never offers navigation, whether got or not.
            tv_go.setVisibility(View.GONE);

        }
        // A got medal hides both progress and award info. Its own-medal text is a fixed phrase,
        // and another user's medal keeps its description; tv_count shows got_descrip only when
        // GMStrUtil.isValid accepts it.
        if (medalListModel.isGot()) {
            if (isMine) {
                tv_medal_desc.setText("达成目标");
            } else {
                tv_medal_desc.setText(medalListModel.getDes());
            }
            ll_progress.setVisibility(View.GONE);

            if (GMStrUtil.isValid(medalListModel.got_descrip)) {
                tv_count.setText(medalListModel.got_descrip);
                tv_count.setVisibility(View.VISIBLE);
            } else {
                tv_count.setVisibility(View.GONE);
            }
            ll_award_info.setVisibility(View.GONE);
        } else {
            tv_medal_desc.setText(medalListModel.getDes());
            if (GMStrUtil.isValid(medalListModel.descrip)) {
                tv_count.setText(medalListModel.descrip);
                tv_count.setVisibility(View.VISIBLE);
            } else {
                tv_count.setVisibility(View.GONE);
            }
            // Progress is shown only for the user's own local-icon medals.
            if (medalListModel.isLoaclIcon() && isMine) {
                ll_progress.setVisibility(View.VISIBLE);

                // Scaling by 100 lets fractional counts fit the integer ProgressBar. With number 2
                // and total 3, the max is 300, the progress is 200 and the label is 2*100/3
                // truncated to 66%.
                progress.setMax((int) (medalListModel.total * 100));
                progress.setProgress((int) (medalListModel.number * 100));
                // When total is zero or less, the label shows 100% and no division is done.
                if (medalListModel.total <= 0) {
                    tv_progress.setText(100 + "%");
                } else {
                    float number = medalListModel.number * 100 / medalListModel.total;
                    tv_progress.setText((int) number + "%");
                }
            } else {
                ll_progress.setVisibility(View.GONE);
            }

            // The preview of an unearned medal uses the single-reward format, not the doubled one.
            if (medalListModel.isHaveCoupon() || medalListModel.isHavePoints()) {
                ll_award_info.setVisibility(View.VISIBLE);
                setAwardInfo(medalListModel, false, tv_award_info, tv_coupon_info);
            } else {
                ll_award_info.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The reward area appears only when isMine is true and the medal is got. Each reward frame
     * shows either the claimed summary or the claim button, never both.
     */
    public void showReward(boolean isMine, MedalListModel medalListModel) {
        if (isMine && medalListModel.isGot()) {
            ll_finish.setVisibility(View.VISIBLE);
            if (medalListModel.isHaveReward()) {
                fl_normal_reward.setVisibility(View.VISIBLE);

                if (medalListModel.isGotMedalReward()) {//已领取
                    ll_normal_reward.setVisibility(View.VISIBLE);
                    ll_receive_normal_reward.setVisibility(View.GONE);
                    setAwardInfo(medalListModel, false, tv_award, tv_coupon);
                } else {
                    ll_normal_reward.setVisibility(View.GONE);
                    ll_receive_normal_reward.setVisibility(View.VISIBLE);
                }
            } else {
                fl_normal_reward.setVisibility(View.GONE);
            }
            // Once the share reward is claimed, this frame shows the fixed doubled labels, not the
            // actual amounts.
            if (medalListModel.isHaveShareReward()) {
                fl_double_reward.setVisibility(View.VISIBLE);

                if (medalListModel.isGotShareReward()) {//已领取
                    ll_double_reward.setVisibility(View.VISIBLE);
                    ll_receive_double_reward.setVisibility(View.GONE);

                    setAwardInfo(medalListModel, true, tv_award_double, tv_coupon_double);

                } else {
                    ll_double_reward.setVisibility(View.GONE);
                    ll_receive_double_reward.setVisibility(View.VISIBLE);
                }

            } else {
                fl_double_reward.setVisibility(View.GONE);
            }
        } else {
            ll_finish.setVisibility(View.GONE);
        }
    }

    /**
     * Share rewards get fixed doubled labels. Normal rewards show medal_reward.points and a coupon
     * line whose threshold and price strings are parsed and cast to int, dropping any fraction, so
     * 99.9 shows as 99. tv_points is only ever hidden here, never made visible again, while
     * tv_coupon is set both ways.
     */
    public void setAwardInfo(MedalListModel medalListModel, boolean isShareAward, TextView tv_points, TextView tv_coupon) {
        if (isShareAward) {//分享所得奖励
            if (medalListModel.isHavePoints()) {
                tv_points.setText("铃铛豆x2");
            } else {
                tv_points.setVisibility(View.GONE);
            }
            if (medalListModel.isHaveCoupon()) {
                tv_coupon.setVisibility(View.VISIBLE);
                tv_coupon.setText("购物券x2");
            } else {
                tv_coupon.setVisibility(View.GONE);
            }
        } else {
            if (medalListModel.isHavePoints()) {
                tv_points.setText("铃铛豆+" + medalListModel.medal_reward.points);
            } else {
                tv_points.setVisibility(View.GONE);
            }
            if (medalListModel.isHaveCoupon()) {
                tv_coupon.setVisibility(View.VISIBLE);
                tv_coupon.setText("购物券满" + (int) FormatUtil.str2Float(medalListModel.medal_reward.coupon_threshold) + "减" + (int) FormatUtil.str2Float(medalListModel.medal_reward.coupon_price));
            } else {
                tv_coupon.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 领取普通奖励
     */
    public void receiveNormalReward() {
        // On success the local model is marked, the reward area is redrawn, and a
        // MedalReceiveEvent with the same type is posted so other screens can sync. Failures go
        // only to the base handler.
        MedalRewardReq req = new MedalRewardReq();
        // The medal id together with TYPE_MEDAL tells the server which of the two rewards is being
        // claimed.
        req.mid = medalListModel.id;
        req.type = MedalRewardReq.TYPE_MEDAL;
        req.post(mContext, new GMApiHandler<ResultModel>() {
            @Override
            public void onGMSuccess(ResultModel resultModel) {
                medalListModel.setGotMedalReward();
                // The redraw uses the isMine field. The claim button only exists when isMine is
                // true and the medal is got, so the reward area is shown again.
                showReward(isMine, medalListModel);
                EventBus.getDefault().post(new MedalReceiveEvent(medalListModel, MedalReceiveEvent.TYPE_NORMAL));
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
            }
        });
    }

    /**
     * 领取分享奖励
     */
    public void receiveShareReward() {
        // This returns early for another user's medal and sends no request; otherwise it mirrors
        // receiveNormalReward with TYPE_SHARE and setShareReward.
        if (!isMine) {
            return;
        }
        MedalRewardReq req = new MedalRewardReq();
        req.mid = medalListModel.id;
        req.type = MedalRewardReq.TYPE_SHARE;
        req.post(mContext, new GMApiHandler<ResultModel>() {
            @Override
            public void onGMSuccess(ResultModel resultModel) {
                medalListModel.setShareReward();
                showReward(isMine, medalListModel);
                EventBus.getDefault().post(new MedalReceiveEvent(medalListModel, MedalReceiveEvent.TYPE_SHARE));
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
            }
        });
    }

    /**
     * The folder is created if missing, and the bitmap is written only when the folder exists.
     * shareWX runs whether or not the write happened. Any exception is printed and swallowed, and
     * if it is thrown before shareWX the share is skipped.
     */
    public void writeBitmap(Bitmap bm, String path) {
        File homeUrlDir = new File(IMA_DIR);

        try {
            boolean createPath = homeUrlDir.exists();
            if (!createPath) {
                createPath = homeUrlDir.mkdirs();
            }
            if (createPath) {
                GMFileUtil.writeBitmapToFile(bm, path);
            }
            shareWX(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the local image file is shared, with no text or link.
     */
    public void shareWX(String imgPath) {
        ShareParamModel shareModel = new ShareParamModel();
        shareModel.imagePath = imgPath;

        shareModel.isOnlyImage = true;
        WXSdk.getInstence().shareWeChat(shareModel, true);
    }

    /**
     * The file name is the MD5-based name of the URL plus .jpeg, so the same URL always maps to
     * the same file in IMA_DIR.
     */
    public static String getImageLocalPath(String url) {
        String fileName = new Md5FileNameGenerator().generate(url);
        return IMA_DIR + fileName + ".jpeg";
    }



}
