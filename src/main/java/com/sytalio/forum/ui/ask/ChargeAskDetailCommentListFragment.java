/*
 * Fragment that shows the paid question's reply list under a header with the question details,
 * plus an optional status footer. A refresh runs onRequest, then loadAskDetail, then loadData only
 * if the question has a reply. When userStatus is 2, loadData first asks the server whether
 * listening is paid for and stores the answer in canListen before loadComments fills the list.
 * askDetail, userStatus and canListen are shared state written by these callbacks, and
 * loadComments dereferences askDetail, so it must follow a successful detail load. EventBus
 * events, delivered from onCreate to onDestroy, update the ask status, refresh after login and
 * stop audio.
 */
package com.sytalio.forum.ui.ask;

import android.os.Bundle;
import android.view.View;

import com.gm.audio.AudioPlayer;
import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.user.UserManager;
import com.gm.lib.utils.UserUtil;
import com.gm.login.event.LoginEvent;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AskChangedDetailResp;
import com.sytalio.forum.entity.ask.AskDetailReq;
import com.sytalio.forum.entity.ask.ChargeAskCommentListReq;
import com.sytalio.forum.entity.ask.ChargeCommentListItemModel;
import com.sytalio.forum.entity.ask.ListenPayReq;
import com.sytalio.forum.entity.ask.PayListenResp;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.event.AskDetailChangedEvent;
import com.sytalio.forum.event.AskStatusEvent;
import com.sytalio.forum.event.AudioStopEvent;
import com.sytalio.forum.ui.ask.adapter.ChargeCommentListAdapter;
import com.sytalio.forum.ui.ask.views.AskChargeStatusView;
import com.sytalio.forum.ui.ask.views.AudioLeftPlayView;
import com.sytalio.forum.ui.ask.views.AudioRightPlayView;
import com.sytalio.forum.ui.ask.detail.view.ChargeAskDetailHeaderView;
import com.sytalio.forum.ui.user.util.UserInfoAPI;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 付费答疑的回复列表列表
 */
public class ChargeAskDetailCommentListFragment extends BasePullToRefreshListFragment<ChargeCommentListItemModel> {

    ChargeCommentListAdapter commentAdapter;
    ChargeAskDetailHeaderView headerView;
    AskChargeStatusView statusView;

    /**
     * Stays -1 until getBundleData reads the argument.
     */
    int askId = -1;
    int userStatus;
    private AskDetailReq detailReq = new AskDetailReq();
    ChargeAskCommentListReq commentListReq;
    //当前条目
    public View playingView;

    ArrayList<ChargeCommentListItemModel> commentItems = new ArrayList<ChargeCommentListItemModel>();
    AskChangedDetailResp askDetail;
    /**
     * Starts true, so comments stay playable unless a pay check returns a status other than 1.
     */
    boolean canListen = true;

    public static ChargeAskDetailCommentListFragment newInstance(int askId, int userStatus) {
        ChargeAskDetailCommentListFragment fragment = new ChargeAskDetailCommentListFragment();
        Bundle bundle = new Bundle();
        // Values are stored as autoboxed Integers; getBundleData reads them back with getInt.
        bundle.putSerializable("KEY_ASK_ID", askId);
        bundle.putSerializable("KEY_USER_STATUS", userStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ArrayListAdapter<ChargeCommentListItemModel> getListViewAdapter() {

        commentAdapter = new ChargeCommentListAdapter(mContext, userStatus, String.valueOf(askId), new ChargeCommentListAdapter.OnAudioListener() {
            @Override
            public void onStartPlay(View view, String audioUrl) {
                // Recording the view before playback lets stopAudio later find the view whose
                // animation it must stop.
                playingView = view;
                playAudio(audioUrl);
            }

            @Override
            public void onStopPlay(View view) {
                if (view != playingView) {
                    stopAudio();
                }
            }
        });
        return commentAdapter;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        askId = bundle.getInt("KEY_ASK_ID");
        userStatus = bundle.getInt("KEY_USER_STATUS");
        // A new request is built for each bundle, tying the comment list request to this askId.
        commentListReq = new ChargeAskCommentListReq();
        commentListReq.id = askId;
    }

    public void refreshHeader() {
        // The header is created and added only once; later calls just push the current askDetail
        // into it.
        if (headerView == null) {
            headerView = ChargeAskDetailHeaderView.getView(mContext);
            listView.addHeaderView(headerView);
        }
        headerView.setDetail(askDetail, String.valueOf(askId));

    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        // Every page request restarts from the question detail, which decides whether comments are
        // loaded at all.
        loadAskDetail();
    }

    // 请求回复列表
    public void loadComments() {
        commentListReq.httpData(mContext, new GMApiHandler<ChargeCommentListItemModel[]>() {
            @Override
            public void onGMSuccess(ChargeCommentListItemModel[] array) {
                handleComments(array);
            }

            public void handleComments(ChargeCommentListItemModel[] commentListData) {
                refreshHeader();
                // Requires askDetail to be set; the answerer id falls back to an empty string when
                // there is no answer user.
                commentAdapter.setUserId("" + askDetail.uid, askDetail.answer_user != null ? askDetail.answer_user.user_id : "");
                commentItems = (ArrayList) CollectionUtil.arrayToList(commentListData);
                for (ChargeCommentListItemModel commentItem : commentItems) {
                    // Each item takes the current canListen, which requestListenPay may have set
                    // just before this request.
                    commentItem.isCanListen = canListen;
                }
                dealGetedData(commentItems);
                // Footer choice: a viewer with userStatus 2 on an unfinished question gets no
                // footer; otherwise the footer shows for ask_status 1 or 2 or a finished question.
                // For example, userStatus 2 with isFinish true skips the first branch and shows
                // the footer.
                if (askDetail.getUserStatus() == 2 && !askDetail.isFinish()) {
                    hideStatus();
                } else if (askDetail.ask_status == 1 || askDetail.ask_status == 2 || askDetail.isFinish()) {
                    showStatus(askDetail);
                }
                EventBus.getDefault().post(new AskDetailChangedEvent(askDetail, canListen));
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                disableLoadMore();
                loadNoNet();
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                disableLoadMore();
                loadNoNet();
            }
        });
    }

    // 请求是否能听,再请求回复列表
    public void requestListenPay() {
        ListenPayReq req = new ListenPayReq();
        req.qst_id = String.valueOf(askId);
        req.uid = UserManager.getInstance().getUserId();
        req.httpData(mContext, new GMApiHandler<PayListenResp>() {
            @Override
            public void onGMSuccess(PayListenResp resp) {
                handlePayResult(resp);
            }

            public void handlePayResult(PayListenResp payResp) {
                if (payResp != null) {
                    int status = payResp.status;
                    // Only status 1 allows listening; a null response keeps the previous canListen
                    // and still loads the comments.
                    canListen = status == 1 ? true : false;
                }
                loadComments();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                disableLoadMore();
                loadNoNet();
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                disableLoadMore();
                loadNoNet();
            }
        });
    }

    private void loadAskDetail() {
        detailReq.qst_id = String.valueOf(askId);
        detailReq.httpData(mContext, new GMApiHandler<AskChangedDetailResp>() {
            @Override
            public void onGMSuccess(AskChangedDetailResp resp) {
                handleDetail(resp);
            }

            public void handleDetail(AskChangedDetailResp detail) {
                if (detail != null) {
                    userStatus = detail.getUserStatus();
                    askDetail = detail;
                    // With no reply there is nothing to list: the header is drawn, listeners are
                    // told listening is off, and loading ends without a comments request.
                    if (!askDetail.isReply()) {
                        refreshHeader();
                        EventBus.getDefault().post(new AskDetailChangedEvent(askDetail, false));
                        onLoadFinish();
                        disableLoadMore();
                    } else {
                        // userStatus was just replaced by the server value, so loadData branches
                        // on fresh data.
                        loadData();
                    }
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                disableLoadMore();
                loadNoNet();
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                disableLoadMore();
                loadNoNet();
            }
        });
    }


    public void setAdapterCanListen(boolean canListen) {
        commentAdapter.setCanListen(canListen);
    }

    @Override
    protected void dealGetedData(ArrayList<ChargeCommentListItemModel> commentItems) {
        super.dealGetedData(commentItems);
        // The whole reply list arrives in one response, so paging is switched off after each load.
        disableLoadMore();
    }

    public void disableLoadMore() {
        refreshListView.setScrollLoadEnabled(false);
        refreshListView.setPullLoadEnabled(false);
    }

    public void loadData() {
        //userStatus为2时先请求是否能听,再请求回复列表数据
        if (userStatus == 2) {
            requestListenPay();
        } else {
            loadComments();
        }
    }

    // 刷新回复列表
    public void onEvent(LoginEvent.LoginSuccess event) {
        // Pull-to-refresh reruns onRequest, reloading the detail and comments for the newly
        // logged-in user.
        refreshListView.doPullRefreshing(true, 0L);

        String uid = String.valueOf(UserUtil.getUid());
        // Only the asker (uid) or the answerer (answer_id) triggers a changed event with listening
        // allowed; a null askDetail means no detail has loaded yet.
        if (askDetail != null && (uid.equals(String.valueOf(askDetail.uid)) || uid.equals(askDetail.answer_id))) {
            EventBus.getDefault().post(new AskDetailChangedEvent(askDetail, true));
        }
    }

    // 刷新头部状态栏
    public void onAskDetailChanged(AskChangedDetailResp event) {
        refreshHeader();
    }

    // 输入后添加一条回复
    public void addComment(final ChargeCommentListItemModel item) {
        if (item == null) {
            return;
        }
        // Adding a reply removes the status footer and hides the expiry label; clearing statusView
        // lets showStatus create a fresh footer later.
        listView.removeFooterView(statusView);
        if (headerView != null) {
            headerView.findViewById(R.id.tv_expire).setVisibility(View.GONE);
        }
        statusView = null;

        item.nickname = UserUtil.getNickname();
        item.userid = String.valueOf(UserUtil.getUid());
        item.avatar = UserUtil.getAvatar();
        // The item is filled from the current user locally, so it can show without reloading the
        // list.
        item.isCanListen = true;
        UserInfoAPI.getUserInfo(mContext, new UserInfoAPI.IOnGetUserInfo() {
            @Override
            public void onSuccess(UserDetailInfoResp resp) {
                item.user_extend = resp.user_extend;
                // An empty adapter gets a new list holding only this item; otherwise the item is
                // appended. onFail does the same, so the item is still added when the profile
                // lookup fails, only without user_extend.
                if (commentAdapter.getCount() == 0) {
                    commentItems = new ArrayList<ChargeCommentListItemModel>();
                    commentItems.add(item);
                    commentAdapter.setData(commentItems);
                } else {
                    commentAdapter.addData(item);
                }

            }

            @Override
            public void onFail() {
                if (commentAdapter.getCount() == 0) {
                    commentItems = new ArrayList<ChargeCommentListItemModel>();
                    commentItems.add(item);
                    commentAdapter.setData(commentItems);
                } else {
                    commentAdapter.addData(item);
                }
            }
        });

    }

    //显示回复状态
    public void showStatus(AskChangedDetailResp detail) {
        if (detail.getUserStatus() == 2 && !detail.isFinish()) {
            hideStatus();
        } else {
            // The footer is created and added only once, then updated with the latest detail.
            if (statusView == null) {
                statusView = AskChargeStatusView.getView(mContext);
                listView.addFooterView(statusView);
            }
            statusView.setData(String.valueOf(askId), detail);
        }
    }

    // 隐藏回复状态
    public void hideStatus() {
        // Does nothing when no footer is shown, so repeated calls have no further effect.
        if (statusView != null) {
            listView.removeFooterView(statusView);
            statusView = null;
        }
    }

    //根据事件更新提问状态
    public void onEvent(AskStatusEvent event) {
        // Expects askDetail to be loaded. For type 0, success moves ask_status to 3 and drops the
        // footer only if one is shown, while failure sets 2 and shows the footer. For type 1,
        // ask_status becomes 1, failure also shows the footer, and a changed event with listening
        // allowed is posted.
        if (event.type == 0) {
            if (event.result) {
                if (statusView != null) {
                    askDetail.ask_status = 3;
                    hideStatus();
                }
            } else {
                askDetail.ask_status = 2;
                showStatus(askDetail);

            }
        } else if (event.type == 1) {
            if (event.result) {
                askDetail.ask_status = 1;
            } else {
                askDetail.ask_status = 1;
                showStatus(askDetail);
            }
            //通知问题详情已变化
            EventBus.getDefault().post(new AskDetailChangedEvent(askDetail, true));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy limits event delivery to the fragment's
        // lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(AudioStopEvent event) {
        //关闭播放
        stopAudio();
    }

    //停止播放
    public void stopAudio() {
        AudioPlayer.getInstance();
        // Stops the shared player, then the animation of the last started view. playingView is not
        // cleared, so a second stop targets the same view.
        AudioPlayer.stop();
        if (playingView != null) {
            if (playingView instanceof AudioLeftPlayView) {
                AudioLeftPlayView playView = (AudioLeftPlayView) playingView;
                playView.stopAnim();
            } else if (playingView instanceof AudioRightPlayView) {
                AudioRightPlayView playView = (AudioRightPlayView) playingView;
                playView.stopAnim();
            }
        }
    }

    //开始播放
    public void playAudio(String audioUrl) {
        // Playback is delegated to the recorded view's own playAudio; a view of any other type
        // gets no call.
        if (playingView != null) {
            if (playingView instanceof AudioLeftPlayView) {
                AudioLeftPlayView playView = (AudioLeftPlayView) playingView;
                playView.playAudio();
            } else if (playingView instanceof AudioRightPlayView) {
                AudioRightPlayView playView = (AudioRightPlayView) playingView;
                playView.playAudio();

            }
        }
    }

}
