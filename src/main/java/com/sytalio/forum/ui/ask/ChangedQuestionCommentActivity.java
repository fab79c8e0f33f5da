/*
 * Screen for rating an answer with stars and an optional text of up to 200 characters, or for
 * showing a rating and comment already left. The start helper passes the answer id and the
 * commented flag through the subclass builder; that subclass binds the views, then calls
 * initViews. In commented mode the edit area is hidden, the rating bar becomes read-only and the
 * saved comment is fetched over HTTP. Otherwise the user edits, and a submit whose rating rounds
 * to at least 1 sends rating and trimmed text, posts ChargeAskDetailEvent.Comment for the answer
 * and closes the screen.
 */
package com.sytalio.forum.ui.ask;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gm.common.utils.KeyboardUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.ToastUtils;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.ChangedCommentReq;
import com.sytalio.forum.entity.ask.ChangedCommentResp;
import com.sytalio.forum.entity.ask.ChangedQuestionCommentReq;
import com.sytalio.forum.event.ChargeAskDetailEvent;
import com.sytalio.forum.views.LoadingPopView;
import com.sytalio.forum.views.TextLengthWatcher;

import de.greenrobot.event.EventBus;

public class ChangedQuestionCommentActivity extends GMBaseActivity {

    /**
     * The extras are written under the builder's keys and read back by the subclass, so answerId
     * and isCommented are set before initViews runs.
     */
    public static void start(Context context, int answerId, boolean isCommented){
        ChangedQuestionCommentActivity_.builder(context).setAnswerId(answerId).setCommented(isCommented).start();
    }

    /**
     * Replaced with a new request on every submit that passes validation.
     */
    ChangedQuestionCommentReq request;
    boolean isCommented;
    int answerId;

    AbTitleBar titleBar;
    RatingBar ratingBar;
    EditText commentEdit;
    TextView commentNumText;
    Button commitButton;
    LinearLayout commentLayout;
    TextView commentContentText;
    LinearLayout commentContentLayout;

    LoadingPopView stateView;

    void initViews() {
        initTitleBar();

        // Only the commented branch calls loadComment; making the bar an indicator keeps the
        // loaded star count from being changed by touch.
        if(isCommented){
            commentLayout.setVisibility(View.GONE);
            commentContentLayout.setVisibility(View.VISIBLE);
            ratingBar.setIsIndicator(true);
            loadComment();
        }else {
            commentLayout.setVisibility(View.VISIBLE);
            commentContentLayout.setVisibility(View.GONE);
        }

        //////////////写评论部分////////////////////////////////////////////////
        final TextLengthWatcher watcher = new TextLengthWatcher(200, commentEdit, ResourceUtils.getString(R.string.ask_comment_error_length));
        // The watcher enforces the 200-character limit and reports each new length, so typing 35
        // characters shows "35/200". It is attached in both modes, although the edit area is
        // hidden when commented.
        watcher.setOnLengthChangedListener(new TextLengthWatcher.OnLengthChangedListener() {
            @Override
            public void onLengthChanged(int length) {
                commentNumText.setText(length + "/200");
            }
        });

        commentEdit.addTextChangedListener(watcher);
    }

    private void initTitleBar(){
        titleBar.showLeftBack();
        titleBar.setTitleText(ResourceUtils.getString(R.string.ask_changed_comment_title));
    }

    private void loadComment(){
        // A fresh pop view anchored to the title bar is made on each load; the callbacks below use
        // this field, so it must be assigned before the request starts.
        stateView = new LoadingPopView(mContext);
        stateView.showPop(titleBar);
        ChangedCommentReq req = new ChangedCommentReq();
        req.ans_id = answerId;
        req.httpData(mContext, new HttpCallback<ChangedCommentResp>(){

            @Override
            public void onGMSuccess(ChangedCommentResp obj) {
                handleComment(obj);
            }

            public void handleComment(ChangedCommentResp obj){
                stateView.gone();
                showComment(obj);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // A server-side failure shows an empty-state image with a failure message; a
                // network failure shows the no-network state instead.
                stateView.loadFailed(R.drawable.img_empty, "获取评论失败");
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                stateView.loadNoNet();
            }
        });

    }

    /**
     * 显示之前提交的评论
     */
    private void showComment(ChangedCommentResp resp){
        // A null response leaves the text and the rating bar unchanged.
        if(resp != null){
            commentContentText.setText(resp.getContent());
            ratingBar.setRating(resp.star);
        }
    }

    void onCommitClick(){
        submitComment();
    }

    private void submitComment(){
        if(!validateRating()){
            return ;
        }

        request = new ChangedQuestionCommentReq();
        request.ans_id = answerId;
        // Math.round turns a half-star rating into a whole number, so 3.5 becomes 4.
        request.star = Math.round(ratingBar.getRating());
        // Only the rating is validated, so an empty trimmed text is sent as is.
        request.content = commentEdit.getText().toString().trim();
        request.httpData(mContext, new HttpCallback(){

            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog opened here is closed in onFinish.
                LoadingUtils.show(mContext);
            }

            @Override
            public void onGMSuccess(Object obj) {
                // The result model is cast but not read; reaching success is what triggers the
                // toast, event and close.
                handleResult((ResultModel)obj);
            }

            @Override
            public void onFinish() {
                LoadingUtils.dismiss();
            }

            public void handleResult(ResultModel resultModel){
                ToastUtils.show(R.string.ask_comment_success);
                // The event carries answerId so subscribers can tell which answer received the
                // comment; the screen closes after posting.
                EventBus.getDefault().post(new ChargeAskDetailEvent.Comment(answerId));
                ChangedQuestionCommentActivity.this.finish();
            }

        });

    }

    /**
     * Toasts and returns false when the rounded rating is 0 or less; a rating of 0.4 rounds to 0
     * and is rejected.
     */
    public boolean validateRating() {

        String content = commentEdit.getText().toString().trim();
        int rating = Math.round(ratingBar.getRating());
        boolean flag = true;
        if (rating <= 0) {
            ToastUtils.show(ResourceUtils.getString(R.string.ask_comment_error_empty));
            flag = false;
        }
        return flag;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard, using the title bar as the view that supplies the window.
        KeyboardUtils.hideKeyboard(mContext, titleBar);
    }
}
