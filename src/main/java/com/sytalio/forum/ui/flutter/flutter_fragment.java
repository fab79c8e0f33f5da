/*
 * Hosts a Flutter screen inside a native fragment and bridges Dart calls to the native app. A
 * caller first stores the initial route and a parameter string through the static launch method,
 * and onCreateView later reads them to build the FlutterView. The fragment then opens an event
 * stream that hands the stored parameter string to Dart, and a method channel whose handler maps
 * Dart method names to native screens, user and pet-type replies, or a mini program share. ROUTE,
 * PARAMS and resultInfo are static, so every instance sees the values of the most recent launch or
 * call.
 */
package com.sytalio.forum.ui.flutter;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.LogUtil;
import com.gm.lib.data.UserPreference;
import com.gm.lib.utils.GMStrUtil;
import com.gm.login.utils.LoginUtil;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.common.models.weixinShareMinigram;
import com.sytalio.forum.entity.club.SendPostNewReq;
import com.sytalio.forum.entity.homepage.BaseTypeModel;
import com.sytalio.forum.ui.ask.detail.VideoPreViewActivity;
import com.sytalio.forum.ui.goods_detail.GoodsDetailsActivity;
import com.sytalio.forum.ui.main.MainActivity;
import com.sytalio.forum.ui.petmark.PetMakVideoDetailActivity;
import com.sytalio.forum.ui.petmark.PetMarkArticleDetailActivity;
import com.sytalio.forum.ui.search.SearchActivity;
import com.sytalio.forum.ui.tab_club.NewEditPostActivity;
import com.sytalio.forum.ui.tab_club.PostDetailNewActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.flutter.facade.Flutter;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterView;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class flutter_fragment extends Fragment {
    /**
     * Parameter text sent to Dart each time the event stream is listened to; being static, the
     * last launch call wins for every instance.
     */
    private static String PARAMS = "";
    /**
     * Initial Flutter route, read only once, when onCreateView builds the view.
     */
    private static String ROUTE = "";
    /**
     * Method channel name; the Dart side must use the same string or its calls never reach the
     * handler below.
     */
    private static final String CHANNEL = "sytalio_flutter_channel";
    /**
     * Result of the most recent method call, overwritten on every call that arrives on the
     * channel.
     */
    private static MethodChannel.Result resultInfo;

    public flutter_fragment() {
    }

    /**
     * Only stores the route and parameters in the static fields; nothing is shown here, and the
     * values take effect only when a fragment next creates its view.
     */
    public static void launch(Context context, String route, String params) {
        ROUTE = route;
        PARAMS = params;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // ROUTE is read at this moment, so launch must have run before the fragment's view is
        // created, otherwise the route from an earlier launch, or the empty default, is used.
        FlutterView flutterView = Flutter.createView(
                this.getActivity(),
                getLifecycle(),
                ROUTE
        );
        // Both channels are registered before the view is returned, so handlers exist by the time
        // Dart code starts sending.
        registerEventChannel(flutterView);
        registerMethodChannel(flutterView);
        // FlutterView draws on its own surface; putting that surface on top of the window and
        // giving it a transparent pixel format lets areas Flutter leaves clear show what lies
        // beneath.
        flutterView.setZOrderOnTop(true);
        flutterView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        return flutterView;
    }

    /**
     * Sets the one handler for all method calls on CHANNEL; each call is dispatched on
     * methodCall.method, and only the user and pet-type branches reply with a value.
     */
    private void registerMethodChannel(FlutterView flutterView) {
        MethodChannel methodChannel = new MethodChannel(flutterView, CHANNEL);
        methodChannel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
                resultInfo = result;
                LogUtil.d("[whx]--flutter-2--" + methodCall.method);
                switch (methodCall.method) {
                    // checkLogin decides whether the user counts as logged in; only then is the
                    // user JSON sent back, otherwise this branch sends no reply on result.
                    case "goLogin":
                        boolean isLogin = LoginUtil.checkLogin(getContext());
                        if (isLogin) {
                            methodChannelGetUser(result);
                        }
                        break;
                    case "getUser":
                        methodChannelGetUser(result);
                        break;
                    // Expects a non-null action and an integer type, since action.equals and
                    // unboxing type would throw otherwise; title and url are built with "" + so a
                    // missing value becomes the text "null".
                    case "goNativePage":
                        LogUtil.d("[whx]--flutter-fragment");
                        String action = methodCall.argument("action");
                        int type = methodCall.argument("type");
                        String title = "" + methodCall.argument("title");
                        String url = "" + methodCall.argument("url");
                        BaseTypeModel mType = new BaseTypeModel();
                        // For the "page" action the incoming type is remapped before launch: 1
                        // becomes 3, 6 becomes 2, 3 or 8 become 5, and any other value leaves
                        // BaseTypeModel's own default type; for example type 6 with url "x"
                        // launches with type 2.
                        if (action.equals("page")) {
                            url = "" + url;
                            if (type == 1) {
                                mType.type = 3;
                            }
                            if (type == 6) {
                                mType.type = 2;
                            }
                            if (type == 8 || type == 3) {
                                mType.type = 5;
                            }
                            mType.launch(getContext(), url, title);
                        } else if (action.equals("scene")) {
                            // For "scene" the url is treated as a numeric id and packed with type
                            // and title into JSON by getSceneJsonObject, which is passed to
                            // flutter_activity with the "/scene" route.
                            String mSceneJson = getSceneJsonObject(type, url, title);
                            flutter_activity.launch(getContext(), "/scene", mSceneJson);
                        } else {
                            // Any other action passes the Dart type through unchanged.
                            mType.type = type;
                            mType.launch(getContext(), url, title);
                        }
                        break;
                    case "sendPost":
                        // The analytics event is recorded before the editor opens; the ask branch
                        // below does the same with its own event name.
                        AnalysisUtil.onEvent(getContext(), "CLICK_PUBLISH_POST");
                        //发布帖子
                        NewEditPostActivity.launchMain(getContext(), SendPostNewReq.PUBLISH_THREAD);
                        break;
                    case "sendFreeAsk":
                        AnalysisUtil.onEvent(getContext(), "CLICK_PUBLISH_ASK");
                        //发布免费提问
                        NewEditPostActivity.launchMain(getContext(), SendPostNewReq.PUBLISH_ASK);
                        break;
                    case "postDetail":
                        //帖子详情
                        int mClubId = methodCall.argument("tid");
                        PostDetailNewActivity.launch(getContext(), mClubId + "");
                        break;
                    case "askFreeDetail":
                        //免费提问帖子详情
                        int mClubId1 = methodCall.argument("id");
                        PostDetailNewActivity.launch(getContext(), mClubId1 + "");
                        break;
                    case "askDetail":
                        //提问帖子详情
                        int mClubId2 = methodCall.argument("id");
                        PostDetailNewActivity.launch(getContext(), mClubId2 + "");
                        break;
                    case "goodsDetail":
                        // Unlike the post branches, the id is first turned into text and parsed
                        // with FormatUtil.str2Int, so it is read through its text form whether
                        // Dart sends a number or a string.
                        int goodid = FormatUtil.str2Int("" + methodCall.argument("id"));
                        GoodsDetailsActivity.launch(getContext(), goodid);
                        break;
                    case "chongjiahaoArticleDetail":
                        //宠佳号-文章
                        int articleID = methodCall.argument("id");
                        PetMarkArticleDetailActivity.launch(getContext(), articleID + "");
                        break;
                    case "chongjiahaoVideoDetail":
                        //宠佳号-视频
                        int videoID = methodCall.argument("id");
                        PetMakVideoDetailActivity.launch(getContext(), videoID + "");
                        break;
                    case "getSearchPage":
                        //搜索页面
                        SearchActivity.launch(getContext());
                        break;
                    case "getDogOrCatType":
                        // 判读选中小狗还是小猫
                        getChooseSceneType(result);
                        break;
                    case "homePage":
                        //首页
                        MainActivity.launch(getContext());
                        break;
                    case "shareWXMiniPrograme":
                        // 微信分享小程序
                        String title_mini = ""; // title
                        String imgUrl_mini = ""; // 图片
                        String shareType = methodCall.argument("type");
                        String WXPath = ""; // 跳转路径
                        // 秒杀
                        if (FormatUtil.str2Int(shareType) == 1) {
                            title_mini = methodCall.argument("goods_name");
                            imgUrl_mini = methodCall.argument("goods_img");
                            String identificationID  = methodCall.argument("identification_id");
                            int advertiseId = methodCall.argument("aid");
                            // 秒杀分享规则：/pages/mall/goods-bargain/detail/detail?id={{id}}&aid={{aid}}
                            WXPath = "/pages/mall/goods-bargain/detail/detail" + "?id=" + identificationID + "&aid=" + advertiseId ;
                        }
                        // 拼团
                        if (FormatUtil.str2Int(shareType) == 2) {
                            title_mini = methodCall.argument("goods_name");
                            imgUrl_mini = methodCall.argument("goods_img");
                            String code  = methodCall.argument("code");
                            int oid = methodCall.argument("oid");
                            // 拼团分享规则：/pages/mall/group-buying/detail/detail?id={{oid}}&code={{code}}
                            WXPath = "/pages/mall/group-buying/detail/detail" + "?id=" + oid + "&code=" + code;
                        }
                        // 选场景 对应的是 场景版式 的跳转
                        if (FormatUtil.str2Int(shareType) == 3) {
                            // Types 3 to 5 set the shared static Gid before sharing; types 1 and 2
                            // leave it at whatever an earlier call or other code set.
                            weixinShareMinigram.Gid = "MINI_PROGRAM_ORIGINAL_ID";
                            title_mini = methodCall.argument("share_title");
                            imgUrl_mini = methodCall.argument("share_img");
                            int sid = methodCall.argument("sid");
                            int sType = methodCall.argument("sType");
                            int petType = methodCall.argument("petType");
                            // sType 57 builds the scene list path with the title appended as
                            // given, 58 the sub-list path; any other sType leaves WXPath empty.
                            if (sType == 57) { // 场景列表
                            // 分享规则：/pages/scenepackage/pages/scene-category/scene-category?id=xxx&name=xxx&pet_type={{atype}}
                                WXPath = "/pages/scenepackage/pages/scene-category/scene-category" + "?id=" + sid + "&name=" + title_mini + "&pet_type=" + petType;
                            } else if (sType == 58) { // 场景子列表
                                // 分享规则：pages/scenepackage/pages/subcategory/subcategory?id={{id}}
                                WXPath = "/pages/scenepackage/pages/subcategory/subcategory" + "?id=" + sid;
                            }
                        }

                        // 场景内容列表页
                        if (FormatUtil.str2Int(shareType) == 4) {
                            weixinShareMinigram.Gid = "MINI_PROGRAM_ORIGINAL_ID";
                            title_mini = methodCall.argument("share_title");
                            imgUrl_mini = methodCall.argument("share_img");
                            // 场景内容列表页
                            int sid = methodCall.argument("sid");
                            // 分享规则：/pages/scenepackage/pages/scene-detail/scene-detail?id={{id}}&name=xxx
                            WXPath = "/pages/scenepackage/pages/scene-detail/scene-detail" + "?id=" + sid + "&name=" + title_mini;
                        }
                        // 人型版式
                        if (FormatUtil.str2Int(shareType) == 5) {
                            weixinShareMinigram.Gid = "MINI_PROGRAM_ORIGINAL_ID";
                            title_mini = methodCall.argument("share_title");
                            imgUrl_mini = methodCall.argument("share_img");
                            // 人型版式
                            int sid = methodCall.argument("sid");
                            // 分享规则：/pages/scenepackage/pages/body/body?id={{id}}&name=xxx
                            WXPath = "/pages/scenepackage/pages/body/body" + "?id=" + sid + "&name=" + title_mini;
                        }


                        // A new share helper is built for each call, bound to the current context.
                        weixinShareMinigram mShareUtils = new weixinShareMinigram(getContext());
                        mShareUtils.shareToMiniWX(WXPath, title_mini, imgUrl_mini);
                        LogUtil.d("[whx]---shareStatus-4-");
                        break;
                    case "getVideoPlayer":
                        // 播放播控器
                        String mVideoUrl  = methodCall.argument("url");
                        // Opens the preview only when a non-empty url was sent; otherwise nothing
                        // happens and no reply is sent.
                        if (!GMStrUtil.isEmpty(mVideoUrl)) {
                            VideoPreViewActivity.launch(getContext(), mVideoUrl,"");
                        }
                        break;
                    default:
                        // Only unknown method names get notImplemented; the navigation branches
                        // return without sending any reply.
                        result.notImplemented();
                        break;
                }
            }
        });
    }

    /**
     * Reports the selected pet type to Dart as JSON text: a MainActivity value of 0 or 1 becomes
     * "1", any other value "5", so a value of 2 replies {"pet_type": "5"}; toString(1) indents
     * with one space, and a JSONException replies with an empty string.
     */
    private void getChooseSceneType(MethodChannel.Result result) {
        JSONObject mJsonType = new JSONObject();
        String mJsonString = "";
        try {
            int mPetType = MainActivity.getChooseSceneType();
            if (mPetType == 1 || mPetType == 0){
                mJsonType.put("pet_type", "1");
            } else {
                mJsonType.put("pet_type", "5");
            }
            mJsonString = mJsonType.toString(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result.success(mJsonString);
    }

    /**
     * Sends the stored uid and token as JSON text; a uid that FormatUtil.str2Int reads as 0 or
     * less is replaced by "0", so "123" stays "123"; if building the JSON throws, an empty string
     * is sent.
     */
    private void methodChannelGetUser(MethodChannel.Result result) {
        JSONObject obj = new JSONObject();
        String jsonString = "";
        try {
            String uid = UserPreference.getInstance().getUserUid();
            obj.put("uid", FormatUtil.str2Int(uid) > 0 ? uid : "0");
            obj.put("token", UserPreference.getInstance().getToken());
            jsonString = obj.toString(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result.success(jsonString);
    }

    /**
     * Opens the "sytalio_flutter_stream" event channel: each listen pushes the current PARAMS
     * once, and cancelling does nothing, so no further events follow.
     */
    private void registerEventChannel(FlutterView flutterView) {
        EventChannel eventChannel = new EventChannel(flutterView, "sytalio_flutter_stream");
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object o, EventChannel.EventSink eventSink) {
                eventSink.success(PARAMS);
            }

            @Override
            public void onCancel(Object o) {

            }
        });
    }

    /**
     * Builds the JSON handed to the "/scene" route: url is parsed as the numeric id and fromNative
     * is 2 only for type 59, else 1; for example type 59, url "42", title "T" give title "T", id
     * 42, type 59, fromNative 2, while a JSONException returns an empty string.
     */
    public static String getSceneJsonObject(int type, String url, String title) {
        JSONObject mJsonType = new JSONObject();
        String mJsonString = "";
        int mFromNative = 1;
        if (type == 59) {
            mFromNative = 2;
        }
        try {
            mJsonType.put("title", title);
            mJsonType.put("id", FormatUtil.str2Int(url));
            mJsonType.put("type", type);
            mJsonType.put("fromNative", mFromNative);

            mJsonString = mJsonType.toString(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mJsonString;
    }

    /**
     * This and the next three overrides call the framework first and then report the same hidden,
     * pause, resume or visibility change to the GrowingIO agent.
     */
    @Override
    public void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        VdsAgent.onFragmentHiddenChanged(this, z);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        VdsAgent.setFragmentUserVisibleHint(this, z);
    }
}
