/*
 * A like control made of a heart image and a count that sends a like or unlike request for a
 * diary, video or shop item and keeps the shown state and local cache in step with the server
 * reply. init(String, boolean, int, int) sets the item id, initial state, count and content type
 * flag, and must follow view binding because it writes to tv_like_count. A tap checks login, plays
 * a zoom animation and calls praise(), which picks the request for the flag; like() fills that
 * request and posts it. Only a reply with code 10000 flips the state and count, updates PraiseUtil
 * and may show an award toast; any other outcome restores the current state.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.gm.lib.utils.JsonUtil;
import com.gm.login.ui.login.LoginActivity;
import com.gm.login.utils.LoginUtil;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.award.AwardModel;
import com.sytalio.forum.entity.homepage.LikeMengReq;
import com.sytalio.forum.entity.homepage.SharelikeReq;
import com.sytalio.forum.entity.homepage.VideoLikeReq;
import com.sytalio.forum.utils.ButtonZoomUtil;
import com.sytalio.forum.utils.data.PraiseUtil;
import com.sytalio.forum.views.PublishToast;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cz.msebera.android.httpclient.Header;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 点赞view
 */
@EViewGroup(R.layout.home_praise_view_layout)
public class PraiseLinearLayout extends LinearLayout implements View.OnClickListener {

    /**
     * iv_like and tv_like_count are bound after inflation and are null until then; iv_like's
     * selected state is what the class reads back to know whether the item is liked.
     */
    @ViewById
    ImageView iv_like;
    @ViewById
    TextView tv_like_count;
    Context mContext;
    String mId;
    /**
     * Shown count, kept at zero or above by setMyChecked.
     */
    private int likeCount;

    public static final int TYPE_DIARY = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_POST = 2;
    public static final int TYPE_SHOP = 3;

    /**
     * One of the TYPE_ constants; it selects the request, the PraiseUtil call and the analytics
     * label.
     */
    int flag;

    public interface OnClickCompleteListener {
        void onComplete(TextView tv);
    }

    private OnClickCompleteListener mOnClickCompleteListener;

    /**
     * One reusable request per supported type; like() overwrites the id and like flag before each
     * post.
     */
    LikeMengReq mengReq;
    VideoLikeReq videoLikeReq;
    SharelikeReq shopLikeReq;


    public PraiseLinearLayout(Context context) {
        this(context, null);
    }

    public PraiseLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PraiseLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // In the layout editor the request objects are not created.
        if (isInEditMode()) {
            return;
        }
        initContext(context);
        mengReq = new LikeMengReq();
        videoLikeReq = new VideoLikeReq();
        shopLikeReq = new SharelikeReq();
    }

    private void initContext(Context context) {
        mContext = context;
    }

    /**
     * The id is stored as a string for every type; it is parsed to int for shop requests and to
     * long for the PraiseUtil cache.
     */
    public void init(String diaryId, boolean isLiked, int likeCount, int flag) {
        mId = diaryId;
        this.likeCount = likeCount;
        this.flag = flag;
        setPraiseStatus(isLiked);
        tv_like_count.setText("" + likeCount);

        setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // checkLogin gates the tap; praise() checks login again and opens LoginActivity if that
        // second check fails.
        if (LoginUtil.checkLogin(mContext)) {
            ButtonZoomUtil.show(iv_like);
            praise();
        }
    }


    public void praise() {
        if (UserPreference.getInstance().isLogin()) {
            // The analytics label defaults to the post string and is replaced only for diaries and
            // videos, so shop likes are logged with the post label.
            String umengType = ResUtil.getString(R.string.umeng_type_post);
            if (flag == TYPE_DIARY) {
                umengType = ResUtil.getString(R.string.umeng_type_image);
                like(mengReq);
            } else if (flag == TYPE_VIDEO) {
                umengType = ResUtil.getString(R.string.umeng_type_video);
                like(videoLikeReq);
            } else if (flag == TYPE_SHOP) {
                like(shopLikeReq);
            }

            AnalysisUtil.onEvent(mContext, "LIKE_CLICK_COUNT", umengType);
        } else {
            LoginActivity.launch(mContext);
        }

    }

    public void setOnClickCompleteListener(OnClickCompleteListener onClickCompleteListener) {
        this.mOnClickCompleteListener = onClickCompleteListener;
    }

    /**
     * With isReset true it flips the like state and moves the count to match: unliked at 5 becomes
     * liked at 6, liked at 6 becomes unliked at 5, and an unlike at 0 leaves 0. It then hands
     * tv_like_count to the listener. With false it only re-enables the view and reapplies the
     * current state, which lets the failure handlers leave the display unchanged.
     */
    private void setMyChecked(Boolean isReset) {
        setEnabled(true);
        if (isReset) {
            setPraiseStatus(!iv_like.isSelected());
            if (iv_like.isSelected()) {
                likeCount++;
                tv_like_count.setText(likeCount + "");
            } else {
                if (likeCount > 0) {
                    likeCount--;
                    tv_like_count.setText(likeCount + "");
                }
            }

            if (mOnClickCompleteListener != null) {
                mOnClickCompleteListener.onComplete(tv_like_count);
            }
        } else {
            setPraiseStatus(iv_like.isSelected());
        }
    }

    /**
     * 1 when liked and 0 when not; it is read after the flip in setMyChecked, so it reflects the
     * new state.
     */
    private int getType() {
        return iv_like.isSelected() ? 1 : 0;
    }

    private void like(AbsGMRequest requestModel) {

        // Fills whichever request matches flag; requestModel is that same object, so these writes
        // reach what gets posted.
        if (flag == TYPE_DIARY) {
            mengReq.diary_id = mId;
            mengReq.setLike(!iv_like.isSelected());
        } else if (flag == TYPE_VIDEO) {
            videoLikeReq.video_id = mId;
            videoLikeReq.setLike(!iv_like.isSelected());
        } else if (flag == TYPE_SHOP) {
            // Shop ids are parsed to int through FormatUtil, while the other types send the string
            // id.
            shopLikeReq.id = FormatUtil.str2Int(mId);
            shopLikeReq.setLike(!iv_like.isSelected());
        }


        GMNetRequest.getInstance().post(mContext, requestModel, new GMApiHandler<AwardModel>() {
            @Override
            public void onStart() {
                super.onStart();
                // Disables the control until setMyChecked re-enables it on success or failure, so
                // taps made while the request is pending do not reach onClick.
                setEnabled(false);
            }

            @Override
            public void onGMSuccess(AwardModel awardModel) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody).replace("for (;;);", "").replace("end;;;", "");
                LogUtil.d("resp : %s", json);

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    // getString throws if data is missing, which lands in the catch below and
                    // reports failure.
                    String data = jsonObject.getString("data");

                    // Only code 10000 counts as success here; the state flips before PraiseUtil is
                    // called, so the cache receives the new type and count.
                    if (10000 == code) {
                        setMyChecked(true);
                        long mid = FormatUtil.str2Long(mId);
                        int type = getType();

                        switch (flag) {
                            case TYPE_DIARY:
                                PraiseUtil.praiseDiary(mid, type , getLikeCount());
                                break;
                            case TYPE_VIDEO:
                                PraiseUtil.praiseVideo(mid, type, getLikeCount());
                                break;
                            case TYPE_POST:
                                PraiseUtil.praisePost(mid, type, getLikeCount());
                                break;
                            case TYPE_SHOP:
                                PraiseUtil.praiseShop(mid, type, getLikeCount());
                                break;
                            default:
                                break;
                        }
                        // An award toast appears only when data holds an award object rather than
                        // an empty array and the item has just been liked, not unliked.
                        if (!"[]".equals(data) && iv_like.isSelected()) {
                            AwardModel awardModel = (AwardModel) JsonUtil.getInstance().jsonStr2Model(data, AwardModel.class);
                            LogUtil.d("awardModel %s", awardModel.toString());
                            PublishToast.showLikeAwardToast(GlobalContext.getContext(), awardModel.award, awardModel.integral);
                        }

                    } else {
                        //错误码统一处理
                        onGMFail(new ResultModel(code, message));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors and missing fields go through the same failure path as an error
                    // code, restoring the current state.
                    onGMFail(new ResultModel(8989, "数据解析异常"));
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
                // Re-enables without flipping, so the display keeps the state it had before the
                // tap.
                setMyChecked(false);
            }

            @Override
            public void onNetFail(ResultModel netResultModel) {
                super.onNetFail(netResultModel);
                setMyChecked(false);
            }

        });
    }

    /**
     * Keeps the image and the count selected together; iv_like's value is the one the rest of the
     * class reads.
     */
    private void setPraiseStatus(boolean isPraise) {
        iv_like.setSelected(isPraise);
        tv_like_count.setSelected(isPraise);
    }

    public int getLikeCount() {
        return likeCount;
    }

}
