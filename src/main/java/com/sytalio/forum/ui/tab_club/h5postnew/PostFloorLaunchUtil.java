/*
 * Turns actions on a post floor into app behaviour: execute reads the action string from a click
 * event and routes it to one static helper, which opens the user centre, image preview or report
 * screen, sends a like or follow request, or confirms and sends a deletion. The like path updates
 * the shared PostFloorModel and posts a PostFloorEvent on the default EventBus. Reply deletion
 * also posts such an event, and both deletions call DeleteUtil, while follow only shows toasts.
 * Report, like and follow first require LoginUtil.checkLogin to pass; the delete paths do not
 * check login here.
 */
package com.sytalio.forum.ui.tab_club.h5postnew;

import android.content.Context;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.JsonUtil;
import com.gm.lib.utils.UserUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.award.AwardModel;
import com.sytalio.forum.entity.club.PostDetailResp;
import com.sytalio.forum.entity.club.PostFloorModel;
import com.sytalio.forum.entity.club.PraisePostReq;
import com.sytalio.forum.entity.delete.DeleteContentReq;
import com.sytalio.forum.entity.homepage.LikeFriendReq;
import com.sytalio.forum.event.PostFloorEvent;
import com.sytalio.forum.ui.setting.ReportActivity;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.data.DeleteUtil;
import com.sytalio.forum.views.PublishToast;
import com.sytalio.forum.views.activity.CommonImagePreViewActivity;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONObject;

public class PostFloorLaunchUtil
{
    public static void userAvatar(Context context, String authorId)
    {
        UserCenterActivity.launch(context, authorId);
    }

    public static void images(Context context, ArrayList<String> images, int current)
    {
        CommonImagePreViewActivity.launch(context, images,current);
    }

    /**
     * Does nothing when LoginUtil.checkLogin fails; the pid goes before authorId in
     * ReportActivity.launch, followed by the fixed value "2".
     */
    public static void report(Context context, String authorId, String pid)
    {
        if(LoginUtil.checkLogin(context)){
            ReportActivity.launch(context,pid, authorId,"2");
        }
    }

    /**
     * isLike is the floor's current like state: 1 asks the server to unlike, and any other value
     * asks it to like. Example: isLike 0 sends like=true, and on success it marks the model liked,
     * posts isPraise 1 and may show the award toast. isLike 2 also sends like=true and marks the
     * model liked, but never shows the toast, because that needs isLike to be exactly 0.
     */
    public static void praise(final Context context, final PostFloorModel dataResp, final int isLike)
    {
        if(!LoginUtil.checkLogin(context)){
            return;
        }
        PraisePostReq req = new PraisePostReq();
        req.setPid(dataResp.getPid());
        req.setTid(dataResp.getTid());
        req.setLike(isLike != 1);
        // The event holds only the pid for now; isPraise is filled in once the server answers.
        final PostFloorEvent postFloorEvent = new PostFloorEvent();
        postFloorEvent.pid = dataResp.getPid();
        GMNetRequest.getInstance().post(context, req, new GMApiHandler()
        {
            //返回值在onSuccess中自行解析
            @Override
            public void onGMSuccess(Object response)
            {

            }

            // The raw body is parsed here so that the code, message and data fields can be read
            // directly.
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                // Strips the "for (;;);" and "end;;;" markers around the JSON; without this the
                // JSONObject constructor would throw and every response would end as the 8989
                // failure.
                String respStr = new String(responseBody).replace("for (;;);", "").replace("end;;;", "");
                LogUtil.d("resp : %s", respStr);

                try
                {
                    JSONObject json = new JSONObject(respStr);
                    int respCode = json.getInt("code");
                    String message = json.getString("message");
                    String data = json.getString("data");
                    // 10000 is the only success code; any other code goes to onGMFail with the
                    // server's own code and message.
                    if (10000 == respCode)
                    {
                        //isLike==1 表示取消赞
                        if (isLike == 1)
                        {
                            dataResp.setLike(false);
                            postFloorEvent.isPraise = 0;
                        } else
                        {
                            postFloorEvent.isPraise = 1;
                            dataResp.setLike(true);
                        }
                        // Posted only after the model and isPraise are both set, in either branch.
                        EventBus.getDefault().post(postFloorEvent);
                        // 点赞时data不为[]则显示奖励提示
                        if(!"[]".equals(data) && isLike == 0){
                            AwardModel awardModel = JsonUtil.getInstance().jsonStr2Model(data, AwardModel.class);
                            LogUtil.d("awardModel %s",awardModel.toString());
                            PublishToast.showLikeAwardToast(GlobalContext.getContext(), awardModel.award, awardModel.integral);
                        }
                    } else
                    {
                        onGMFail(new ResultModel(respCode, message));
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                  // A parse failure, a missing code, message or data key, or any other exception
                  // in the block above is reported with the local code 8989.
                  onGMFail(new ResultModel(8989, "数据解析异常"));
                }
            }
        });
    }

    /**
     * is_follow 0 sends a follow request and any other value sends an unfollow. The target is
     * always the thread author taken from resp.louzhuid, never a floor author.
     */
    public static void followUser(final Context context, PostDetailResp resp, final int is_follow)
    {
        if(!LoginUtil.checkLogin(context)){
            return;
        }
        long louzhuId = resp.louzhuid;
        // Comparing the logged-in uid with the author id stops a self-follow before any request is
        // made.
        if (UserUtil.getUid() == louzhuId)
        {
            GMToastUtil.showToast("不能关注自己!");
            return;
        }
        LikeFriendReq req = new LikeFriendReq();
        req.setUserID(String.valueOf(louzhuId));
        req.setLike(is_follow == 0);
        GMNetRequest.getInstance().post(context, req, new GMApiHandler<ResultModel>()
        {
            @Override
            public void onGMSuccess(ResultModel dataResp)
            {
                if (is_follow == 0)
                {
                    GMToastUtil.showToast("关注成功");
                } else
                {
                    GMToastUtil.showToast("取消成功");
                }
            }

            @Override
            public void onGMFail(ResultModel errorResp)
            {
                // Code 11112 is handled like success and shows the same toast as onGMSuccess;
                // every other code falls back to the base handler.
                if (errorResp.code == 11112)
                {
                    if (is_follow == 0)
                    {
                        GMToastUtil.showToast("关注成功");
                    } else
                    {
                        GMToastUtil.showToast("取消成功");
                    }
                    return;
                }
                super.onGMFail(errorResp);
            }

            @Override
            public void onNetFail(ResultModel errorResp)
            {
                super.onNetFail(errorResp);
            }
        });
    }

    /**
     * After the user confirms the dialog, sends a DeleteContentReq with type 3 for reply cid in
     * the floor's thread. On success it posts a PostFloorEvent with isDelete, pid and cid set,
     * then calls DeleteUtil.deletePostReply. Cancelling does nothing.
     */
    public static void deleteReply(final Context mContext, final String cid, final PostFloorModel dataResp)
    {
        GMAlertDialogUtil.showAlertDialog(mContext, ResUtil.getString(R.string.del_post_floor_reply), new GMAlertDialogUtil.IOnAlertButtonClickedListener()
        {
            @Override
            public void onSureClick()
            {
                DeleteContentReq req = new DeleteContentReq();
                req.tid = dataResp.tid + "";
                req.cid = cid;
                req.type = 3;
                req.httpData(mContext, new GMApiHandler<ResultModel>()
                {
                    @Override
                    public void onGMSuccess(ResultModel model)
                    {
                        GMToastUtil.showToast("删除成功");
                        PostFloorEvent event = new PostFloorEvent();
                        event.pid = dataResp.getPid();
                        event.cid = cid;
                        event.isDelete = true;
                        EventBus.getDefault().post(event);
                        DeleteUtil.deletePostReply(dataResp.tid + "", dataResp.getPid(),  "" + cid);
                    }
                });
            }

            @Override
            public void onCancelClick()
            {

            }
        });

    }

    /**
     * Same confirm-then-request flow as deleteReply, but with type 2 and the floor pid placed in
     * the cid field. On success it only calls DeleteUtil.deletePostFloor and shows a toast; no
     * EventBus event is posted.
     */
    public static void deleteFloor(final Context mContext, final String pid, final PostFloorModel dataResp)
    {
        GMAlertDialogUtil.showAlertDialog(mContext, ResUtil.getString(R.string.del_post_floor), new GMAlertDialogUtil.IOnAlertButtonClickedListener()
        {
            @Override
            public void onSureClick()
            {
                DeleteContentReq req = new DeleteContentReq();
                req.tid = dataResp.tid + "";
                req.cid = pid;
                req.type = 2;
                req.httpData(mContext, new GMApiHandler<ResultModel>()
                {
                    @Override
                    public void onGMSuccess(ResultModel model)
                    {
                        DeleteUtil.deletePostFloor(dataResp.tid+"", pid);
                        GMToastUtil.showToast("删除成功");
                    }
                });
            }

            @Override
            public void onCancelClick()
            {

            }
        });
    }


    /**
     * Dispatches on model.action; an unknown or empty action does nothing. The avatar and report
     * actions use authorid and pid from dataResp. The commenter, like, reply-delete and
     * floor-delete actions take uid, isLike, cid or pid from the event model.
     */
    public static void execute(PostFloorClickEvent event, Context context, PostFloorModel dataResp) {
        PostFloorEventModel model = event.model;
        String action = model.action;
        if ("clickUserAvatar".equals(action)) {
            userAvatar(context,dataResp.authorid + "");
        } else if ("clickContentImage".equals(action)) {
            images(context, model.images, model.current);
        } else if ("clickCommenter".equals(action)) {
            userAvatar(context, model.uid);
        } else if ("clickReport".equals(action)) {
            report(context,dataResp.authorid + "", dataResp.getPid());
        } else if ("clickLike".equals(action)) {
            praise(context, dataResp, model.isLike);
        } else if ("clickDeleteFloorReply".equals(action)) {
            deleteReply(context,model.cid,dataResp);
        } else if ("clickDeleteFloor".equals(action)) {
            deleteFloor(context,model.pid,dataResp);
        }
    }
}
