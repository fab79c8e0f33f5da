/*
 * Reviewer panel offering three actions on one listed entry: delete all of the author's content,
 * ban the author, or delete just this item. Until setCheckData runs, the buttons have no
 * listeners. setCheckData captures the content id, author uid, content type and row position in
 * click listeners, and each click first asks for confirmation in an alert dialog. On confirmation
 * a request is sent; a successful deletion shows a toast and posts a DeleteEvent.Check carrying
 * the row position on the default EventBus, while a successful ban shows only a toast.
 */
package com.sytalio.forum.ui.tab_homepage.news.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.delete.DeleteContentReq;
import com.sytalio.forum.entity.user.DeleteUserAllReq;
import com.sytalio.forum.entity.user.UserForbiddenReq;
import com.sytalio.forum.event.DeleteEvent;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 审核人员操作
 */
@EViewGroup(R.layout.news_checker_view)
public class NewCheckerView extends LinearLayout {

    @ViewById
    TextView delete_user_all;

    @ViewById
    TextView ban_user;

    @ViewById
    TextView delete_one;

    /**
     * Not assigned by this class; the position reaches the requests through setCheckData's
     * parameter instead.
     */
    public int position;

    Context mContext;

    public NewCheckerView(Context context) {
        this(context, null);
    }

    public NewCheckerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewCheckerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    /**
     * All three listeners are replaced on every call, so a recycled row acts on the entry bound
     * most recently.
     */
    public void setCheckData(final String id, final int uid, final int type, final int position){

        // The delete prompt is chosen once here from type, not at click time.
        final String msg = getMsg(type);

        delete_user_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GMAlertDialogUtil.showAlertDialog(mContext, ResUtil.getString(R.string.delete_user_all),
                    new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
                        @Override
                        public void onSureClick() {
                            // The row position is handed on so the success event can carry it.
                            deleteUserAll(uid, position);
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });

            }
        });

        ban_user.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GMAlertDialogUtil.showAlertDialog(mContext, ResUtil.getString(R.string.ban_user),
                        new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
                            @Override
                            public void onSureClick() {
                                // Only the uid is sent, and no position is needed because a ban
                                // posts no event.
                                forbiddenUser(uid);
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });

            }
        });

        delete_one.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GMAlertDialogUtil.showAlertDialog(mContext, msg,
                        new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
                            @Override
                            public void onSureClick() {
                                LogUtil.d("[dev]-onclick--delete");
                                // The id and type captured at bind time are sent, for example a
                                // charge-ask row's id with type 7.
                                deleteOne(id, type, position);
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });

            }
        });
    }

    /**
     * Starts from del_post_prompt and overrides it for known types. Type 5 gives delete_video, 7
     * gives delete_ask and 11 gives delete_diary; type 1 and any unlisted value keep
     * del_post_prompt.
     */
    public String getMsg(int type){
        String msg = ResUtil.getString(R.string.del_post_prompt);
        if(type == 1){
            msg = ResUtil.getString(R.string.del_post_prompt);
        }
        if(type == 5){
            msg = ResUtil.getString(R.string.delete_video);
        }
        if(type == 1){
            msg = ResUtil.getString(R.string.del_post_prompt);
        }
        if(type == 7){
            msg = ResUtil.getString(R.string.delete_ask);
        }
        if(type == 11){
            msg = ResUtil.getString(R.string.delete_diary);
        }

        return msg;
    }

    /**
     * 删除用户所有内容
     * @param user_id
     */
    public void deleteUserAll(final int user_id, final int myPosition){

        // The request carries only the author's user id, and httpData sends it with this handler
        // receiving the outcome.
        DeleteUserAllReq deleteUserAllReq = new DeleteUserAllReq();
        deleteUserAllReq.user_id = user_id;
        deleteUserAllReq.httpData(mContext, new GMApiHandler<ResultModel>() {
            @Override
            public void onGMSuccess(ResultModel result) {
                GMToastUtil.showToast("删除用户全部内容成功！");
                // Check is an inner class, so an enclosing DeleteEvent instance is created just to
                // build it; subscribers receive the position captured when the action was
                // confirmed.
                EventBus.getDefault().post(new DeleteEvent().new Check(myPosition));
            }

            @Override
            public void onGMFail(ResultModel result) {
                super.onNetFail(result);
                // On a server-reported failure, the result's message is shown to the user as a
                // toast.
                GMToastUtil.showToast(result.message);
            }

            @Override
            public void onNetFail(ResultModel result) {
                super.onNetFail(result);
            }

            @Override
            public void onFinish() {
                // When the request finishes, any progress dialog held by GMProgressDialogUtil is
                // cancelled.
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }

    /**
     * 禁言
     * @param user_id
     */
    public void forbiddenUser(int user_id){

        // The same request shape as the delete-all call, but it targets the ban endpoint with only
        // the user id.
        UserForbiddenReq userForbiddenReq = new UserForbiddenReq();
        userForbiddenReq.user_id = user_id;
        userForbiddenReq.httpData(mContext, new GMApiHandler<ResultModel>() {
            @Override
            public void onGMSuccess(ResultModel result) {
                GMToastUtil.showToast("禁言成功！");
            }

            @Override
            public void onGMFail(ResultModel result) {
                super.onNetFail(result);
                GMToastUtil.showToast(result.message);
            }

            @Override
            public void onNetFail(ResultModel result) {
                super.onNetFail(result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }

    /**
     * 删除一个内容
     * @param cid
     */
    public void deleteOne(String cid, int type, final int myPosition){

        // cid is the content id as a string, and type uses the same codes as getMsg.
        DeleteContentReq deleteContentReq = new DeleteContentReq();
        deleteContentReq.cid = cid;
        deleteContentReq.type = type;
        deleteContentReq.httpData(mContext, new GMApiHandler<ResultModel>() {

            @Override
            public void onGMSuccess(ResultModel result) {
                GMToastUtil.showToast("删除成功！");
                // Posts the same event type as a user-wide delete, so subscribers cannot tell the
                // two apart from the event alone.
                EventBus.getDefault().post(new DeleteEvent().new Check(myPosition));
            }

            @Override
            public void onGMFail(ResultModel result) {
                super.onNetFail(result);
                GMToastUtil.showToast(result.message);
            }

            @Override
            public void onNetFail(ResultModel result) {
                super.onNetFail(result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }
}
