/*
 * Handles actions from the floor-detail page, the counterpart of PostDetailLaunchUtil. execute
 * turns a PostFloorClickEvent into navigation, reporting, deletion, follow or like requests for
 * one floor (the PostFloorModel) and its replies. Like and delete-reply results are broadcast on
 * the default EventBus as PostFloorEvent objects. Each event carries the floor pid, the reply cid
 * where there is one, and isPraise or isDelete. The like helpers change the passed PostFloorModel
 * in place before posting the event. report, praise, praiseComment and followUser return early
 * when LoginUtil.checkLogin fails.
 */
package com.sytalio.forum.ui.tab_club.h5post;

import android.content.Context;
import android.util.Log;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.UserUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.PostDetailResp;
import com.sytalio.forum.entity.club.PostFloorModel;
import com.sytalio.forum.entity.club.PraisePostCommentReq;
import com.sytalio.forum.entity.club.PraisePostReq;
import com.sytalio.forum.entity.delete.DeleteContentReq;
import com.sytalio.forum.entity.homepage.LikeFriendReq;
import com.sytalio.forum.event.PostFloorEvent;
import com.sytalio.forum.ui.setting.ReportActivity;
import com.sytalio.forum.ui.tab_profile.UserProfileActivity;
import com.sytalio.forum.utils.data.DeleteUtil;
import com.sytalio.forum.views.activity.CommonImagePreViewActivity;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONObject;

public class PostFloorLaunchUtil {

    /**
     * Opens UserProfileActivity, a different screen from the UserCenterActivity used by
     * PostDetailLaunchUtil.userAvatar.
     */
    public static void userAvatar(Context context, String uid) {
        UserProfileActivity.launch(context, uid);
    }

    /**
     * Unlike the post-detail version, reporting here requires login first. It passes type "2" and
     * the pid in the same way.
     */
    public static void report(Context context, String authorid, String pid) {
        if (LoginUtil.checkLogin(context)) {
            ReportActivity.launch(context, pid, authorid, "2");
        }
    }

    // 删除回复
    public static void deleteReply(final Context mContext, final String cid, final PostFloorModel dataResp) {
        // Nothing is sent until the user confirms. The reply is deleted by its cid with type 3,
        // within thread dataResp.tid.
        GMAlertDialogUtil.showAlertDialog(mContext, ResUtil.getString(R.string.del_post_floor_reply),
                new GMAlertDialogUtil.IOnAlertButtonClickedListener() {

                    @Override
                    public void onSureClick() {
                        DeleteContentReq req = new DeleteContentReq();
                        req.tid = dataResp.tid + "";
                        req.cid = cid;
                        req.type = 3;
                        req.httpData(mContext, new GMApiHandler<ResultModel>() {
                            @Override
                            public void onGMSuccess(ResultModel result) {
                                GMToastUtil.showToast("删除成功");
                                // Listeners receive a PostFloorEvent with isDelete set before the
                                // local copy is updated through DeleteUtil.deletePostReply.
                                PostFloorEvent postFloorEvent = new PostFloorEvent();
                                postFloorEvent.pid = dataResp.getPid();
                                postFloorEvent.cid = cid;
                                postFloorEvent.isDelete = true;
                                EventBus.getDefault().post(postFloorEvent);
                                DeleteUtil.deletePostReply(dataResp.tid + "", dataResp.getPid(), cid + "");
                            }
                        });
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    // 删除楼层
    public static void deleteFloor(final Context mContext, final String pid, final PostFloorModel dataResp) {

        // Follows the same flow as PostDetailLaunchUtil.deleteFloor but takes the thread id from
        // the PostFloorModel. Unlike deleteReply, it posts no PostFloorEvent.
        GMAlertDialogUtil.showAlertDialog(mContext, ResUtil.getString(R.string.del_post_floor),
                new GMAlertDialogUtil.IOnAlertButtonClickedListener() {

                    @Override
                    public void onSureClick() {
                        DeleteContentReq req = new DeleteContentReq();
                        req.tid = dataResp.tid + "";
                        req.cid = pid;
                        req.type = 2;
                        req.httpData(mContext, new GMApiHandler<ResultModel>() {
                            @Override
                            public void onGMSuccess(ResultModel result) {
                                DeleteUtil.deletePostFloor(dataResp.tid + "", pid);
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
     * 点赞楼层回复
     */
    public static void praiseComment(final Context context, final String tid, final String pid, final int cid,
                                     final int islike, final PostFloorModel dataResp) {
        if (!LoginUtil.checkLogin(context))
            return;
        // islike is the reply's current state: 1 sends an unlike and any other value sends a like.
        // The event is built before the request so the callback only has to fill in isPraise. Its
        // cid is the int cid converted back to a string.
        PraisePostCommentReq req = new PraisePostCommentReq();
        req.setPid(pid);
        req.setTid(tid);
        req.setCid(cid);
        req.setLike(islike != 1);
        final PostFloorEvent postFloorEvent = new PostFloorEvent();
        postFloorEvent.pid = dataResp.getPid();
        postFloorEvent.cid = String.valueOf(cid);
        GMNetRequest.getInstance().post(context, req, new GMApiHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] resp) {
                // Uses the same decoding as the other like handlers: default-charset bytes,
                // markers removed, then JSON.
                String respString = new String(resp);
                respString = respString.replace("for (;;);", "");
                respString = respString.replace("end;;;", "");
                LogUtil.d("resp : %s", respString);

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(respString);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("message");
                    // The value is unused. The read still makes a response without a data key fall
                    // into the catch block and fail with code 8989.
                    jsonObject.getString("data");
                    if (10000 == code) {
                        // On code 10000 the state flips from the old one. islike = 1 gives
                        // setLike(false) and isPraise 0. Any other value gives setLike(true) and
                        // isPraise 1.
                        if (islike == 1) {
                            dataResp.setLike(false);
                            postFloorEvent.isPraise = 0;
                        } else {
                            dataResp.setLike(true);
                            postFloorEvent.isPraise = 1;
                        }
                        EventBus.getDefault().post(postFloorEvent);
                    } else {
                        onGMFail(new ResultModel(code, msg));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onGMFail(new ResultModel(8989, "数据解析异常"));
                }

            }

            @Override
            public void onGMSuccess(Object result) {
            }

        });

    }

    /**
     * Follows the same rules as PostDetailLaunchUtil.followUser. isFollow 0 follows and other
     * values unfollow, the target is dataResp.louzhuid, and code 11112 is shown as a success.
     */
    public static void followUser(final Context context, PostDetailResp dataResp, final int isFollow) {
        if (!LoginUtil.checkLogin(context))
            return;

        long uid = dataResp.louzhuid;
        if (UserUtil.getUid() == uid) {
            GMToastUtil.showToast("不能关注自己!");
            return;
        }

        LikeFriendReq req = new LikeFriendReq();
        req.setUserID(String.valueOf(uid));
        req.setLike(isFollow == 0);
        GMNetRequest.getInstance().post(context, req, new GMApiHandler<ResultModel>() {
            @Override
            public void onGMSuccess(ResultModel result) {
                if (isFollow == 0) {
                    GMToastUtil.showToast("关注成功");
                } else {
                    GMToastUtil.showToast("取消成功");
                }
            }

            @Override
            public void onGMFail(ResultModel resp) {
                if (resp.code == 11112) {
                    if (isFollow == 0) {
                        GMToastUtil.showToast("关注成功");
                    } else {
                        GMToastUtil.showToast("取消成功");
                    }
                    return;
                }
                super.onGMFail(resp);
            }

            @Override
            public void onNetFail(ResultModel result) {
                super.onNetFail(result);
            }
        });
    }

    public static void images(Context context, ArrayList<String> images, int current) {
        CommonImagePreViewActivity.launch(context, images, current);
    }

    /**
     * Likes or unlikes the floor itself, using the model's own pid and tid. The posted event
     * carries only the pid, with no cid.
     */
    public static void praise(final Context context, final PostFloorModel dataResp, final int islike) {

        if (!LoginUtil.checkLogin(context))
            return;

        PraisePostReq req = new PraisePostReq();
        req.setPid(dataResp.getPid());
        req.setTid(dataResp.getTid());
        req.setLike(islike != 1);
        final PostFloorEvent postFloorEvent = new PostFloorEvent();
        postFloorEvent.pid = dataResp.getPid();
        GMNetRequest.getInstance().post(context, req, new GMApiHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] resp) {
                String respString = new String(resp);
                respString = respString.replace("for (;;);", "");
                respString = respString.replace("end;;;", "");
                LogUtil.d("resp : %s", respString);

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(respString);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("message");
                    jsonObject.getString("data");

                    if (10000 == code) {
                        // islike = 1 means the floor was liked, so success clears the like and
                        // sends isPraise 0. Otherwise success sets the like and sends isPraise 1.
                        if (islike == 1) {
                            dataResp.setLike(false);
                            postFloorEvent.isPraise = 0;
                        } else {
                            postFloorEvent.isPraise = 1;
                            dataResp.setLike(true);
                        }
                        EventBus.getDefault().post(postFloorEvent);
                    } else {
                        onGMFail(new ResultModel(code, msg));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onGMFail(new ResultModel(8989, "数据解析异常"));
                }

            }

            @Override
            public void onGMSuccess(Object result) {
            }

        });

    }

    /**
     * Avatar and report take the author and pid from the floor model rather than the event. Reply
     * actions use the event's pid, cid and uid. The tid parameter is used only for reply likes,
     * and the other server calls read dataResp.tid. Unmatched actions do nothing.
     */
    public static void execute(PostFloorClickEvent event, Context context, PostFloorModel dataResp, String tid) {
        PostFloorEventModel postModel = event.model;

        String action = postModel.action;
        if ("clickUserAvatar".equals(action)) {
            userAvatar(context, dataResp.authorid + "");
        } else if ("clickContentImage".equals(action)) {
            images(context, postModel.images, postModel.current);
        } else if ("clickReport".equals(action)) {
            report(context, dataResp.authorid + "", dataResp.getPid());
        } else if ("clickLike".equals(action)) {
            praise(context, dataResp, postModel.isLike);
        } else if ("clickLikeComment".equals(action)) {

            // Logs the raw reply fields before cid is parsed into the int that praiseComment
            // takes.
            Log.d("PostFloor", "postModel.pid  "+postModel.pid);

            Log.d("PostFloor", "postModel.cid  "+postModel.cid);

            Log.d("PostFloor", "postModel.isLike  "+postModel.isLike);

            praiseComment(context, tid, postModel.pid, Integer.parseInt(postModel.cid), postModel.isLike, dataResp);
        } else if ("clickCommenter".equals(action)) {
            // Commenter avatars use the uid from the event, while clickUserAvatar uses the floor
            // author.
            userAvatar(context,postModel.uid);
        } else if ("clickDeleteFloorReply".equals(action)) {
            deleteReply(context, postModel.cid, dataResp);
        } else if ("clickDeleteFloor".equals(action)) {
            deleteFloor(context, postModel.pid, dataResp);
        } else if ("login".equals(action)) {
            // Only the login check runs, and its result is ignored.
            LoginUtil.checkLogin(context);
        }
    }

}
