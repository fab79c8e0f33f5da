/*
 * Turns post-detail page actions into app behavior. execute reads the action string of a
 * PostDetailClickEvent and calls a static helper that opens a screen, shows a dialog or sends a
 * request. The like, follow and delete helpers first check login or ask for confirmation, then
 * send a request through GMNetRequest or DeleteContentReq and react in the callback. The shared
 * PetMarkArticleDetailResp supplies the thread id for every request. For likes it is also updated
 * in place, so the caller's copy shows the new state.
 */
package com.sytalio.forum.ui.petmark.h5;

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
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.award.AwardModel;
import com.sytalio.forum.entity.delete.DeleteContentReq;
import com.sytalio.forum.entity.homepage.LikeFriendReq;
import com.sytalio.forum.entity.petmark.PetArticleFloorModel;
import com.sytalio.forum.entity.petmark.PetMarkArticleDetailResp;
import com.sytalio.forum.entity.petmark.PetMarkPraiseReq;
import com.sytalio.forum.ui.detail.PraisePeopleActivity;
import com.sytalio.forum.ui.petmark.PetMarkArticleFloorActivity;
import com.sytalio.forum.ui.petmark.PetMarkArticleFloorActivity_;
import com.sytalio.forum.ui.setting.ReportActivity;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.data.DeleteUtil;
import com.sytalio.forum.views.PublishToast;
import com.sytalio.forum.views.activity.CommonImagePreViewActivity;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONObject;

public class PostDetailLaunchUtil {

    public static void launchTopic(Context context, String topicId) {
    }

    /**
     * Opens the floor screen for reply pid within thread dataResp.tid, so dataResp must be
     * non-null.
     */
    public static void comment(Context context, String pid, PetMarkArticleDetailResp dataResp) {
        PetMarkArticleFloorActivity_.launch(context, pid, dataResp.tid);
    }

    public static void moreComment(Context context, PetMarkArticleDetailResp dataResp, String pid) {
        PetMarkArticleFloorActivity.launch(context, pid, dataResp.tid);
    }


    public static void userAvatar(Context context, String userId) {
        UserCenterActivity.launch(context, userId);

    }


    public static void images(Context context, ArrayList<String> imageList, int current) {
        CommonImagePreViewActivity.launch(context, imageList, current);

    }


    /**
     * The fixed "2" is passed through to ReportActivity as its last argument. No login check is
     * made here.
     */
    public static void report(Context context, String toUid, String pid) {
        ReportActivity.launch(context, pid, toUid, "2");
    }

    /**
     * Toggles a like on reply pid. islike is the current state, so 1 sends an unlike and 0 sends a
     * like. A type of 0 maps to info_type 1, and any other value maps to 2.
     */
    public static void praise(final Context context,
                              final PetMarkArticleDetailResp dataResp, final String pid, final int islike, final int type) {

        // Returns without sending anything when LoginUtil.checkLogin reports false.
        if (!LoginUtil.checkLogin(context)) return;

        PetMarkPraiseReq req = new PetMarkPraiseReq();
        req.setPid(pid);
        req.setTid(String.valueOf(dataResp.tid));
        req.setLike(islike != 1);//islike   1:已赞   0:未赞
        if (type == 0) {
            req.info_type = (1);
        } else {
            req.info_type = (2);
        }
        GMNetRequest.getInstance().post(context, req, new GMApiHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // onSuccess is overridden without calling super, so the body is parsed by hand.
                // Both wrapper strings are stripped before JSON parsing, and a missing code,
                // message or data key throws into the catch below.
                String respStr = new String(responseBody).replace("for (;;);", "").replace("end;;;", "");
                LogUtil.d("resp : %s", respStr);
                try {
                    JSONObject jsonObject = new JSONObject(respStr);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    String result = jsonObject.getString("data");
                    // Only code 10000 changes local state. Any other code goes to onGMFail with
                    // the server's message.
                    if (10000 == code) {

                        // Copies the new state into the first post whose pid matches; for example,
                        // islike 1 sets like to false. If no post matches, the local list is left
                        // unchanged.
                        for (PetArticleFloorModel postModel : dataResp.getPosts()) {
                            if (pid.equals(postModel.getPid())) {
                                postModel.setLike(!(islike == 1));
                                break;


                            }
                        }


                        // An award toast appears only when a new like (islike 0) returns a data
                        // value other than the literal "[]".
                        if (!"[]".equals(result) && islike == 0) {
                            AwardModel awardModel = JsonUtil.getInstance().jsonStr2Model(result, AwardModel.class);
                            LogUtil.d("awardModel %s", awardModel.toString());
                            PublishToast.showLikeAwardToast(GlobalContext.getContext(), awardModel.award, awardModel.integral);
                        }


                    } else {
                        onGMFail(new ResultModel(code, message));
                    }
                } catch (Exception e) {
                    // Any parse or model error ends here and is reported as failure code 8989.
                    ThrowableExtension.printStackTrace(e);
                    onGMFail(new ResultModel(8989, "数据解析异常"));
                }
            }

            // Empty, because the overridden onSuccess above does all the handling.
            @Override
            public void onGMSuccess(Object obj) {

            }


        });
    }


    /**
     * Follows or unfollows the thread author from getLouzhuID. isFollow 0 sends like true, and 1
     * sends like false.
     */
    public static void followUser(final Context context, final PetMarkArticleDetailResp dataResp, final int isFollow) {
        if (!LoginUtil.checkLogin(context)) return;
        final long louzhuID = dataResp.getLouzhuID();
        // Comparing with the signed-in uid stops users from following themselves. A toast is shown
        // and no request is sent.
        if (UserUtil.getUid() == louzhuID) {
            GMToastUtil.showToast("不能关注自己!");
            return;
        }
        LikeFriendReq req = new LikeFriendReq();
        req.setUserID(String.valueOf(louzhuID));
        req.setLike(isFollow == 0);

        GMNetRequest.getInstance().post(context, req, new GMApiHandler<ResultModel>() {


            @Override
            public void onGMSuccess(ResultModel obj) {

                // The toast depends on the requested direction, not on anything in the response.
                if (isFollow == 0) {
                    GMToastUtil.showToast("关注成功");
                } else {
                    GMToastUtil.showToast("取消成功");
                }

            }

            @Override
            public void onGMFail(ResultModel result) {
                // Code 11112 is handled like success and shows the same toast as onGMSuccess.
                // Every other code gets the default failure handling.
                if (result.code == 11112) {
                    if (isFollow == 0) {
                        GMToastUtil.showToast("关注成功");
                    } else {
                        GMToastUtil.showToast("取消成功");
                    }
                } else {
                    super.onGMFail(result);
                }
            }

            @Override
            public void onNetFail(ResultModel rm) {
                super.onNetFail(rm);
            }


        });
    }


    /**
     * Deletes reply pid only after the user confirms the dialog. Cancel does nothing.
     */
    public static void deleteFloor(final String pid, final Context mContext, final PetMarkArticleDetailResp dataResp) {
        GMAlertDialogUtil.showAlertDialog(mContext, ResUtil.getString(R.string.del_post_floor), new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
            @Override
            public void onSureClick() {


                DeleteContentReq deleteContentReq = new DeleteContentReq();
                deleteContentReq.tid = dataResp.tid + "";
                deleteContentReq.cid = pid;


                // Request type 16 is sent with the thread id and with the floor pid as cid.
                // PostFloorLaunchUtil.deleteFloor uses the same type.
                deleteContentReq.type = 16;
                deleteContentReq.httpData(mContext, new GMApiHandler<ResultModel>() {
                    @Override
                    public void onGMSuccess(ResultModel resultModel) {
                        // Local cleanup through DeleteUtil runs only after the server reports
                        // success, so a failed delete leaves local data as it was.
                        DeleteUtil.deletePetMarkArticleFloor(dataResp.tid, pid);
                        GMToastUtil.showToast("删除成功");


                    }
                });
            }

            @Override
            public void onCancelClick() {

            }
        });
    }


    /**
     * Dispatches on postModel.action using exact, case-sensitive matches. An unknown action does
     * nothing. Post and user ids come from the event model, while the thread id comes from
     * dataResp.
     */
    public static void execute(PostDetailClickEvent event, Context context, PetMarkArticleDetailResp dataResp) {
        PostModel postModel = event.postModel;
        String action = postModel.action;

        if("clickUserAvatar".equals(action)){
            // Authors are looked up by the string authorid. Commenters, below, are looked up by
            // the numeric uid turned into text.
            userAvatar(context, postModel.authorid);
        }else if("clickCommentUserName".equals(action)){
            userAvatar(context, postModel.uid+"");
        }else if("clickContentImage".equals(action)){
            images(context, postModel.images,postModel.current);
        }else if("clickReport".equals(action)){
            report(context, postModel.authorid, postModel.pid);
        }else if("clickLike".equals(action)){
            // postModel.row is passed as the praise type, so row 0 gives info_type 1 and any other
            // row gives 2.
            praise(context,dataResp,postModel.pid,postModel.islike,postModel.row);
        }
        else if("clickComment".equals(action)){
            // Replying to a comment opens the same floor screen as commenting.
            comment(context,postModel.pid,dataResp);
        }
        else if("clickReplyComment".equals(action)){
            comment(context,postModel.pid,dataResp);
        }
        else if("clickFollow".equals(action)){
            followUser(context, dataResp, postModel.is_follow);
        }
        else if("clickTagsName".equals(action)){
            launchTopic(context, postModel.theme_tag_id);
        }
        else if("clickMorePraise".equals(action)){
            // Passes the thread id as text and the fixed value 4 to PraisePeopleActivity.
            PraisePeopleActivity.launch(context,dataResp.tid+"",4);
        }
        else if("login".equals(action)){
            // Only triggers the login check; its result is ignored.
            LoginUtil.checkLogin(context);
        }
        else if("clickMoreComment".equals(action)){
            moreComment(context, dataResp, postModel.pid);
        }
        else if("clickDeleteFloor".equals(action)){
            deleteFloor(postModel.pid,context,dataResp);
        }

    }

}
