/*
 * Shows one floor of a post with its comments and lets a logged-in user comment on the floor or
 * reply to a comment. The activity hosts a PostFloorCommentFragment that loads the floor; the
 * fragment's FloorDetailEvent on the event bus supplies floorModel, which gates commenting and
 * reporting. Sending fills commentReq from floorModel and the input box, posts it, then inserts
 * the new comment into the list locally. When the screen was opened by floor index, it also
 * broadcasts a FloorCommentAddEvent carrying that index. A title-bar menu offers report, cancel
 * and, when opened from a thread, a jump to the full thread.
 */
package com.sytalio.forum.ui.tab_club;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gm.base.app.AppContextHolder;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.common.utils.KeyboardUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtil;
import com.gm.common.utils.ViewUtil;
import com.gm.lib.user.UserManager;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.ProgressDialogUtil;
import com.gm.lib.utils.TextUtil;
import com.gm.common.utils.ToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.utils.LoginUtil;
import com.gm.stats.agent.StatsAgent;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.CommentModel;
import com.sytalio.forum.entity.club.PostCommentReq;
import com.sytalio.forum.entity.club.PostCommentResp;
import com.sytalio.forum.entity.club.PostFloorDetailReq;
import com.sytalio.forum.entity.club.PostFloorModel;
import com.sytalio.forum.event.FloorCommentAddEvent;
import com.sytalio.forum.event.FloorDetailEvent;
import com.sytalio.forum.ui.setting.ReportActivity;
import com.sytalio.forum.views.AwardToast;
import com.gm.rich.view.input.OnSendListener;
import com.sytalio.forum.ui.tab_club.view.input.PostFloorReplyLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

public class PostFloorCommentActivity extends GMBaseActivity {
    private AbTitleBar titleBar;
    private String pid;
    /**
     * Only meaningful when opened through startByFloorIndex; otherwise it reads as 0, since the
     * extra is absent.
     */
    private int floorIndex;
    private PostFloorReplyLayout replyLayout;
    PostFloorCommentFragment commentFragment;
    /**
     * Shared draft: canSendComment fills it, a comment tap sets its reply fields, and resetComment
     * clears it after a send.
     */
    private PostCommentReq commentReq = new PostCommentReq();
    private PostFloorDetailReq detailReq = new PostFloorDetailReq();
    /**
     * Stays null until the fragment's first successful load arrives through onEvent. Until then,
     * sending shows a no-data toast and reporting does nothing.
     */
    private PostFloorModel floorModel;
    /**
     * True only when opened through startByThread. It shows the see-original menu item and stops
     * FloorCommentAddEvent from being posted.
     */
    private boolean showOriginal = false;
    private String threadId;
    public PopupWindow popupMenu;
    public TextView seeLouzhuView;
    public TextView reportView;
    public TextView cancelView;

    public static void startByFloorIndex(Context context, String pid, int floorIndex) {
        // An empty pid starts nothing.
        if (!StringUtil.isEmpty(pid)) {
            Bundle extras = new Bundle();
            extras.putString("KEY_PID", pid);
            extras.putInt("KEY_FLOOR_INDEX", floorIndex);
            ActivityUtil.start(context, PostFloorCommentActivity.class, extras);
        }
    }

    /**
     * 直接通过楼层信息打开的，没有楼层index
     */
    public static void startByThread(Context context, String pid, String tid) {
        // Both ids must be non-empty, because the see-original item later opens the thread by tid.
        if (!StringUtil.isEmpty(pid) && !StringUtil.isEmpty(tid)) {
            Bundle extras = new Bundle();
            extras.putString("KEY_PID", pid);
            extras.putString("KEY_TID", tid);
            extras.putBoolean("KEY_SHOW_ORIGINAL", true);
            ActivityUtil.start(context, PostFloorCommentActivity.class, extras);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.post_floor_layout;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        initViews();
    }

    protected void initViews() {

        findViews();

        initTitleBar();

        // Must come before bindListeners: it creates commentFragment, and the comment-tap listener
        // is attached only when that field is non-null.
        initFloorDetail();

        bindListeners();
    }

    private void findViews() {
        titleBar = (AbTitleBar) findView(R.id.titlebar_post_comment);
        replyLayout = (PostFloorReplyLayout) findView(R.id.postFloorBottomReplyLayout);
    }

    private void initTitleBar() {
        titleBar.setTitleText(getString(R.string.floor_detail));
        titleBar.setBackButton(getString(R.string.back), R.drawable.title_bar_return);
    }


    private void bindListeners() {
        replyLayout.setSendEditClickListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter sends, and that event is consumed. Enter key-down and
                // every other key return false and are left to normal handling.
                if ((keyCode == KeyEvent.KEYCODE_ENTER)
                        && (event.getAction() == KeyEvent.ACTION_UP)) {//修改回车键功能
                    if (canSendComment()) {
                        sendComment();
                    }
                    return true;
                }
                return false;
            }
        }, KeyEvent.KEYCODE_BACK);

        replyLayout.setOnSendListener(new OnSendListener() {
            @Override
            public void onSend() {
                if (canSendComment()) {
                    sendComment();
                }
            }
        });

        if (commentFragment != null) {
            // Tapping a comment makes the next send a reply to it: the reply id, user id and name
            // go into commentReq, and the hint shows the author's name. A null model is ignored.
            commentFragment.setCommentClickListener(new PostFloorCommentFragment.OnCommentClickListener() {
                @Override
                public void onCommentClick(CommentModel commentModel) {
                    if (commentModel != null) {
                        commentReq.reply_comment_id = commentModel.getId();
                        commentReq.reply_comment_userid = commentModel.getUid();
                        commentReq.reply_comment_username = commentModel.getAuthor();

                        replyLayout.reset(true);
                        replyLayout.setTextHint(String.format(getString(R.string.reply_somebody), commentModel.getAuthor()));
                    }
                }
            });
        }
    }

    @Override
    public void initExtras(Bundle arguments) {
        super.initExtras(arguments);
        // pid is required by both start methods; the other extras fall back to false, 0 or null
        // when absent.
        pid = arguments.getString("KEY_PID");
        showOriginal = arguments.getBoolean("KEY_SHOW_ORIGINAL", false);
        floorIndex = arguments.getInt("KEY_FLOOR_INDEX");
        threadId = arguments.getString("KEY_TID");//该字段可能为空
    }

    public void initFloorDetail() {
        // detailReq carries only the pid here; the fragment sets the page number on each request.
        detailReq.setPid(pid);
        titleBar.addRightImageButton(R.drawable.meng_details_titlebar_more).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showPopupMenuAt(v);
            }
        });

        commentFragment = PostFloorCommentFragment.newInstance(detailReq);
        FragmentUtil.add(this, commentFragment, R.id.fl_content_container);
        // The menu is built once, with its see-original item fixed by showOriginal.
        createPopupMenu(showOriginal);
        resetReplyInput();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(FloorDetailEvent e) {
        // Posted after each successful page load, so floorModel always holds the latest response,
        // and the reply bar becomes visible once data exists.
        floorModel = e.floorModel;
        replyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 重置评论框
     */
    private void resetReplyInput() {
        // Clears any reply target left in commentReq and restores the plain comment hint.
        commentReq.resetComment();
        replyLayout.setTextHint(getString(R.string.comment));
        replyLayout.reset(true);
    }

    /**
     * Besides checking, this copies pid, tid, username and the typed content into commentReq, so
     * sendComment must only run after it returns true. It returns false when not logged in, when
     * no floor data has arrived, or when the content is blank, showing a toast in the last two
     * cases.
     */
    private boolean canSendComment() {
        boolean result = false;
        boolean hasLogined = LoginUtil.checkLogin(context);
        if (hasLogined) {
            if (floorModel == null) {
                ToastUtil.show(getString(R.string.no_get_data));
            } else {
                commentReq.pid = floorModel.getPid();
                commentReq.tid = floorModel.getTid();
                commentReq.username = UserManager.getInstance().getUserName();
                commentReq.content = replyLayout.getEditContent();

                if (TextUtil.isBlank(commentReq.content)) {
                    ToastUtil.show(getString(R.string.please_write_content));
                } else {
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    protected void onPause() {
        // The keyboard is hidden before the activity leaves the foreground.
        KeyboardUtil.hideKeyboard(this, titleBar);
        super.onPause();
    }

    private void addLocalComment(int commentId) {
        CommentModel model = new CommentModel();
        model.id = commentId;
        // Integer.valueOf throws NumberFormatException if the stored user id is not numeric.
        model.uid = Integer.valueOf(UserManager.getInstance().getUserId());
        model.author = UserManager.getInstance().getUserName();
        model.content = commentReq.content;
        // Seconds since the epoch, as a string: 12345678 ms becomes "12345".
        model.dateline = "" + System.currentTimeMillis() / 1000;
        model.reply_comment_id = commentReq.reply_comment_id;
        model.reply_comment_user = commentReq.reply_comment_username;
        model.reply_comment_userid = commentReq.reply_comment_userid;

        if (commentFragment != null) {
            // Appending the comment locally shows it at once, without reloading the floor from the
            // server.
            commentFragment.addComment(model);
        }

        // Clears the reply target, so a later comment goes to the floor unless another comment is
        // tapped first.
        commentReq.resetComment();
        replyLayout.reset(true);
        replyLayout.setTextHint("评论");

        // Only the floor-index entry has a real floorIndex for listeners to match; the thread
        // entry's index would just be the default 0.
        if (!showOriginal) {
            EventBus.getDefault().post(new FloorCommentAddEvent(floorIndex, model));
        }
    }

    private void sendComment() {
        ProgressDialogUtil.show(this);

        // reset is called with false while the request is in flight, unlike the reset(true) calls
        // elsewhere.
        replyLayout.reset(false);

        GMNetRequest.getInstance().post(this, commentReq, new GMApiHandler() {
            @Override
            public void onGMSuccess(Object obj) {
                handleResult((PostCommentResp) obj);
            }

            void handleResult(PostCommentResp resp) {
                StatsAgent.onEvent(PostFloorCommentActivity.this.context, "COMMENT_CLICK_COUNT",
                        ResUtil.getString(R.string.umeng_type_post));
                // Shows whatever award and integral values the server returned for this comment.
                AwardToast.show(AppContextHolder.getContext(), resp.award, resp.integral);

                // The server-assigned id becomes the local comment's id.
                addLocalComment(resp.getId());
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
            }

            @Override
            public void onNetFail(ResultModel errorModel) {
                super.onNetFail(errorModel);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish dismisses the progress dialog on both success and failure paths.
                ProgressDialogUtil.dismiss();
            }
        });
    }

    private void reportPost() {
        // Reporting needs a login and loaded floor data, because the floor author's id comes from
        // floorModel.
        if (!LoginUtil.checkLogin(context)) {
            return;
        }
        if (floorModel == null) {
            return;
        }

        ReportActivity.launch(context, pid, floorModel.getAuthorid(), "2");
    }

    private void createPopupMenu(boolean showOriginal) {
        // The menu layout is inflated with no parent, since the PopupWindow supplies its own
        // container.
        View content = LayoutInflater.from(this).inflate(R.layout.post_floor_popupmenu, null);

        seeLouzhuView = (TextView) ViewUtil.find(content, R.id.tv_see_ole_post);
        reportView = (TextView) ViewUtil.find(content, R.id.tv_report);
        cancelView = (TextView) ViewUtil.find(content, R.id.tv_cancel);
        cancelView.setText(ResUtil.getString(R.string.cancel));

        //只在通过楼层查看的时候，才出现查看楼主的选项
        if (showOriginal) {
            seeLouzhuView.setVisibility(View.VISIBLE);
        } else {
            seeLouzhuView.setVisibility(View.GONE);
        }

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismissPopupMenu();
            }
        });

        reportView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismissPopupMenu();
                reportPost();
            }
        });

        seeLouzhuView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismissPopupMenu();
                // threadId is set only by startByThread, which is also the only entry that makes
                // this item visible.
                ClubPostDetailActivity.launch(PostFloorCommentActivity.this, threadId);
            }
        });

        // The window is created focusable and is also touchable outside, with a background
        // drawable set, so tapping outside it dismisses it.
        popupMenu = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupMenu.setFocusable(true);
        popupMenu.setOutsideTouchable(true);
        popupMenu.setBackgroundDrawable(new ColorDrawable(ResUtil.getColor(R.color.trans)));
    }

    private void dismissPopupMenu() {
        popupMenu.dismiss();
    }

    /**
     * Anchors the menu below the title-bar button that was tapped.
     */
    private void showPopupMenuAt(View view) {
        if (!(popupMenu instanceof PopupWindow)) {
            popupMenu.showAsDropDown(view);
        } else {
            VdsAgent.showAsDropDown(popupMenu, view);
        }
    }

    @Override
    public void onBackPressed() {
        // The reply layout gets the back press first, and the activity closes only if the reply
        // layout does not consume it.
        if(!replyLayout.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
