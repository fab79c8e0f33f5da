/*
 * Turns actions reported by the post-detail web page into native behaviour. execute reads the
 * action string from the event's PostModel and calls one of the static helpers below, passing ids
 * from the event or from the loaded PostDetailResp. Most helpers only start an activity. report,
 * deleteFloor, praise and followUser talk to the server, and praise and followUser first return
 * early if LoginUtil.checkLogin fails. On success praise changes the shared PostDetailResp in
 * place, so later reads of that object see the new like state.
 */
package com.sytalio.forum.ui.tab_club.h5post;

import android.content.Context;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.FormatUtil;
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
import com.sytalio.forum.ui.detail.PraisePeopleActivity;
import com.sytalio.forum.ui.setting.ReportActivity;
import com.sytalio.forum.ui.tab_club.ClubDetailActivity;
import com.sytalio.forum.ui.tab_club.PostFloorDetailActivity;
import com.sytalio.forum.ui.tab_find.topic.HotTopicDetailActivity;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.data.DeleteUtil;
import com.sytalio.forum.views.PublishToast;
import com.sytalio.forum.views.activity.CommonImagePreViewActivity;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONObject;

public class PostDetailLaunchUtil {

    /**
     * Opens the floor detail screen for floor pid inside thread dataResp.tid. comment opens the
     * same screen with an extra true flag.
     */
    public static void moreComment(Context context, PostDetailResp dataResp, String pid) {
        PostFloorDetailActivity.launch(context, pid, dataResp.tid);
    }

    public static void userAvatar(Context context, String uid) {
        UserCenterActivity.launch(context, uid);
    }

    public static void images(Context context, ArrayList<String> images, int current) {
        CommonImagePreViewActivity.launch(context, images, current);
    }

    public static void forumName(Context context, PostDetailResp dataResp) {
        ClubDetailActivity.launch(context, dataResp.getStrFid());
    }

    public static void launchTopic(Context context, String topic_id) {
        // The topic id arrives as a string and is converted with FormatUtil.str2Int before it is
        // passed on as an int.
        HotTopicDetailActivity.launch(context, FormatUtil.str2Int(topic_id));
    }

    // 举报回复
    public static void report(Context context, String authorid, String pid) {
        // Reports the reply by its pid with the literal type "2". Unlike
        // PostFloorLaunchUtil.report, it makes no login check.
        ReportActivity.launch(context, pid, authorid, "2");
    }

    // 删除楼层
    public static void deleteFloor(final Context mContext, final PostDetailResp dataResp, final String pid) {
        // Nothing is sent until the user confirms. onSureClick sends the request, and cancelling
        // does nothing.
        GMAlertDialogUtil.showAlertDialog(mContext, ResUtil.getString(R.string.del_post_floor),
                new GMAlertDialogUtil.IOnAlertButtonClickedListener() {

                    @Override
                    public void onSureClick() {
                        DeleteContentReq req = new DeleteContentReq();
                        req.tid = dataResp.tid + "";
                        req.cid = pid;
                        // Type 2 is the delete type used for floors, with the floor pid sent in
                        // the cid field. PostFloorLaunchUtil.deleteReply uses type 3 for replies.
                        req.type = 2;
                        req.httpData(mContext, new GMApiHandler<ResultModel>() {
                            @Override
                            public void onGMSuccess(ResultModel result) {
                                // The local removal and the toast happen only after the server
                                // reports success, so a failed request leaves the cached floor in
                                // place.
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

    // 评论
    public static void comment(Context context, PostDetailResp dataResp, String pid) {
        // Both clickComment and clickReplyComment arrive here. It opens the same screen as
        // moreComment, with an added true argument.
        PostFloorDetailActivity.launch(context, pid, dataResp.tid, true);

    }

    /**
     * isLike is the floor's current state: 1 sends an unlike and any other value sends a like. For
     * example, isLike = 1 gives setLike(false), and on success the matching floor is marked
     * unliked.
     */
    public static void praise(final Context context, final PostDetailResp dataResp, final String pid, final int isLike) {
        if (!LoginUtil.checkLogin(context))
            return;
        PraisePostReq req = new PraisePostReq();
        req.setPid(pid);
        req.setTid(String.valueOf(dataResp.tid));
        req.setLike(isLike != 1);

        GMNetRequest.getInstance().post(context, req, new GMApiHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] resp) {
                // The bytes are decoded with the platform default charset. The "for (;;);" and
                // "end;;;" markers are then removed so that the rest can be parsed by JSONObject.
                String respString = new String(resp);
                respString = respString.replace("for (;;);", "");
                respString = respString.replace("end;;;", "");
                LogUtil.d("resp : %s", respString);

                JSONObject jsonObject = null;
                // Malformed JSON or a missing code, message or data key lands in the catch block
                // and is reported through onGMFail with code 8989.
                try {
                    jsonObject = new JSONObject(respString);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("message");
                    String data = jsonObject.getString("data");

                    // Only code 10000 counts as success. Any other code goes to onGMFail with the
                    // server's message.
                    if (10000 == code) {
                        //修改点赞状态
                        for (PostFloorModel dataModel : dataResp.getPosts()) {
                            if (pid.equals(dataModel.getPid())) {
                                dataModel.setLike(isLike != 1);
                                if (dataResp.firstPid == FormatUtil.str2Long(pid)) {
                                    dataResp.isLike = dataModel.islike;
                                    dataResp.likeCount = dataModel.count;
                                }
                                break;
                            }
                        }
                        // A data value of "[]" ends handling with no award toast. Otherwise data
                        // is parsed as an AwardModel, but only when the action was a like, meaning
                        // isLike is exactly 0.
                        if ("[]".equals(data))
                            return;
                        if (isLike == 0) {
                            AwardModel model = JsonUtil.getInstance().jsonStr2Model(data, AwardModel.class);
                            LogUtil.d("awardModel %s", model.toString());
                            PublishToast.showLikeAwardToast(GlobalContext.getContext(), model.award, model.integral);
                        }
                    } else {
                        onGMFail(new ResultModel(code, msg));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onGMFail(new ResultModel(8989, "数据解析异常"));
                }

            }

            // Left empty because all response handling is done in the onSuccess override above.
            @Override
            public void onGMSuccess(Object result) {
            }

        });

    }

    /**
     * isFollow is the current state: 0 sends a follow and any other value sends an unfollow. The
     * target is always dataResp.louzhuid, not an id from the event. The user's own uid is rejected
     * locally before any request is sent.
     */
    public static void followUser(Context context, PostDetailResp dataResp, final int isFollow) {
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
                // A failure with code 11112 shows the same toast as a success. Every other failure
                // falls through to the default handling.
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

    /**
     * Compares the action with each known string in turn. An action that matches none of them does
     * nothing. Floor and author ids come from the PostModel, while thread-level values (tid, fid,
     * louzhuid) come from dataResp.
     */
    public static void execute(PostDetailClickEvent event, Context context, PostDetailResp dataResp) {
        PostModel postModel = event.postModel;

        String action = postModel.action;
        if ("clickForumName".equals(action)) {
            forumName(context, dataResp);
        } else if ("clickUserAvatar".equals(action)) {
            userAvatar(context, postModel.authorid);
        } else if ("clickCommentUserName".equals(action)) {
            // Comment authors are identified by the numeric uid field, converted to a string. Post
            // authors use authorid.
            userAvatar(context, postModel.uid + "");

        } else if ("clickContentImage".equals(action)) {
            images(context, postModel.images, postModel.current);
        } else if ("clickReport".equals(action)) {
            report(context, postModel.authorid, postModel.pid);
        } else if ("clickLike".equals(action)) {
            praise(context, dataResp, postModel.pid, postModel.islike);
        } else if ("clickComment".equals(action)) {
            comment(context, dataResp, postModel.pid);
        } else if ("clickReplyComment".equals(action)) {
            comment(context, dataResp, postModel.pid);
        } else if ("clickFollow".equals(action)) {
            followUser(context, dataResp, postModel.is_follow);
        } else if ("clickTagsName".equals(action)) {
            launchTopic(context, postModel.theme_tag_id);
        } else if ("clickMorePraise".equals(action)) {
            PraisePeopleActivity.launch(context, dataResp.tid+"",1);
        }else if ("login".equals(action)) {
            // Only the login check runs, and its boolean result is ignored.
            LoginUtil.checkLogin(context);
        } else if ("clickMoreComment".equals(action)) {
            moreComment(context, dataResp, postModel.pid);
        } else if ("clickDeleteFloor".equals(action)) {
            deleteFloor(context, dataResp, postModel.pid);
        }
    }

}
