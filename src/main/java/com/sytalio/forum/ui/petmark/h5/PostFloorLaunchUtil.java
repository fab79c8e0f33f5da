/*
 * Turns floor-page actions into app behavior. execute reads the action from a PostFloorClickEvent
 * and calls a static helper that opens a screen, sends a like, or deletes a floor or reply after
 * confirmation. All helpers work on one PetMarkArticleFloorModel, which supplies the author, floor
 * pid and thread id. The event model adds the commenter uid, images and reply cid. A successful
 * like updates that model in place and announces the new state with a PetMarkFloorEvent on
 * EventBus.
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
import com.gm.login.utils.LoginUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.award.AwardModel;
import com.sytalio.forum.entity.delete.DeleteContentReq;
import com.sytalio.forum.entity.petmark.PetMarkArticleFloorModel;
import com.sytalio.forum.entity.petmark.PetMarkPraiseReq;
import com.sytalio.forum.event.PetMarkFloorEvent;
import com.sytalio.forum.ui.setting.ReportActivity;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.data.DeleteUtil;
import com.sytalio.forum.views.PublishToast;
import com.sytalio.forum.views.activity.CommonImagePreViewActivity;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONObject;

public class PostFloorLaunchUtil {


    public static void userAvatar(Context context, String userId) {
        UserCenterActivity.launch(context, userId);

    }


    public static void images(Context context, ArrayList<String> imageList, int current) {
        CommonImagePreViewActivity.launch(context, imageList, current);

    }


    /**
     * Opens ReportActivity only when LoginUtil.checkLogin reports true. The fixed "2" is passed
     * through unchanged.
     */
    public static void report(Context context, String toUid, String pid) {
        if (LoginUtil.checkLogin(context)) {
            ReportActivity.launch(context, pid, toUid, "2");
        }
    }

    /**
     * Toggles the like on the floor itself: isLike 1 sends an unlike and 0 sends a like. info_type
     * is always 2, and tid comes from the caller, not the model.
     */
    public static void praise(final Context context,
                              final PetMarkArticleFloorModel dataResp, final int isLike, int tid) {

        if (!LoginUtil.checkLogin(context)) return;

        PetMarkPraiseReq req = new PetMarkPraiseReq();
        req.setPid(dataResp.pid + "");
        req.setTid(tid + "");
        req.setLike(isLike != 1);//islike   1:已赞   0:未赞
        req.info_type = (2);

        // The event is built before the request, so the callback only has to fill in isPraise. It
        // carries the floor pid as text.
        final PetMarkFloorEvent petMarkFloorEvent=new PetMarkFloorEvent();
        petMarkFloorEvent.pid= dataResp.pid + "";

        GMNetRequest.getInstance().post(context, req, new GMApiHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is parsed here because onSuccess is overridden without calling super.
                // Both wrapper strings are stripped, and a missing key throws into the catch.
                String respStr = new String(responseBody).replace("for (;;);", "").replace("end;;;", "");
                LogUtil.d("resp : %s", respStr);
                try {
                    JSONObject jsonObject = new JSONObject(respStr);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    String result = jsonObject.getString("data");
                    if (10000 == code) {

                        // Example: on success, isLike 1 sets like to false and isPraise to 0,
                        // while isLike 0 sets like to true and isPraise to 1.
                        if (isLike == 1) {
                            dataResp.setLike(false);
                            petMarkFloorEvent.isPraise=0;
                        } else {
                            petMarkFloorEvent.isPraise=1;
                            dataResp.setLike(true);
                        }

                        // Posted before the award toast, so subscribers see the change even if
                        // award parsing then fails and reports 8989.
                        EventBus.getDefault().post(petMarkFloorEvent);
                        // The award toast appears only for a new like whose data is not the
                        // literal "[]".
                        if (!"[]".equals(result) && isLike == 0) {
                            AwardModel awardModel = JsonUtil.getInstance().jsonStr2Model(result, AwardModel.class);
                            LogUtil.d("awardModel %s", awardModel.toString());
                            PublishToast.showLikeAwardToast(GlobalContext.getContext(), awardModel.award, awardModel.integral);
                        }


                    } else {
                        // Codes other than 10000 skip both the model update and the event.
                        onGMFail(new ResultModel(code, message));
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    onGMFail(new ResultModel(8989, "数据解析异常"));
                }
            }

            @Override
            public void onGMSuccess(Object obj) {

            }
        });
    }


    /**
     * Deletes reply cid under this floor after confirmation, sending request type 17 with the
     * floor's tid.
     */
    public static void deleteReply(final Context mContext,  final String cid, final PetMarkArticleFloorModel dataResp) {
        GMAlertDialogUtil.showAlertDialog(mContext, ResUtil.getString(R.string.del_post_floor_reply), new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
            @Override
            public void onSureClick() {


                DeleteContentReq deleteContentReq = new DeleteContentReq();
                deleteContentReq.tid = dataResp.tid + "";
                deleteContentReq.cid = cid;


                deleteContentReq.type = 17;
                deleteContentReq.httpData(mContext, new GMApiHandler<ResultModel>() {
                    @Override
                    public void onGMSuccess(ResultModel resultModel) {
                        // The toast shows before local removal. DeleteUtil receives the thread id,
                        // floor pid and reply cid, all as strings.
                        GMToastUtil.showToast("删除成功");

                        DeleteUtil.deletePetMarkArticleReply(dataResp.tid + "", dataResp.pid + "", cid);

                    }
                });
            }

            @Override
            public void onCancelClick() {

            }
        });
    }
    /**
     * Same flow as PostDetailLaunchUtil.deleteFloor, with type 16 and pid as cid. Here the thread
     * id comes from this floor model and is passed to DeleteUtil as a string.
     */
    public static void deleteFloor(final Context mContext, final String pid, final PetMarkArticleFloorModel dataResp) {
        GMAlertDialogUtil.showAlertDialog(mContext, ResUtil.getString(R.string.del_post_floor), new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
            @Override
            public void onSureClick() {


                DeleteContentReq deleteContentReq = new DeleteContentReq();
                deleteContentReq.tid = dataResp.tid + "";
                deleteContentReq.cid = pid;

                deleteContentReq.type = 16;
                deleteContentReq.httpData(mContext, new GMApiHandler<ResultModel>() {
                    @Override
                    public void onGMSuccess(ResultModel resultModel) {
                        DeleteUtil.deletePetMarkArticleFloor(dataResp.tid + "", pid);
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
     * Dispatches on the exact action string and ignores unmatched actions. Avatar and report use
     * the floor author from dataResp. clickCommenter, images and the deletes use ids from the
     * event model.
     */
    public static void execute(PostFloorClickEvent event, Context context, PetMarkArticleFloorModel dataResp,int tid) {
        PostFloorEventModel postModel = event.model;
        String action = postModel.action;

        if("clickUserAvatar".equals(action)){
            userAvatar(context, dataResp.authorid + "");
        }
        else if("clickContentImage".equals(action)){
            images(context, postModel.images,postModel.current);
        }else if("clickReport".equals(action)){
            report(context, dataResp.authorid + "", dataResp.pid + "");
        }else if("clickLike".equals(action)){
            praise(context,dataResp,postModel.isLike,tid);
        }
        else if("clickCommenter".equals(action)){
            userAvatar(context, postModel.uid);
        }
        else if("clickDeleteFloor".equals(action)){
            deleteFloor(context,postModel.pid,dataResp);
        }
        else if("clickDeleteFloorReply".equals(action)){
            deleteReply(context,postModel.cid,dataResp);
        }

    }

}
