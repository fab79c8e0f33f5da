/*
 * Static helpers that turn a click from the post-detail page into navigation, dialogs or network
 * requests. execute reads the PostModel's action string and routes it to one helper. praise and
 * praiseComment post requests and parse the raw response body themselves, and praise also flips
 * the like flag in the caller's replyListData list. deleteFloor sends its request only after the
 * dialog is confirmed. getJsonObject builds a JSON string of tag and avatar data for the page.
 */
package com.sytalio.forum.ui.tab_club.h5postnew;

import android.content.Context;
import android.util.Log;

import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.UserUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.entity.club.PostDetailNewReplyListModel;
import com.sytalio.forum.entity.club.PostDetailNewResp;
import com.sytalio.forum.entity.club.PraisePostCommentReq;
import com.sytalio.forum.entity.club.PraisePostReq;
import com.sytalio.forum.entity.delete.DeleteContentReq;
import com.sytalio.forum.entity.homepage.LikeFriendReq;
import com.sytalio.forum.event.ShowKeyBoardEvent;
import com.sytalio.forum.ui.detail.PraisePeopleActivity;
import com.sytalio.forum.ui.setting.ReportActivity;
import com.sytalio.forum.ui.tab_club.PostFloorDetailActivity;
import com.sytalio.forum.ui.tab_profile.UserProfileActivity;
import com.sytalio.forum.ui.tag.TagDetailListNewActivity;
import com.sytalio.forum.utils.data.DeleteUtil;
import com.sytalio.forum.views.activity.CommonImagePreViewActivity;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailLaunchUtil {

    /**
     * 评论帖子
     */
    public static void comment(Context context, String tid, final String pid) {
        // Opens the floor screen with an extra true flag; moreComment opens the same screen
        // without it. tid is converted with FormatUtil.str2Long in both.
        PostFloorDetailActivity.launch(context, pid, FormatUtil.str2Long(tid), true);
    }

    /**
     * 查看更多评论
     */
    public static void moreComment(Context context, String tid, final String pid) {
        PostFloorDetailActivity.launch(context, pid, FormatUtil.str2Long(tid));
    }

    // 显示用户信息
    public static void userAvatar(Context context, String uid) {
        UserProfileActivity.launch(context, uid);
    }

    // 显示所有图片
    public static void images(Context context, ArrayList<String> images,
                              int current) {
        CommonImagePreViewActivity.launch(context, images, current);
    }

    // 举报帖子
    public static void report(Context context, String authorid, String pid) {
        // The report screen is always opened with type "2" for posts.
        ReportActivity.launch(context, pid, authorid, "2");
    }

    // 删除评论
    public static void deleteFloor(final Context mContext, final String tid,
                                   final String pid) {
        GMAlertDialogUtil.showAlertDialog(mContext, "确定要删除该评论吗？",
                new GMAlertDialogUtil.IOnAlertButtonClickedListener() {

                    @Override
                    public void onSureClick() {
                        // req.cid carries the floor's pid with type 2. Only the success callback
                        // is overridden: it updates local data through DeleteUtil and shows a
                        // toast.
                        DeleteContentReq req = new DeleteContentReq();
                        req.tid = tid;
                        req.cid = pid;
                        req.type = 2;
                        req.httpData(mContext, new GMApiHandler<ResultModel>() {
                            @Override
                            public void onGMSuccess(ResultModel model) {
                                DeleteUtil.deletePostFloor(tid, pid);
                                GMToastUtil.showToast("删除成功");
                            }
                        });
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    // 赞楼层，islike为1时取消赞
    public static void praise(Context context, final String tid, final String pid,
                              final int islike, final ArrayList<PostDetailNewReplyListModel> replyListData) {
        // Without a login, returns before any request is built.
        if (!LoginUtil.checkLogin(context)) {
            return;
        }
        PraisePostReq req = new PraisePostReq();
        req.setPid(pid);
        req.setTid(tid);
        // islike 1 means the floor is already liked, so an unlike is sent; 0 or a negative value
        // sends a like.
        req.setLike(islike != 1);
        GMNetRequest.getInstance().post(context, req, new GMApiHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                // onSuccess is overridden to parse the raw bytes, which leaves onGMSuccess empty.
                // The body is decoded with the platform default charset and the two wrapper
                // strings are stripped before JSON parsing.
                String respStr = new String(responseBody);
                respStr = respStr.replace("for (;;);", "");
                respStr = respStr.replace("end;;;", "");
                LogUtil.d("resp : %s", respStr);
                try {
                    JSONObject object = new JSONObject(respStr);
                    int code = object.getInt("code");
                    String message = object.getString("message");
                    // data is read before code is checked. A response missing any of code, message
                    // or data takes the 8989 parse-failure path, and no like flag changes.
                    String data = object.getString("data");
                    if (10000 == code) {

                        // On code 10000, only the first reply whose pid matches is updated: islike
                        // 1 sets like to false, any other value sets it to true.
                        for (PostDetailNewReplyListModel model : replyListData) {
                            if (pid
                                    .equals(model.getPid())) {
                                model.setLike(islike == 1 ? false : true);
                                break;
                            }
                        }

                        // This early return ends the handler; nothing else follows in either case.
                        if ("[]".equals(data)) {
                            return;
                        }
                    } else {
                        // 服务器异常
                        onGMFail(new ResultModel(code, message));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    onGMFail(new ResultModel(8989, "数据解析异常"));
                }
            }

            @Override
            public void onGMSuccess(Object obj) {

            }
        });
    }

    /**
     * 评论赞
     */
    public static void praiseComment(Context context, final String tid, final String pid,
                                     final int cid, final int islike, final ArrayList<PostDetailNewReplyListModel> replyListData) {
        if (!LoginUtil.checkLogin(context)) {
            return;
        }
        PraisePostCommentReq req = new PraisePostCommentReq();
        req.setPid(pid);
        req.setTid(tid);
        req.setCid(cid);
        req.setLike(islike != 1);
        GMNetRequest.getInstance().post(context, req, new GMApiHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                String respStr = new String(responseBody);
                respStr = respStr.replace("for (;;);", "");
                respStr = respStr.replace("end;;;", "");
                LogUtil.d("resp : %s", respStr);
                try {
                    JSONObject object = new JSONObject(respStr);
                    int code = object.getInt("code");
                    String message = object.getString("message");
                    String data = object.getString("data");
                    if (10000 == code) {
                        // Unlike praise, this leaves replyListData untouched; on success it only
                        // logs when islike is 0.
                        if (islike == 0) {
                            LogUtil.d("islike : %s", islike);
                        }
                    } else {
                        // 服务器异常
                        onGMFail(new ResultModel(code, message));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    onGMFail(new ResultModel(8989, "数据解析异常"));
                }
            }

            @Override
            public void onGMSuccess(Object obj) {

            }
        });
    }

    /**
     * 关注用户
     *
     * @param isFollow 0,没关注，1已经关注。
     */
    public static void followUser(Context context, PostDetailNewResp dataResp, final int isFollow) {
        if (LoginUtil.checkLogin(context)) {
            final long uid = dataResp.uid;
            final long myUid = UserUtil.getUid();
            // Compares the post author's uid with the logged-in uid; when they match, a toast is
            // shown and no request is sent.
            if (myUid == uid) {
                GMToastUtil.showToast("不能关注自己!");
                return;
            }

            LikeFriendReq req = new LikeFriendReq();
            req.setUserID(String.valueOf(uid));
            // isFollow 0 sends a follow, and any other value sends an unfollow.
            req.setLike(isFollow == 0);

            GMNetRequest.getInstance().post(context, req,
                    new GMApiHandler<ResultModel>() {
                        @Override
                        public void onGMSuccess(ResultModel model) {
                            if (isFollow == 0) {
                                GMToastUtil.showToast("关注成功");
                            } else {
                                GMToastUtil.showToast("取消成功");
                            }
                        }

                        @Override
                        public void onGMFail(ResultModel model) {
                            // Code 11112 gets the same toast as a success; every other failure
                            // goes to the default handling.
                            if (model.code == 11112) {
                                if (isFollow == 0) {
                                    GMToastUtil.showToast("关注成功");
                                } else {
                                    GMToastUtil.showToast("取消成功");
                                }
                                return;
                            }
                            super.onGMFail(model);
                        }

                        @Override
                        public void onNetFail(ResultModel model) {
                            super.onNetFail(model);
                        }
                    });
        }
    }

    /**
     * The literal-first equals means a null action matches nothing. Unknown actions and the empty
     * branches (forum name, follow, tags name) do nothing.
     */
    public static void execute(PostDetailClickEvent event, Context context, String tid, ArrayList<PostDetailNewReplyListModel> replyListData) {
        PostModel postModel = event.postModel;
        String action = postModel.action;
        if ("clickForumName".equals(action)) {

        } else if ("clickUserAvatar".equals(action)) {
            // 显示用户信息
            PostDetailLaunchUtil.userAvatar(context, postModel.authorid);
        } else if ("clickCommentUserName".equals(action)) {
            // Uses the model's numeric uid as a string, while clickUserAvatar uses authorid.
            PostDetailLaunchUtil.userAvatar(context, "" + postModel.uid);
        } else if ("clickContentImage".equals(action)) {
            // 显示所有图片
            PostDetailLaunchUtil.images(context, postModel.images, postModel.current);
        } else if ("clickReport".equals(action)) {
            // 举报
            PostDetailLaunchUtil.report(context, postModel.authorid, postModel.pid);
        } else if ("clickLike".equals(action)) {
            // 赞
            PostDetailLaunchUtil.praise(context, tid, postModel.pid, postModel.islike, replyListData);
        } else if ("clickLikeComment".equals(action)) {
            // 赞评论
            Log.d("zf", "postModel.pid  " + postModel.cid);
            Log.d("zf", "postModel.islike  " + postModel.islike);
            PostDetailLaunchUtil.praiseComment(context, tid, postModel.pid, postModel.cid, postModel.islike, replyListData);
        } else if ("clickComment".equals(action)) {
            // 评论
            PostDetailLaunchUtil.comment(context, tid, postModel.pid);
        } else if ("clickReplyComment".equals(action)) {
            // A reply to a comment opens the same comment screen as clickComment, keyed only by
            // pid.
            PostDetailLaunchUtil.comment(context, tid, postModel.pid);
        } else if ("clickFollow".equals(action)) {

        } else if ("clickTagsName".equals(action)) {
        } else if ("clickMorePraise".equals(action)) {
            // Opens the praise list for the whole post (tid) with a fixed second argument of 1.
            PraisePeopleActivity.launch(context, tid, 1);
        } else if ("login".equals(action)) {
            // Only prompts for login when needed; the result is ignored.
            LoginUtil.checkLogin(context);
        } else if ("clickMoreComment".equals(action)) {
            // 全部评论
            PostDetailLaunchUtil.moreComment(context, tid, postModel.pid);
        } else if ("clickDeleteFloor".equals(action)) {
            // 删除楼
            deleteFloor(context, tid, postModel.pid);
        } else if ("clickMyAvatar".equals(action)) {
            // Posts a ShowKeyBoardEvent on the default EventBus for a subscriber to act on.
            EventBus.getDefault().post(new ShowKeyBoardEvent());
        } else if ("clickTagName".equals(action)) {

            Log.d("zf", "clickTagName - accecpt " + postModel.tag_id);
            Log.d("zf", "clickTagName - accecpt " + postModel.tag_name);

            TagDetailListNewActivity.launch(context, postModel.tag_id, postModel.tag_name);
        }
    }

    /**
     * Builds fromNative, tag_id, tag_name and avatar, replacing an empty avatar with a fixed
     * default image URL. toString(1) indents nested lines by one space, so getJsonObject(1, 5,
     * "cats") returns a multi-line object. A JSONException returns the initial empty string.
     */
    public static String getJsonObject(int fromNative, int tag_id, String tag_name) {
        JSONObject jsonObject = new JSONObject();
        String string = "";
        try {

            String my_avatar = UserUtil.getAvatar();
            if (StringUtils.isEmpty(my_avatar)) {
                my_avatar = "http://img1.sytalio.com/diary/head/cover-s.rd.png";
            }
            jsonObject.put("fromNative", fromNative);
            jsonObject.put("tag_id", tag_id);
            jsonObject.put("tag_name", tag_name);
            jsonObject.put("avatar", my_avatar);
            string = jsonObject.toString(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return string;
    }
}
