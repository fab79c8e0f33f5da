/*
 * Shows a paid question's detail screen as an abstract activity, and lets the current user reply
 * with text, one image or a recorded audio clip. reqCommentList loads the replies into the base
 * list in a single page, then sets up the footer and bottom inputs from mDetailResp and isListen.
 * Every reply path ends in reply() or, for a first audio clip, an AnswerAudioReq; on success a
 * locally built item is added through appendItem. Audio playback is shared through playView and
 * MediaManager and is stopped on pause or on a MediaAudioStopEvent. The activity is registered
 * with EventBus between onCreate and onDestroy, and mDetailResp must be non-null before replyAudio
 * or onUserConfirmFinish run.
 */
package com.sytalio.forum.ui.ask.detail;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.audio.MediaManager;
import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.GMViewUtil;
import com.gm.lib.utils.UserUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.utils.LoginUtil;
import com.gm.photo.choose.event.SelectedPhotoEvent;
import com.gm.rich.view.input.OnSendListener;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AnswerAudioReq;
import com.sytalio.forum.entity.ask.AnswerAudioResp;
import com.sytalio.forum.entity.ask.AskChangedDetailResp;
import com.sytalio.forum.entity.ask.AskUploadReq;
import com.sytalio.forum.entity.ask.ChargeAskCommentListReq;
import com.sytalio.forum.entity.ask.ChargeCommentListItemModel;
import com.sytalio.forum.entity.ask.CommentAnswerReq;
import com.sytalio.forum.entity.ask.CommentAnswerResp;
import com.sytalio.forum.entity.upload.UploadResp;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.event.AudioEvent;
import com.sytalio.forum.event.ChargeAskDetailEvent;
import com.sytalio.forum.event.MediaAudioStopEvent;
import com.sytalio.forum.ui.ask.detail.adapter.ChargeAskCommentAdapter;
import com.sytalio.forum.ui.ask.detail.view.AskChargeBottomView;
import com.sytalio.forum.ui.ask.detail.view.AskChargeStatusView;
import com.sytalio.forum.ui.ask.detail.view.ChargeAskDetailHeaderView;
import com.sytalio.forum.ui.ask.views.AudioLeftPlayView;
import com.sytalio.forum.ui.ask.views.AudioRightPlayView;
import com.sytalio.forum.ui.ask.views.input.AskChargeInputLayout;
import com.sytalio.forum.ui.user.util.UserInfoAPI;
import com.sytalio.forum.views.AudioRecordLayout;
import com.sytalio.forum.views.LoadingPopView;
import com.sytalio.forum.views.activity.BasePullToRefreshListActivity;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * brief: 收费问题详情
 */
public abstract class BaseChargeAskDetailActivity extends BasePullToRefreshListActivity<ChargeCommentListItemModel> {

    /**
     * Static handle to the most recently created instance; set in onCreate and cleared in
     * onDestroy.
     */
    public static Activity sInstance;

    /**
     * Popup loading indicator, created in setupViews, shown over the title bar during setup and
     * hidden when the reply list request finishes, whatever its result.
     */
    public LoadingPopView loadingPopView;

    protected int mQuestionId;  // 问题ID
    /**
     * Question detail; read by reqCommentList for the footer and bottom inputs, and changed by
     * onUserConfirmFinish, onExpertAskFinish and replyAudio; this class never assigns it.
     */
    protected AskChangedDetailResp mDetailResp;

    public void showLoading(View v) {
        loadingPopView.showPop(v);
    }

    public void loadingGone() {
        loadingPopView.gone();
    }

    protected TextView tv_go_pay;
    protected TextView tv_listen;
    protected TextView tv_comment;
    protected LinearLayout rl_audio;
    protected AudioRecordLayout v_record;
    protected AskChargeInputLayout image_text_input;
    protected LinearLayout lvContent, img_text_height;
    protected TextView tv_stop_ask;


    protected ChargeAskCommentAdapter askCommentAdapter;
    public ChargeAskDetailHeaderView headerView;
    public AskChargeBottomView bottomView;


    /**
     * Binds views and wires the input paths: the send button and the Enter key both pass the edit
     * text to replyText, and the recorder's upload listener shows a progress dialog on start and
     * hands a finished upload to replyAudio.
     */
    @Override
    protected void setupViews() {
        super.setupViews();
        loadingPopView = new LoadingPopView(mContext);
        title_bar = (AbTitleBar) v(R.id.title_bar);
        tv_go_pay = (TextView) v(R.id.tv_go_pay);
        tv_listen = (TextView) v(R.id.tv_listen);
        tv_comment = (TextView) v(R.id.tv_comment);
        rl_audio = (LinearLayout) v(R.id.rl_audio);
        v_record = (AudioRecordLayout) v(R.id.v_record);
        image_text_input = (AskChargeInputLayout) v(R.id.image_text_input);
        tv_stop_ask = (TextView) v(R.id.tv_stop_ask);
        img_text_height = (LinearLayout) v(R.id.img_text_height);
        lvContent = (LinearLayout) v(R.id.lvContent);

        title_bar.setLeftVisible();
        title_bar.setTitleText("问题详情");
        // The popup stays up until reqCommentList's onFinish calls loadingGone.
        showLoading(title_bar);
        // One image at most, matching onEvent(SelectedPhotoEvent), which forwards only the first
        // selected path.
        image_text_input.setMaxImageCount(1);
        image_text_input.setTextHint("提问问题");
        image_text_input.setOnSendListener(new OnSendListener() {
            @Override
            public void onSend() {
                replyText(image_text_input.getEditContent());
            }
        });

        image_text_input.setSendEditClickListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter sends, so one press sends once rather than on both down
                // and up events; returning true consumes the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    replyText(image_text_input.getEditContent());
                    return true;
                }
                return false;
            }
        }, EditorInfo.IME_ACTION_SEND);


        v_record.setOnUploadAudioListener(new AudioRecordLayout.OnUploadAudioListener() {
            @Override
            public void onStart() {
                GMProgressDialogUtil.showProgressDialog(mContext);
            }

            @Override
            public void onSuccess(int duration, String audioUrl, String audio_id) {
                replyAudio(duration, audioUrl, audio_id);
            }

            // On success the dialog is left open; replyAudio's request callbacks close it later.
            @Override
            public void onFinish(boolean isSucc) {
                if (!isSucc) {
                    GMProgressDialogUtil.cancelProgressDialog();
                }
            }
        });
    }

    /**
     * Reused for every page request; reqCommentList overwrites id and page each time.
     */
    ChargeAskCommentListReq chargeAskCommentListReq = new ChargeAskCommentListReq();

    /*
    * 请求回复列表接口
    * */
    public void reqCommentList(int page) {
        // On success, data is replaced with the result, each item is stamped with the current
        // isListen value, and the list goes to the base class before the footer and bottom
        // refresh. Load-more is disabled on every outcome, so scrolling never requests a second
        // page.
        chargeAskCommentListReq.id = mQuestionId;
        chargeAskCommentListReq.page = page;
        chargeAskCommentListReq.httpData(mContext, new GMApiHandler<ChargeCommentListItemModel[]>() {
            @Override
            public void onGMSuccess(ChargeCommentListItemModel[] result) {
                data = (ArrayList<ChargeCommentListItemModel>) CollectionUtil.arrayToArrayList(result);
                for (ChargeCommentListItemModel itemModel : data) {
                    itemModel.isCanListen = isListen.get();
                }
                dealGetedData(data);
                bottomView.refresh(mDetailResp, mQuestionId + "");
                initBottom(mDetailResp, isListen.get());
                forbidLoadMore();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                forbidLoadMore();
                loadNoNet();
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                forbidLoadMore();
                loadNoNet();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure alike, so the loading popup never stays up.
                loadingGone();
            }
        });
    }

    /**
     * Adds the header and the status footer to the list; the footer's finish callback is routed to
     * onUserConfirmFinish, which subclasses may override.
     */
    @Override
    protected void addHeader() {
        super.addHeader();


        headerView = ChargeAskDetailHeaderView.getView(mContext);
        listView.addHeaderView(headerView);

        bottomView = AskChargeBottomView.getView(mContext);
        listView.addFooterView(bottomView);
        bottomView.setOnFinishListener(new AskChargeStatusView.OnFinishListener() {
            @Override
            public void onFinish(boolean isSolved) {
                onUserConfirmFinish(isSolved);
            }
        });
    }

    // 用户确定完结回调
    public void onUserConfirmFinish(boolean isSolved) {
        // Solved sets ask_status to 2 and broadcasts a Finish event with the question id;
        // otherwise ask_status becomes 3 and no event is sent. No view is updated here.
        if (isSolved)
        {
            mDetailResp.ask_status = 2;
            EventBus.getDefault().post(new ChargeAskDetailEvent.Finish(mQuestionId));
        } else {
            mDetailResp.ask_status = 3;
        }
    }

    //专家停止提问，可评价状态
    public void onExpertAskFinish() {
        // Only sets ask_status to 1; no view or event update follows.
        mDetailResp.ask_status = 1;
    }

    /**
     * View of the clip now playing, set when the adapter reports a start; startPlay and stopPlay
     * act on it, and onDestroy clears it.
     */
    public View playView;

    @Override
    public ArrayListAdapter<ChargeCommentListItemModel> getListViewAdapter() {
        // A start reported by the adapter records the view and animates it through startPlay; a
        // stop reaches stopPlay only when it comes from a view other than playView.
        askCommentAdapter = new ChargeAskCommentAdapter(mContext, String.valueOf(mQuestionId), new OnMediaPlayListener() {
            @Override
            public void onStart(View v, String audioUrl) {
                playView = v;
                startPlay(audioUrl);
            }

            @Override
            public void onStop(View v) {
                if (v == playView)
                    return;
                stopPlay();
            }
        });
        return askCommentAdapter;
    }

    public void forbidLoadMore() {
        // Both scroll-triggered and pull-triggered loading are switched off.
        refreshListView.setScrollLoadEnabled(false);
        refreshListView.setPullLoadEnabled(false);
    }


    /**
     * 是否已听取
     */
    public AtomicBoolean isListen = new AtomicBoolean(false);

    /**
     * Current reply list; each successful reqCommentList replaces it whole rather than appending.
     */
    protected ArrayList<ChargeCommentListItemModel> data = new ArrayList<>();


    // 音频播放停止事件
    public void onEvent(MediaAudioStopEvent event) {
        stopPlay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with unregister in onDestroy; both onEvent handlers receive events only in
        // between.
        EventBus.getDefault().register(this);
        sInstance = this;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        playView = null;
        sInstance = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen clears the input with reset(false) and stops audio, so playback does
        // not carry on behind another screen.
        image_text_input.reset(false);
        stopPlay();
    }

    /**
     * The shared player is paused and released first, so audio stops even when no view is
     * recorded; then playView's animation is stopped if it is one of the two audio view types.
     */
    public void stopPlay() {
        MediaManager.pause();
        MediaManager.release();
        if (playView == null)
            return;

        if (playView instanceof AudioLeftPlayView) {
            AudioLeftPlayView leftView = (AudioLeftPlayView) playView;
            leftView.stopAnim();
        } else if (playView instanceof AudioRightPlayView) {
            AudioRightPlayView rightPlayView = (AudioRightPlayView) playView;
            rightPlayView.stopAnim();
        }
    }

    public void startPlay(String audioUrl) {
        // Nothing plays when playView is null or of another type; playback goes through the view's
        // own playAudio.
        if (playView == null)
            return;

        if (playView instanceof AudioLeftPlayView) {
            AudioLeftPlayView leftView = (AudioLeftPlayView) playView;
            leftView.playAudio();
        } else if (playView instanceof AudioRightPlayView) {
            AudioRightPlayView rightPlayView = (AudioRightPlayView) playView;
            rightPlayView.playAudio();
        }
    }


    /*
    * 把回复内容输出后的添加一项数据
    * */
    public void appendItem(final ChargeCommentListItemModel itemModel) {
        // Fills the new reply with the current user's nickname, id and avatar and marks it
        // listenable, then requests the profile to add user_extend. The item is added in both
        // outcomes, so a failed lookup only loses user_extend. An empty adapter gets a fresh
        // one-item list through setList; otherwise the item goes to the end.
        if (itemModel == null) return;

        itemModel.nickname = UserUtil.getNickName();
        itemModel.userid = String.valueOf(UserUtil.getUid()); //当前登录用户id;
        itemModel.avatar = UserUtil.getAvatar();
        itemModel.isCanListen = true;
        //请求用户属性
        UserInfoAPI.getUserInfo(mContext, new UserInfoAPI.IOnGetUserInfo() {
            @Override
            public void onSuccess(UserDetailInfoResp data) {
                itemModel.user_extend = data.user_extend;
                if (askCommentAdapter.getCount() == 0) {
                    ArrayList<ChargeCommentListItemModel> list = new ArrayList<>();
                    list.add(itemModel);
                    askCommentAdapter.setList(list);
                } else {
                    askCommentAdapter.addItem2Last(itemModel);
                }
            }

            @Override
            public void onFail() {
                if (askCommentAdapter.getCount() == 0) {
                    ArrayList<ChargeCommentListItemModel> list = new ArrayList<>();
                    list.add(itemModel);
                    askCommentAdapter.setList(list);
                } else {
                    askCommentAdapter.addItem2Last(itemModel);
                }
            }
        });
    }

    public View onLoadFail() {
       // Failure view with the search_empty image and the no-network message.
       return  onLoadFailed(R.drawable.search_empty, ResUtil.getString(R.string.error_no_net));
    }


    /*
    * 文字回复
    * */
    public void replyText(String content) {
        // Nothing happens unless checkLogin passes; empty content shows a toast instead of
        // sending. Text replies use source 1, and reply's onFinish closes the dialog shown just
        // after the request starts.
        if (LoginUtil.checkLogin(mContext, false)) {
            if (!GMStrUtil.isEmpty(content)) {
                CommentAnswerReq reqText = new CommentAnswerReq();
                reqText.content = content;
                reqText.source = 1;
                reply(reqText);
                GMProgressDialogUtil.showProgressDialog(mContext);
            } else {
                GMToastUtil.showToast(getString(R.string.please_write_content));
            }
        }
    }

    /*
    * 图片回复
    * */
    public void onEvent(SelectedPhotoEvent event){

            // Only the first selected path is sent, wrapped in a new list; nothing is sent if
            // isListMoreOne rejects the list.
            ArrayList<String> path=event.selectedPaths;

            if(CollectionUtil.isListMoreOne(path)){
                ArrayList<String> imgPath = new ArrayList<>();
                imgPath.add(path.get(0));
                replyImage(imgPath);
            }


    }
    public void replyImage(final ArrayList<String> imgPath) {
        // Shows the dialog and starts the upload only when isListMoreOne accepts the list; the
        // upload failure handlers or reply's onFinish close it.
        if (CollectionUtil.isListMoreOne(imgPath)) {
            GMProgressDialogUtil.showProgressDialog(mContext);
            uploadImage(imgPath);
        }
    }

    /*
    * 语音回复
    * */
    public void replyAudio(final int duration, final String audioUrl, final String audio_id) {
        // With an answer_id already present, the clip goes through reply as source 2. Without one,
        // an AnswerAudioReq creates the answer first and its ans_id is saved into mDetailResp, so
        // the next clip takes the reply path; the new clip is added as type 1.
        if (!StringUtils.isEmpty(mDetailResp.answer_id)) {
            CommentAnswerReq commentAnswerReq = new CommentAnswerReq();
            commentAnswerReq.audio_id = audio_id;
            commentAnswerReq.audioUrl = audioUrl;
            commentAnswerReq.duration = duration;
            commentAnswerReq.source = 2;
            reply(commentAnswerReq);
        } else {
            AnswerAudioReq req = new AnswerAudioReq();
            req.qst_id = String.valueOf(mQuestionId);
            req.audio_id = audio_id;
            req.httpData(mContext, new GMApiHandler<AnswerAudioResp>() {

                @Override
                public void onGMSuccess(AnswerAudioResp result) {
                    mDetailResp.answer_id = result.ans_id;

                    ChargeCommentListItemModel itemModel = new ChargeCommentListItemModel();
                    itemModel.message = audioUrl;
                    itemModel.duration = duration;
                    itemModel.type = 1;
                    appendItem(itemModel);
                }

                @Override
                public void onGMFail(ResultModel resultModel) {
                    GMToastUtil.showToast(resultModel.message);
                }

                @Override
                public void onFinish() {
                    // Closes the dialog opened by the recorder's onStart and posts AudioEvent(2)
                    // on success or failure.
                    super.onFinish();
                    GMProgressDialogUtil.cancelProgressDialog();
                    EventBus.getDefault().post(new AudioEvent(2));
                }
            });
        }
    }

    /**
     * On success every returned id is collected into aid and a source 3 reply is sent; imageUrl
     * and audio_id end up holding the last returned entry's values. Both failure handlers close
     * the progress dialog.
     */
    public void uploadImage(final ArrayList<String> imgPath) {
        AskUploadReq uploadReq = new AskUploadReq();

        GMNetRequest.getInstance().upload(mContext, uploadReq, CollectionUtil.listToArray(imgPath), new GMApiHandler<UploadResp[]>() {
            @Override
            public void onGMSuccess(UploadResp[] result) {
                CommentAnswerReq commentAnswerReq = new CommentAnswerReq();
                ArrayList<String> aids = new ArrayList<>();
                for (UploadResp uploadResp : result) {
                    aids.add(uploadResp.id);
                    commentAnswerReq.imageUrl = uploadResp.url;
                    commentAnswerReq.audio_id = uploadResp.id;
                }
                commentAnswerReq.aid = aids;
                commentAnswerReq.source = 3;
                reply(commentAnswerReq);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }

    // 回复

    public void reply(final CommentAnswerReq commentAnswerReq) {
        // Sets the question id and posts the reply. On success the list item is rebuilt from the
        // request: text content gives type 2, otherwise image JSON gives type 3, otherwise an
        // audio id gives type 1.
        commentAnswerReq.qst_id = mQuestionId;
        commentAnswerReq.httpData(mContext, new GMApiHandler<CommentAnswerResp>() {
            @Override
            public void onGMSuccess(CommentAnswerResp result) {

                ChargeCommentListItemModel itemModel = null;
                if (!StringUtils.isEmpty(commentAnswerReq.content)) {
                    itemModel = new ChargeCommentListItemModel();
                    itemModel.message = commentAnswerReq.content;
                    itemModel.type = 2;
                } else if (!StringUtils.isEmpty(commentAnswerReq.getImageJson())) {
                    itemModel = new ChargeCommentListItemModel();
                    itemModel.message = commentAnswerReq.imageUrl;
                    itemModel.type = 3;
                } else if (!StringUtils.isEmpty(commentAnswerReq.audio_id)) {
                    itemModel = new ChargeCommentListItemModel();
                    itemModel.message = commentAnswerReq.audioUrl;
                    itemModel.duration = commentAnswerReq.duration;
                    itemModel.type = 1;
                }
                // If no branch matched, itemModel stays null and appendItem returns at once, but
                // the input is still reset.
                appendItem(itemModel);
                image_text_input.reset(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
                // The dialog is closed whatever the outcome.
                if (StringUtils.isEmpty(commentAnswerReq.audio_id)) {
                    //非语音回复时手动发送音频结束事件
                    EventBus.getDefault().post(new AudioEvent(2));
                }

            }
        });
    }

    public void setListen(){
        // Marks the adapter's items listenable; isListen itself is left unchanged.
        askCommentAdapter.setIsCanlisten(true);
    }

    /*
    * 专家回复后的底部变化
    * */
    public void initBottom(AskChangedDetailResp data,boolean listen) {
        // Does nothing for a null detail. Status 0 shows the input only when isCanReply and isPay
        // both hold. Status 1 with isCanReply shows the input and audio bar, hides the stop-ask
        // button for free questions, and resizes. Status 2 shows the listen button only when a
        // reply exists and listen is false.
        if(data==null) return;
        if (data.getUserStatus() == 0) {
            if (data.isCanReply(data.getUserStatus())) {
                if(data.isPay()){
                    // 用户可输入编辑的
                    image_text_input.setVisibility(View.VISIBLE);
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lvContent.getLayoutParams();
                    // Reserves 42 dp, converted to pixels, at the bottom of the list container
                    // while the input bar is shown.
                    mlp.setMargins(0, 0, 0, GMViewUtil.dip2px(this, 42));
                    lvContent.setLayoutParams(mlp);
                }
            }
        } else if (data.getUserStatus() == 1) {
            if (data.isCanReply(data.getUserStatus())) {
                image_text_input.setVisibility(View.VISIBLE);
                rl_audio.setVisibility(View.VISIBLE);
                if (data.is_free == 1)
                    tv_stop_ask.setVisibility(View.GONE);
                ViewGroup.LayoutParams lp = img_text_height.getLayoutParams();
                // Status 1 sets the input container to 87 dp, converted to pixels, alongside the
                // same 42 dp list margin.
                lp.height = GMViewUtil.dip2px(this, 87);
                img_text_height.setLayoutParams(lp);
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lvContent.getLayoutParams();
                mlp.setMargins(0, 0, 0, GMViewUtil.dip2px(this, 42));
                lvContent.setLayoutParams(mlp);
            }
        } else if (data.getUserStatus() == 2) {
            if (data.isReply()) {
                if (!listen) {
                    tv_listen.setVisibility(View.VISIBLE);
                    image_text_input.setVisibility(View.GONE);
                    rl_audio.setVisibility(View.GONE);
                    // The early return keeps tv_listen visible, while the other status 2 paths
                    // hide it.
                    return;
                }
                tv_listen.setVisibility(View.GONE);
            } else {
                tv_listen.setVisibility(View.GONE);
            }
        }

    }
}
