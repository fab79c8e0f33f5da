/*
 * A TextView that shows a like count and toggles the current user's like on a diary, video, shop
 * item or pet mark through the server. init must be called first: it puts the id into every
 * request object, records the kind in both flag and type, and shows the initial count and selected
 * state. A click runs praise, which sends logged-out users to the login screen and otherwise picks
 * the request by flag and calls like. like asks for the opposite of the current selected state and
 * disables the button during the request. On a 10000 response it toggles selection and count
 * through setMyChecked, updates PraiseUtil's cache and may show an award toast. On failure the
 * button is re-enabled unchanged.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.data.UserPreference;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.JsonUtil;
import com.gm.login.ui.login.LoginActivity;
import com.gm.umeng.util.AnalysisUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.award.AwardModel;
import com.sytalio.forum.entity.homepage.LikeMengReq;
import com.sytalio.forum.entity.homepage.SharelikeReq;
import com.sytalio.forum.entity.homepage.VideoLikeReq;
import com.sytalio.forum.entity.petmark.PetMarkPraiseReq;
import com.sytalio.forum.utils.ButtonZoomUtil;
import com.sytalio.forum.utils.data.PraiseUtil;
import com.sytalio.forum.views.PublishToast;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 喜欢
 */
public class LikeButton extends TextView {
    /**
     * Values for flag and type, passed in through init; praise sends requests for four of them,
     * and TYPE_POST appears only in the cache switch.
     */
    public static final int TYPE_DIARY = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_POST  = 2;
    public static final int TYPE_SHOP  = 3;// 积分商城
    public static final int TYPE_PET_MARK  = 4;// 爱宠标记

    /**
     * Public state set by init; likeCount is then changed by setMyChecked after each confirmed
     * toggle.
     */
    public String id;
    public boolean like;
    public int likeCount;
    public int type;

    Context mContext;
    /**
     * One request object per kind, created once and refilled with the id by init; like sets the
     * direction before each send.
     */
    LikeMengReq mengReq = new LikeMengReq();
    VideoLikeReq videoLikeReq = new VideoLikeReq();
    SharelikeReq shopLikeReq = new SharelikeReq();
    PetMarkPraiseReq petMarkPraiseReq = new PetMarkPraiseReq();
    /**
     * Chooses which request praise sends; init sets it to the same value as type, and type picks
     * the cache update after success.
     */
    int  flag ;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // ButtonZoomUtil.show runs before the login check, so it runs for logged-out users
                // too.
                ButtonZoomUtil.show(LikeButton.this);

                praise();
            }
        });


    }
    /** 点赞*/
    public void praise(){

        if (UserPreference.getInstance().isLogin()) {
            // The analytics label defaults to the post string and only diary and video replace it,
            // so shop and pet-mark likes are counted under the post label.
            String event = ResUtil.getString(R.string.umeng_type_post);

            // For any flag other than TYPE_DIARY, TYPE_VIDEO, TYPE_SHOP or TYPE_PET_MARK no request
            // is sent, but the click event is still logged.
            if (flag == TYPE_DIARY) {
                event = ResUtil.getString(R.string.umeng_type_image);
                like(mengReq);
            } else if (flag == TYPE_VIDEO) {
                event = ResUtil.getString(R.string.umeng_type_video);
                like(videoLikeReq);
            } else if (flag == TYPE_SHOP) {
                like(shopLikeReq);
            }else if (flag == TYPE_PET_MARK) {
                like(petMarkPraiseReq);
            }

            AnalysisUtil.onEvent(mContext, "LIKE_CLICK_COUNT", event);

        } else {
            // Logged-out users go to login and nothing is sent.
            LoginActivity.launch(mContext);
        }


    }

    /**
     * Must run before the first click. Every request gets the id whatever the kind; the shop
     * request needs an int, converted by FormatUtil.str2Int.
     */
    public void init(String id, boolean like, int likeCount, int flag) {
        this.id = id;
        this.type = flag;
        this.likeCount = likeCount;
        this.like = like;
        /**** 1修改数据：数据*/
        mengReq.diary_id = id;
        videoLikeReq.video_id = id;
        shopLikeReq.id = FormatUtil.str2Int(id);
        this.likeCount = likeCount;
        this.flag = flag;
        petMarkPraiseReq.infoid = id;
        petMarkPraiseReq.object_id = id;
        /** 设置显示的数据*/
        setSelected(like);
        setText(likeCount + "");
    }

    /***3.2 创建点击完成点击事件*/
    private OnClickCompleteListener mOnClickCompleteListener;


    public interface OnClickCompleteListener {
        /**
         * Called only after the server confirms a toggle, with the updated count.
         */
        void onComplete(LikeButton view, int likeCount);
    }

    public void setOnClickCompleteListener(OnClickCompleteListener onClickCompleteListener) {
        mOnClickCompleteListener = onClickCompleteListener;
    }

    private void setMyChecked(Boolean success) {
        // Always re-enables the button that onStart disabled, whatever the outcome.
        setEnabled(true);
        if (success) {
            // Success flips the state: liking raises the count, e.g. 5 to 6; unliking lowers it,
            // e.g. 6 to 5, but never below 0, and shows the unlike toast.
            setSelected(!isSelected());
            if (isSelected()) {
                setText(++likeCount + "");
            } else {
                if (likeCount > 0) {
                    setText(--likeCount + "");
                }
                GMToastUtil.showToast("取消点赞");
            }

            if (mOnClickCompleteListener != null) {
                mOnClickCompleteListener.onComplete(this, likeCount);
            }
        } else {
            // 没有变化
            setSelected(isSelected());
        }
    }

    /**
     * request must be the one matching flag, as praise passes it; the matching request is set to
     * ask for the opposite of the current selected state, so a selected button sends an unlike.
     */
    private void like(AbsGMRequest request) {
        /** 2.如果已经点赞，则设置点赞取反，如果没有则点亮*/
        if (flag == TYPE_DIARY) {
            mengReq.setLike(!isSelected());
        } else if (flag == TYPE_VIDEO) {
            videoLikeReq.setLike(!isSelected());
        } else if (flag == TYPE_SHOP) {

            shopLikeReq.setLike(!isSelected());
        }else if (flag == TYPE_PET_MARK) {

            petMarkPraiseReq.setLike(!isSelected());
        }


        /** 3.调用网络接口*/
        GMNetRequest.getInstance().post(mContext, request, new GMApiHandler<AwardModel>() {

            @Override
            public void onStart() {
                // Disabling here blocks repeat taps while the request is in flight; setMyChecked
                // re-enables the button on every outcome.
                super.onStart();
                /** 1.请求期间禁用按钮*/
                setEnabled(false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                /** 1.移除响应的前后缀*/
                String resp = new String(responseBody);
                // Removes the for (;;); and end;;; markers wherever they appear so that only JSON
                // reaches the parser; if they stayed, parsing would throw and end in the 8989
                // failure.
                resp = resp.replace("for (;;);", "").replace("end;;;", "");
                LogUtil.d("resp : %s", resp);
                try {
                    // A missing code, message or data key makes the getters throw, which lands in
                    // the catch below.
                    JSONObject jsonObject = new JSONObject(resp);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    /**  获取data字符串*/
                    String data = jsonObject.getString("data");
                    // 10000 is the only success code; any other code goes to onGMFail with the
                    // server's message and leaves the state unchanged. The award toast further
                    // down shows only when the item was just liked and data is not the empty array
                    // [].
                    if (10000 == code) {
                        /** 设置选中状态*/
                        setMyChecked(true);

                        // Runs after setMyChecked, so t is 1 if the user now likes the item and 0
                        // if not; the cache entry uses the id parsed as a long and the new count.
                        long useId = FormatUtil.str2Long(id);
                        int t = getType();
                        //更新用户点赞历史缓存
                        switch (type) {
                            case TYPE_DIARY:
                                PraiseUtil.praiseDiary(useId, t, likeCount);
                                break;
                            case TYPE_VIDEO:
                                PraiseUtil.praiseVideo(useId, t, likeCount);
                                break;
                            case TYPE_POST:
                                PraiseUtil.praisePost(useId, t, likeCount);
                                break;
                            case TYPE_SHOP:
                                PraiseUtil.praiseShop(useId, t, likeCount);
                                break;
                            case TYPE_PET_MARK:
                                PraiseUtil.praisePetMarkVideo(useId, t, likeCount);
                                break;

                        }

                        /** 2.点赞成功时显示奖励*/
                        if (!"[]".equals(data) && isSelected()) {
                            /**  抽离参数*/
                            AwardModel awardModel = JsonUtil.getInstance().jsonStr2Model(data, AwardModel.class);
                            /**  显示奖励toast*/
                            PublishToast.showLikeAwardToast(GlobalContext.getContext(), awardModel.award, awardModel.integral);
                        }
                    } else {
                        /**  code错误*/
                        onGMFail(new ResultModel(code, message));
                    }
                } catch (Exception e) {
                    // Any exception in the try ends here with code 8989, including one thrown
                    // after setMyChecked(true), such as a failed award parse; onGMFail then only
                    // re-enables the button, so a toggle already applied stays.
                    ThrowableExtension.printStackTrace(e);
                    onGMFail(new ResultModel(8989, "数据解析异常"));
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // Runs super's handling first, then re-enables the button without changing the
                // state.
                super.onGMFail(resultModel);
                /** 保持原状态*/
                setMyChecked(false);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
                /** 保持原状态*/
                setMyChecked(false);
            }

            // Left empty because onSuccess is overridden without calling super, so the response is
            // handled there instead.
            @Override
            public void onGMSuccess(AwardModel awardModel) {

            }
        });
    }

    /**
     * Reads the state after setMyChecked has toggled it: 1 for liked, 0 for not.
     */
    private int getType() {
        return isSelected() ? 1 : 0;
    }

}
