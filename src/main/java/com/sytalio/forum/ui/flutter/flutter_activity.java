/*
 * Runs a Flutter screen inside an Android activity and bridges it to the app's native pages over
 * one method channel and one event channel. The static launch method stores a route and a params
 * string, which createFlutterView and the event channel read later. Dart calls on the method
 * channel do one of three things: open native activities, answer with JSON strings built from the
 * user, location or pet-type state, or keep the Result to answer later. The picker Result is
 * answered through an EventBus photo event. The static resultInfo is answered by the payment and
 * share callbacks. EventBus registration lasts from onCreate to onDestroy.
 */
package com.sytalio.forum.ui.flutter;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.WindowManager;

import com.baidu.location.BDLocation;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.lib.data.UserPreference;
import com.gm.lib.utils.GMStrUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.photo.choose.bean.PublishType;
import com.gm.photo.choose.event.SelectedPhotoEvent;
import com.gm.photo.choose.ui.SelectedPhotoActivity;
import com.sytalio.forum.common.models.weixinShareMinigram;
import com.sytalio.forum.entity.address.AddressResp;
import com.sytalio.forum.entity.cart.CartGoodsModel;
import com.sytalio.forum.entity.cart.MycartResp;
import com.sytalio.forum.entity.category.BrandstreetResp;
import com.sytalio.forum.entity.club.SendPostNewReq;
import com.sytalio.forum.entity.homepage.BaseTypeModel;
import com.sytalio.forum.entity.homepage.PetGotTalentResp;
import com.sytalio.forum.entity.tag.TagModel;
import com.sytalio.forum.event.TagEvent;
import com.sytalio.forum.event.UpdateFollowedListEvent;
import com.sytalio.forum.ui.address.AddressListActivity;
import com.sytalio.forum.ui.address.data.AddressStatus;
import com.sytalio.forum.ui.ask.detail.VideoPreViewActivity;
import com.sytalio.forum.ui.coupon.MyCouponActivity;
import com.sytalio.forum.ui.goods_detail.GoodsDetailsActivity;
import com.sytalio.forum.ui.main.MainActivity;
import com.sytalio.forum.ui.main.util.MainActivityStateUtil;
import com.sytalio.forum.ui.order.OrderDetailActivity;
import com.sytalio.forum.ui.order.OrderSubmitSuccessActivity;
import com.sytalio.forum.ui.order.PayCenterActivity;
import com.sytalio.forum.ui.petmark.PetMakVideoDetailActivity;
import com.sytalio.forum.ui.petmark.PetMarkArticleDetailActivity;
import com.sytalio.forum.ui.search.SearchActivity;
import com.sytalio.forum.ui.tab_club.NewEditPostActivity;
import com.sytalio.forum.ui.tab_club.PostDetailNewActivity;

import de.greenrobot.event.EventBus;

import io.flutter.app.FlutterActivity;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;
import io.flutter.view.FlutterMain;
import io.flutter.view.FlutterNativeView;
import io.flutter.view.FlutterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class flutter_activity extends FlutterActivity {

    /**
     * The Dart side must open a MethodChannel with this same name, or its calls never reach the
     * handler registered below.
     */
    private static final String CHANNEL = "sytalio_flutter_channel";
    /**
     * ROUTE and PARAMS are static, so every launch overwrites them for whichever instance reads
     * them next. Both stay empty strings if the activity is started without launch.
     */
    private static String ROUTE = "";
    private static String PARAMS = "";
    /**
     * Holds the most recently created instance. onDestroy does not reset it.
     */
    public static FlutterActivity fInstance;
    /**
     * This field is static so that the static methodChannelShareResult can answer the stored call
     * without an activity reference.
     */
    private static MethodChannel.Result resultInfo;
    /**
     * Holds a pickerImage call that is waiting for a photo. It is cleared after its single answer.
     */
    private MethodChannel.Result pickerResult;

    /**
     * The route and params are assigned right after the start request rather than passed in the
     * intent. createFlutterView and onListen read them from the static fields.
     */
    public static void launch(Context context, String route, String params) {
        ActivityUtil.startActivity(context, flutter_activity.class);
        ROUTE = route;
        PARAMS = params;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Flutter initialization must start before super.onCreate, because FlutterActivity's
        // onCreate builds the view through createFlutterView.
        FlutterMain.startInitialization(this);
        super.onCreate(savedInstanceState);
        fInstance = this;
        // 注册所有插件
        GeneratedPluginRegistrant.registerWith(this);
        // Both channels are bound to getFlutterView(), which exists only after super.onCreate has
        // run. Keep them below it.
        registerEventChannel();
        registerMethodChannel();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Registration allows onEvent to receive SelectedPhotoEvent. It is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 选好的图片路径回传给 Dart 的 pickerImage
     */
    public void onEvent(SelectedPhotoEvent event) {
        // Type 12 is the from-type that pickerImage passes to the picker, so picks started
        // elsewhere are ignored. Only the first path is sent. For example, paths ["/a.jpg"] answer
        // Dart with "/a.jpg". Clearing pickerResult stops a second event from answering the same
        // call twice.
        if (event.fromType == 12 && pickerResult != null) {
            pickerResult.success(event.selectedPaths.get(0));
            pickerResult = null;
        }
    }

    @Override
    public FlutterView createFlutterView(Context context) {
        WindowManager.LayoutParams matchParent = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        FlutterNativeView nativeView = createFlutterNativeView();
        FlutterView flutterView = new FlutterView(this, null, nativeView);
        // The route comes from the last launch call. It is empty if launch was never used.
        flutterView.setInitialRoute(ROUTE);
        flutterView.setLayoutParams(matchParent);
        // Together with the translucent holder format, this draws the Flutter surface above the
        // window so transparent Dart areas show through.
        flutterView.setZOrderOnTop(true);
        flutterView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(flutterView);
        return flutterView;

    }

    /**
     * 注册MethodChannel
     */
    private void registerMethodChannel() {
        // Every Dart call lands here on the main thread. Cases that neither answer nor store the
        // Result leave the Dart future unanswered.
        new MethodChannel(getFlutterView(), CHANNEL).setMethodCallHandler(
                new MethodChannel.MethodCallHandler() {
                    //Dart回调Native逻辑
                    @Override
                    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                        // Only the latest payCenter or shareWXMiniPrograme Result is kept.
                        // methodChannelGetOrderPaySuccess and methodChannelShareResult answer it.
                        if ("payCenter".equals(call.method) || "shareWXMiniPrograme".equals(call.method)) {
                            resultInfo = result;
                        }
                        switch (call.method) {
                            case "homePage":
                                MainActivity.launch(flutter_activity.this);
                                break;
                            case "getLocation":
                                methodChannelGetLocation(result);
                                break;
                            case "goLogin":
                                // The user data is returned only when checkLogin reports a login.
                                // Otherwise this call gets no answer from this handler.
                                if (LoginUtil.checkLogin(flutter_activity.this)) {
                                    methodChannelGetUser(result);
                                }
                                break;
                            case "getUser":
                                methodChannelGetUser(result);
                                break;
                            case "getSearchPage":
                                SearchActivity.launch(flutter_activity.this);
                                break;
                            case "pickerImage":
                                // The picker is limited to one photo and starts with no selection.
                                // Its SelectedPhotoEvent (from type 12) answers this call with the
                                // picked path.
                                pickerResult = result;
                                SelectedPhotoActivity.launch(flutter_activity.this, PublishType.PHOTO, 1, new ArrayList<String>(), 12);
                                break;
                            case "payCenter":
                                // The aid arrives as a string and is turned into an int. goodsInfo
                                // must be a list of maps for decodeGoodsInfo. The Result is kept
                                // in resultInfo for methodChannelGetOrderPaySuccess.
                                String aid = call.argument("aid");
                                List goodsInfo = call.argument("goodsInfo");
                                String grouponNum = (String)call.argument("groupon_num");
                                decodeGoodsInfo(goodsInfo,grouponNum,FormatUtil.str2Int(aid));
                                break;
                            case "goodsDetail":
                                // Passing the argument through String.valueOf lets either a number
                                // or a string id work. For example, 42 or "42" both become 42.
                                int goodsId = FormatUtil.str2Int(String.valueOf((Object) call.argument("id")));
                                GoodsDetailsActivity.launch(flutter_activity.this, goodsId);
                                break;
                            case "getDogOrCatType":
                                getChooseSceneType(result);
                                break;
                            case "getMallIndex":
                                MainActivity.launch(flutter_activity.this, 3);
                                break;
                            case "myCouponList":
                                MyCouponActivity.launch(flutter_activity.this);
                                break;
                            case "sendPost":
                                NewEditPostActivity.launchMain(flutter_activity.this, SendPostNewReq.PUBLISH_THREAD);
                                break;
                            case "sendFreeAsk":
                                NewEditPostActivity.launchMain(flutter_activity.this, SendPostNewReq.PUBLISH_ASK);
                                break;
                            case "myAddress":
                                // The Result travels into the address list, where the chosen
                                // address is sent back through methodChannelGetMyAddress.
                                AddressListActivity.launch(flutter_activity.this, AddressStatus.TYPE_CHOOSE, -1, result);
                                break;
                            case "balance":
                                // A cast like (int) on an argument needs Dart to send an integer.
                                // A string or null here throws instead of launching the page.
                                int  orderId = (int)call.argument("id");
                                OrderSubmitSuccessActivity.launch(flutter_activity.this,orderId+"", 1, 1);
                                break;
                            case "orderDetail":
                                int  oid = (int)call.argument("id");
                                OrderDetailActivity.launch(flutter_activity.this,oid+"");
                                break;
                            case "chongjiahaoVideoDetail":
                                int  idVideo = (int)call.argument("id");
                                PetMakVideoDetailActivity.launch(flutter_activity.this,idVideo+"");
                                break;
                            case "chongjiahaoArticleDetail":
                                int  idArticle = (int)call.argument("id");
                                PetMarkArticleDetailActivity.launch(flutter_activity.this,idArticle+"");
                                break;
                            case "postDetail":
                                // postDetail, askFreeDetail and askDetail all open the same post
                                // detail page. Only the argument key differs: tid versus id.
                                int  tid = (int)call.argument("tid");
                                PostDetailNewActivity.launch(flutter_activity.this,String.valueOf(tid));
                                break;
                            case "askFreeDetail":
                                int  id = (int)call.argument("id");
                                PostDetailNewActivity.launch(flutter_activity.this,String.valueOf(id));
                                break;
                            case "askDetail":
                                int  askid = (int)call.argument("id");
                                PostDetailNewActivity.launch(flutter_activity.this,String.valueOf(askid));
                                break;
                            case "getVideoPlayer":
                                String p = (String)call.argument("url");
                                // An empty or null url opens nothing and sends no result.
                                if(!GMStrUtil.isEmpty(p)) {
                                    VideoPreViewActivity.launch(flutter_activity.this,p, "");
                                }
                                break;
                            case "goBack":
                                // An empty PetGotTalentResp is posted so listeners of
                                // UpdateFollowedListEvent hear of the exit, then the page closes.
                                PetGotTalentResp petGotTalentResp = new PetGotTalentResp();
                                EventBus.getDefault().post(new UpdateFollowedListEvent(petGotTalentResp));
                                finish();
                                break;
                            case "getAtUserInfo":
                                int   atUid = (int)call.argument("uid");
                                String atUserName = (String)call.argument("nickname");
                                // The picked user is handed to native listeners through EventBus
                                // rather than through the Result, and the Flutter page closes.
                                PetGotTalentResp atUserId = new PetGotTalentResp();
                                atUserId.uid = atUid+"";
                                atUserId.nickname = atUserName;
                                EventBus.getDefault().post(new UpdateFollowedListEvent(atUserId));
                                finish();
                                break;
                            case "getTagInfo":
                                int tagId = (int)call.argument("tag_id");
                                String tagName = (String)call.argument("tag_name");
                                int isMain = (int)call.argument("is_main_page");
                                TagModel model = new TagModel();
                                model.id = tagId;
                                model.name = tagName;
                                model.is_main_page = isMain;
                                // TagSelected is an inner class, so it is created through a
                                // TagEvent instance. Listeners receive the chosen tag, then the
                                // page closes.
                                EventBus.getDefault().post(new TagEvent().new TagSelected(model));
                                finish();
                                break;
                            case "shareWXMiniPrograme":
                                // The type string chooses how the mini program path is built.
                                // Types outside 1 to 5 still call shareToMiniWX, with an empty
                                // path, name and image. For example, type "2" with oid 15 and code
                                // "ab" gives the path
                                // /pages/mall/group-buying/detail/detail?id=15&code=ab.
                                String type = (String)call.argument("type");
                                String path = "";
                                String name = "";
                                String imgURL = "";
                                if(FormatUtil.str2Int(type) == 1){
                                    name = (String)call.argument("goods_name");
                                    imgURL = (String)call.argument("goods_img");
                                    String id1 = (String)call.argument("identification_id");
                                    String aid1 = "" +(int)call.argument("aid");
                                    path = "/pages/mall/goods-bargain/detail/detail?id="+ id1+"&aid="+aid1;
                                }
                                if(FormatUtil.str2Int(type) == 2){
                                    name = (String)call.argument("goods_name");
                                    imgURL = (String)call.argument("goods_img");
                                    String id2 = "" + (int)call.argument("oid");
                                    String code = (String)call.argument("code");
                                    path = "/pages/mall/group-buying/detail/detail?id="+ id2+"&code="+code;
                                }
                                if(FormatUtil.str2Int(type) == 3){
                                    // Gid is set only for types 3 to 5. Types 1 and 2 keep
                                    // whatever value the static field already holds.
                                    weixinShareMinigram.Gid = "gh_placeholder";
                                    name = (String)call.argument("share_title");
                                    imgURL = (String)call.argument("share_img");
                                    int sid1 = (int)call.argument("sid");
                                    int sType1 = (int)call.argument("sType");
                                    int petType = (int)call.argument("petType");
                                    // Only sType 57 and 58 build a path. Any other sType leaves
                                    // the path empty.
                                    if(sType1 ==57){
                                        path = "/pages/scenepackage/pages/scene-category/scene-category?id="+sid1+"&name="+name+"&pet_type="+petType;
                                    }else if(sType1 == 58){
                                        path = "/pages/scenepackage/pages/subcategory/subcategory?id="+sid1;
                                    }
                                }
                                if(FormatUtil.str2Int(type) == 4){
                                    weixinShareMinigram.Gid = "gh_placeholder";
                                    name = (String)call.argument("share_title");
                                    imgURL = (String)call.argument("share_img");
                                    int sid2 = (int)call.argument("sid");
                                    path = "/pages/scenepackage/pages/scene-detail/scene-detail?id="+sid2+"&name="+name;
                                }
                                if(FormatUtil.str2Int(type) == 5){
                                    weixinShareMinigram.Gid = "gh_placeholder";
                                    name = (String)call.argument("share_title");
                                    imgURL = (String)call.argument("share_img");
                                    int sid3 = (int)call.argument("sid");
                                    path = "/pages/scenepackage/pages/body/body?id="+sid3+"&name="+name;
                                }
                                // The outcome of the share comes back later through
                                // methodChannelShareResult, which answers the resultInfo stored
                                // above.
                                weixinShareMinigram sharePrograme =  new weixinShareMinigram(flutter_activity.this);
                                sharePrograme.shareToMiniWX(path,name,imgURL);
                                break;
                            case "goNativePage":
                                // The action argument must not be null, because equals is called
                                // on it. The url argument is an int that becomes the page item
                                // string.
                                final String action = (String)call.argument("action");
                                final int pageItem = (int)call.argument("url");
                                final int pageType = (int)call.argument("type");
                                final String pageTitle = (String)call.argument("title");
                                BaseTypeModel homePage = new BaseTypeModel();
                                // For action "page", the Dart page types are mapped as follows: 1
                                // to 3, 6 to 2, and both 8 and 3 to 5. Any other type leaves
                                // homePage.type at its default. For any other action the type
                                // passes through unchanged. For example, action "page" with type 8
                                // and url 30 launches type 5 with item "30".
                                if(action.equals("page")){
                                    if(pageType == 1){
                                        homePage.type = 3;
                                    }
                                    if(pageType ==6){
                                        homePage.type = 2;
                                    }
                                    if(pageType == 8){
                                        homePage.type = 5;
                                    }
                                    if(pageType ==3){
                                        homePage.type = 5;
                                    }
                                }else{
                                    homePage.type = pageType;
                                }
                                homePage.launch(flutter_activity.this,pageItem+"",pageTitle);
                                break;
                            default:
                                // Unknown method names are reported as not implemented, so the
                                // Dart caller gets an error instead of waiting.
                                result.notImplemented();
                        }
                    }
                }
        );
    }
    /**
     * Only the first map of goodsInfo is used, and it becomes one cart with one goods line. The
     * loop above it just prints every entry. The list must hold at least one map. cp_id, skuid,
     * goods_id and unit_price must be present, because toString is called on them. The fields
     * joined with +"" turn into "null" when they are absent.
     */
    private void decodeGoodsInfo(List<Map<String, Object>> goodsInfo, String  grouponNum,int aid) {

        for (Map<String, Object> item : goodsInfo) {
            for (String key : item.keySet()){
                System.out.println(key + " : " + item.get(key));
            }
        }
        Map<String, Object> maps = goodsInfo.get(0);
        System.out.println(maps.get("cp_id"));
        // For example, cp_id 7 becomes "7", then 7, and is stored back as "7".
        int aa = FormatUtil.str2Int(maps.get("cp_id").toString());
        ArrayList<MycartResp> mycartResps = new ArrayList<>();
        MycartResp mycartResp = new MycartResp();
        mycartResp.cp_id = aa+"";
        BrandstreetResp brandstreetResp = new BrandstreetResp();
        brandstreetResp.name =  maps.get("brandName")+"";
        ArrayList<CartGoodsModel> list = new ArrayList<>();
        CartGoodsModel cartGoodsModel = new CartGoodsModel();
        cartGoodsModel.setQuantity(FormatUtil.str2Int(maps.get("buyCount")+""));
        cartGoodsModel.sku_id = maps.get("sku_id")+"";
        cartGoodsModel.skuid = FormatUtil.str2Int(maps.get("skuid").toString());
        cartGoodsModel.goods_id = FormatUtil.str2Int(maps.get("goods_id").toString());
        cartGoodsModel.goods_name = maps.get("goods_name")+"";
        cartGoodsModel.image =  maps.get("image")+"";
        cartGoodsModel.unit_price =  FormatUtil.str2Float(maps.get("unit_price").toString());
        list.add(cartGoodsModel);
        mycartResp.goods_info = list;
        mycartResp.brands = brandstreetResp;
        // The cart is marked as having a coupon so the pay center treats it that way.
        mycartResp.coupon = 1;
        mycartResp.isHaveCoupon = true;
        mycartResps.add(mycartResp);

        PayCenterActivity.launch(this,mycartResps,aid,2,grouponNum);
    }

    private void getChooseSceneType(MethodChannel.Result result) {
        JSONObject object = new JSONObject();
        String data = "";
        try {
            // A scene type of 0 or 1 is reported as pet_type "1". Every other value is reported as
            // "5".
            int typeData = MainActivity.getChooseSceneType();
            if (typeData == 1 || typeData == 0) {
                object.put("pet_type", "1");
            } else {
                object.put("pet_type", "5");
            }
            // toString(1) indents the JSON by one space. If put fails, data stays empty and the
            // empty string is still sent.
            data = object.toString(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result.success(data);
    }

    private void registerEventChannel() {
        new EventChannel(getFlutterView(), "sytalio_flutter_stream").setStreamHandler(
                new EventChannel.StreamHandler() {
                    @Override
                    public void onListen(Object o, EventChannel.EventSink eventSink) {
                        //通知Dart端页面的初始路由参数
                        eventSink.success(PARAMS);
                    }

                    @Override
                    public void onCancel(Object o) {

                    }
                }
        );
    }


    //实现getUser方法的Android端逻辑
    private void methodChannelGetUser(MethodChannel.Result result) {
        JSONObject object = new JSONObject();
        String data = "";
        try {
            String uid = UserPreference.getInstance().getUserUid();
            // The stored uid is sent only when str2Int reads it as a number above zero. Otherwise
            // "0" goes out. For example, "1024" stays "1024".
            object.put("uid", FormatUtil.str2Int(uid) > 0 ? uid : "0");
            object.put("token", UserPreference.getInstance().getToken());
            data = object.toString(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result.success(data);
    }

    //实现getLocation方法的Android端逻辑
    private void methodChannelGetLocation(MethodChannel.Result result) {
        BDLocation locationData = MainActivityStateUtil.locationData;
        JSONObject object = new JSONObject();
        String data = "";
        // When no location has been recorded yet, Dart receives an empty string rather than JSON.
        if (locationData == null) {
            result.success(data);
            return;
        }
        try {
            String province = locationData.getProvince();
            if (province == null) {
                province = "";
            }
            // Each split keeps only the text before the first such suffix character. A province
            // with neither character passes through whole. An empty province gives an array
            // holding one empty string, so index 0 is always present.
            String[] split = province.split("市");
            String s = split[0];
            String[] split1 = s.split("省");
            String s1 = split1[0];
            object.put("strlongitude", locationData.getLongitude() + "");
            object.put("strlatitude", locationData.getLatitude() + "");
            // Appending "" turns a missing city into the text "null".
            object.put("city", locationData.getCity() + "");
            object.put("province", s1);
            data = object.toString(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result.success(data);
    }

    //把选中的地址回传给Flutter端
    public void methodChannelGetMyAddress(MethodChannel.Result result, AddressResp addressResp) {
        Map<String,Object> maps = new HashMap<>();
        maps.put("id",addressResp.id+"");
        maps.put("name",addressResp.name);
        maps.put("province",addressResp.province);
        maps.put("city",addressResp.city);
        maps.put("area",addressResp.area);
        maps.put("phone",addressResp.phone);
        maps.put("address",addressResp.address);
        result.success(maps);
    }

    // 回调flutter通知支付状态
    public void methodChannelGetOrderPaySuccess(int code) {
        JSONObject object = new JSONObject();
        String data = "";
        try {
            // The code is passed through as given, next to a fixed message. resultInfo must hold a
            // Result kept by an earlier payCenter call.
            object.put("code", code);
            object.put("message", "支付成功");
            data = object.toString(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        resultInfo.success(data);
    }
    // 回调flutter通知分享结果
    public static void methodChannelShareResult(boolean status) {
        // This needs an earlier payCenter or shareWXMiniPrograme call. Until then resultInfo is null.
        if (resultInfo == null) return;
        // The share outcome becomes the string "success" or "fail" on the stored Result.
        if(status){
            resultInfo.success("success");
        }else {
            resultInfo.success("fail");
        }
    }

    public void finishFlutter() {
    }

}
