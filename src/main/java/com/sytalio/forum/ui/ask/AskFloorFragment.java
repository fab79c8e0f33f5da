/*
 * Shows one answer floor as a list header, with its comments below and a reply bar at the bottom.
 * Each load asks the server for the floor by question id and, when known, by answer id. The first
 * returned floor replaces the current one, is bound into the header and supplies the comment rows.
 * Sending a reply posts either a comment on the floor's answer or a reply to a tapped comment,
 * then resets the bar and reloads page 1. The latest floor is posted on EventBus when the fragment
 * is destroyed.
 */
package com.sytalio.forum.ui.ask;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.app.AppContext;
import com.gm.common.utils.ListUtils;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.LoadingUtils;
import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.ToastUtils;
import com.gm.login.utils.LoginUtils;
import com.gm.rich.view.input.OnSendListener;
import com.sytalio.forum.R;
import com.sytalio.forum.event.AskFloorEvent;
import com.sytalio.forum.entity.ask.AskCommentModel;
import com.sytalio.forum.entity.ask.AskFloorReq;
import com.sytalio.forum.entity.ask.AskFloorResp;
import com.sytalio.forum.entity.ask.CommentAnswerReq;
import com.sytalio.forum.entity.ask.CommentAnswerResp;
import com.sytalio.forum.entity.ask.DiscussCommentReq;
import com.sytalio.forum.ui.ask.adapter.AskCommentAdapter;
import com.sytalio.forum.ui.ask.views.AskContentView;
import com.sytalio.forum.ui.tab_club.view.input.PostFloorReplyLayout;
import com.sytalio.forum.utils.ListItemUtils;
import com.sytalio.forum.views.RewardDialog;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class AskFloorFragment extends BasePullToRefreshListFragment<AskCommentModel> implements AdapterView.OnItemClickListener {

    /**
     * Keys shared with AskFloorActivity, which writes the same bundle entries.
     */
    public static final String QID_ARG = "KEY_QID";
    public static final String FLOOR_ARG = "KEY_FLOOR";

    public AskFloorResp floor;
    public String questionId;

    private AskContentView contentView;
    private PostFloorReplyLayout replyLayout;

    private AskCommentAdapter commentAdapter;

    /**
     * These request objects are reused, and each send overwrites their id and content.
     */
    private CommentAnswerReq answerReq = new CommentAnswerReq();
    private DiscussCommentReq commentReq = new DiscussCommentReq();
    /**
     * While empty, a send answers the floor itself. onItemClick sets it to a tapped comment's id,
     * and nothing here clears it, so later sends keep replying to that comment.
     */
    private String replyToId = "";

    public static AskFloorFragment newInstance(String questionId, AskFloorResp floor) {
        AskFloorFragment fragment = new AskFloorFragment();

        Bundle bundle = new Bundle();
        bundle.putString(QID_ARG, questionId);
        bundle.putSerializable(FLOOR_ARG, floor);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getBundleData(Bundle savedInstanceState) {
        super.getBundleData(savedInstanceState);
        questionId = savedInstanceState.getString(QID_ARG);
        floor = (AskFloorResp) savedInstanceState.getSerializable(FLOOR_ARG);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.ask_details_fragment;
    }

    @Override
    protected void setupViews(View root) {
        super.setupViews(root);
        // setupListeners, sendReply and onPause all use replyLayout, so it must be found here
        // first.
        replyLayout = (PostFloorReplyLayout) findView(root, R.id.reply_bottom_layout);

        replyLayout.setTextHint("回复");

        setupListeners();
        listView.setOnItemClickListener(this);
    }

    private void addHeader() {
        contentView = AskContentView.create(mContext);
        contentView.useSoftwareLayer();
        contentView.setBackGround(R.color.white);
        listView.addHeaderView(contentView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts the floor last held, which after a successful load is the one returned by the
        // server.
        if (floor != null) {
            EventBus.getDefault().post(new AskFloorEvent(floor));
        }
    }

    /**
     * Needs contentView and commentAdapter, both created in createAdapter. With a null floor the header
     * keeps its previous content.
     */
    private void bindFloor() {
        if (floor != null) {
            contentView.bindFloor(floor);

            // The adapter receives the question's uid on every bind, so a reload keeps it current.
            commentAdapter.setQuestionUid(floor.qst_uid);
        }
    }

    private void setupListeners() {
        replyLayout.setOnSendListener(new OnSendListener() {
            @Override
            public void onSend() {
                sendReply();
            }
        });

        // 监听软键盘回车事件
        replyLayout.setSendEditClickListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of the Enter key sends, so one press sends once. Any other key
                // returns false and is left to the field.
                boolean success = false;
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    sendReply();
                    success = true;
                }
                return success;
            }
        }, 4);
    }

    @Override
    public ArrayListAdapter<AskCommentModel> getListViewAdapter() {
        // Creates the header before the adapter. bindFloor needs both contentView and
        // commentAdapter, so this must run before the first load succeeds.
        addHeader();
        commentAdapter = new AskCommentAdapter(mContext);
        return commentAdapter;
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        loadFloor(page);
    }

    private AskFloorReq floorReq = new AskFloorReq();

    private void loadFloor(int page) {
        floorReq.page = page;
        // ans_id is set only when a floor is known. Otherwise the reused request keeps whatever an
        // earlier load set.
        if (floor != null) {
            floorReq.ans_id = floor.ans_id;
        }
        floorReq.qst_id = questionId;

        floorReq.httpData(mContext, new HttpCallback() {
            @Override
            public void onGMSuccess(Object obj) {
                handleFloors((AskFloorResp[]) obj);
            }

            public void handleFloors(AskFloorResp[] models) {
                ArrayList floors = (ArrayList) ListUtils.toList(models);
                // A null or empty result returns before dealGetedData, so the header and rows stay
                // as they were.
                if (floors == null || floors.size() <= 0) return;

                // Only the first floor is used, and its comment list becomes the loaded rows.
                floor = (AskFloorResp) floors.get(0);
                bindFloor();

                dealGetedData(((AskFloorResp) floors.get(0)).comment);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                stopPullLoad(resultModel);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);

            }

            @Override
            public void onFinish() {
                onLoadFinish();
                // After every request, both ways of loading further pages are switched off, so the
                // list holds only what the latest load returned.
                refreshListView.setScrollLoadEnabled(false);
                refreshListView.setPullLoadEnabled(false);
            }
        });
    }

    public void sendReply() {
        // Nothing happens unless checkLogin returns true.
        if (LoginUtils.checkLogin(mContext, false)) {
            String reply = replyLayout.getEditContent();
            if (!StringUtils.isEmpty(reply)) {
                // The loading indicator shown here is dismissed in each request's onFinish, or
                // right away when there is no floor to answer.
                LoadingUtils.show(mContext);
                if (StringUtils.isEmpty(replyToId)) {
                    if (floor != null) {
                        submitAnswer(floor.ans_id, reply);
                    } else {
                        LoadingUtils.dismiss();
                    }
                } else {
                    submitComment(reply);
                }
            } else {
                ToastUtils.show(getString(R.string.please_write_content));
            }
        }
    }

    public void submitAnswer(String id, String content) {
        answerReq.id = id;
        answerReq.content = content;
        RequestManager.getInstance().request(mContext, answerReq, new HttpCallback() {
            @Override
            public void onGMSuccess(Object obj) {
                handleAnswer((CommentAnswerResp) obj);
            }

            public void handleAnswer(CommentAnswerResp resp) {
                //显示积分view
                RewardDialog.show(AppContext.get(), resp.award, resp.integral);

                // Reloading page 1 rebinds the header from the server and replaces the rows, so
                // the new reply shows up.
                refreshAfterReply();

            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                ToastUtils.show(resultModel.message);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }

            @Override
            public void onFinish() {
                LoadingUtils.dismiss();
            }
        });
    }

    public void submitComment(String content) {
        // replyToId is non-empty whenever this runs, because sendReply routes here only in that
        // case.
        commentReq.id = replyToId;
        commentReq.content = content;
        RequestManager.getInstance().request(mContext, commentReq, new HttpCallback() {
            @Override
            public void onGMSuccess(Object obj) {
                handleAnswer((CommentAnswerResp) obj);
            }

            public void handleAnswer(CommentAnswerResp resp) {
                //显示积分view
                RewardDialog.show(AppContext.get(), resp.award, resp.integral);
                refreshAfterReply();

            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                ToastUtils.show(resultModel.message);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }

            @Override
            public void onFinish() {
                LoadingUtils.dismiss();
            }
        });
    }

    private void refreshAfterReply() {
        replyLayout.reset(true);
        loadFloor(1);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resets the reply bar on every pause, the same way a successful send does.
        replyLayout.reset(true);
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        AskCommentModel model = (AskCommentModel) ListItemUtils.getItem(parent, position);
        if (model != null) {
            // The comment's id is stored as text, and the hint names the comment's author, so the
            // next send replies to that comment.
            replyToId = String.valueOf(model.com_id);
            replyLayout.setTextHint(String.format(getString(R.string.reply_somebody), model.com_name));
        }
    }

    public boolean isReplyVisible() {
        // Calls replyLayout.onBackPressed, so asking this also lets the bar react to the back
        // press. Returns false before setupViews has found the bar.
        return replyLayout != null && replyLayout.onBackPressed();
    }
}
