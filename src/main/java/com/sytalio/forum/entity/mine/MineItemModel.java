/*
 * Entry in the "mine" menu, a label plus a drawable id, where the drawable id also selects the
 * screen launch opens. Most ids open a native activity. The service-order, VIP-card and bargain
 * ids instead open a route on flutter_activity, passing a JSON string built by one of the three
 * private helpers, which differ in their fromNative value and card id. Any drawable id not matched
 * in the switch makes launch do nothing.
 */
package com.sytalio.forum.entity.mine;

import android.content.Context;

import com.gm.common.utils.FormatUtil;
import com.gm.lib.utils.UserUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.ask.mine.MyAskActivity;
import com.sytalio.forum.ui.auth.AuthUtils;
import com.sytalio.forum.ui.coupon.MyCouponActivity;
import com.sytalio.forum.ui.flutter.flutter_activity;
import com.sytalio.forum.ui.invite.AgentInviteActivity;
import com.sytalio.forum.ui.invite.InviteHomeActivity;
import com.sytalio.forum.ui.main.util.MainActivityStateUtil;
import com.sytalio.forum.ui.order.OrderListActivity;
import com.sytalio.forum.ui.tab_cart.CartActivity;
import com.sytalio.forum.ui.tab_mine.MyServiceActivity;
import com.sytalio.forum.ui.tab_mine.UserDynamicsInfoActivity;
import com.sytalio.forum.ui.tab_mine.balance.MyBalanceActivity;
import com.sytalio.forum.ui.tab_mine.collect.UserCollectActivity;
import com.sytalio.forum.ui.tab_mine.draft.DraftsActivity;
import com.sytalio.forum.ui.tab_mine.medal.MedalActivity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MineItemModel implements Serializable {
    public String name;
    public int iconRes;

    public MineItemModel(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }

    /**
     * JSON argument for the service-order route: empty title, id 0, type 0 and fromNative 4.
     */
    private String getServiceParam() {
        JSONObject object = new JSONObject();
        String json = "";
        try {
            object.put("title", "");
            object.put("id", 0);
            object.put("type", 0);
            object.put("fromNative", 4);
            // toString(1) pretty-prints with an indent of one space, so the route gets multi-line
            // JSON; on a JSONException the empty string is returned.
            json = object.toString(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Same layout as the service-order argument but with fromNative 5 and the given card id in
     * "id".
     */
    private String getVipCardParam(int vip_card_id) {
        JSONObject object = new JSONObject();
        String json = "";
        try {
            object.put("title", "");
            object.put("id", vip_card_id);
            object.put("type", 0);
            object.put("fromNative", 5);
            json = object.toString(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The bargain route gets only fromNative 6, with no title, id or type keys.
     */
    private String getBarginParam() {
        JSONObject object = new JSONObject();
        String json = "";
        try {
            object.put("fromNative", 6);
            json = object.toString(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void launch(Context context) {
        // iconRes is the dispatch key, so two entries sharing an icon open the same screen, and a
        // changed icon changes the target.
        switch (iconRes) {
            case R.drawable.ic_order:
                OrderListActivity.launch(context);
                break;
            case R.drawable.ic_coupon:
                MyCouponActivity.launch(context);
                break;
            case R.drawable.ic_mine_balance:
                MyBalanceActivity.launch(context);
                break;
            case R.drawable.ic_agent:
                AgentInviteActivity.launch(context);
                break;
            case R.drawable.ic_invite:
                InviteHomeActivity.launch(context);
                break;
            case R.drawable.ic_event:
                UserDynamicsInfoActivity.launch(context);
                break;
            case R.drawable.ic_collect:
                UserCollectActivity.launch(context);
                break;
            case R.drawable.ic_cart:
                CartActivity.launch(context);
                break;
            case R.drawable.ic_draft:
                DraftsActivity.launch(context);
                break;
            case R.drawable.ic_mine_service:
                MyServiceActivity.launch(context);
                break;
            case R.drawable.ic_auth:
                AuthUtils.launchAuthHome(context);
                break;
            case R.drawable.ic_service_order:
                flutter_activity.launch(context, "/service_order", getServiceParam());
                break;

            case R.drawable.my_vip_card:
                // A VIP user sends the default card's id, taken from index 2 of the default card
                // model, read as a String and parsed by FormatUtil.str2Int; a non-VIP user sends
                // id 0.
                boolean isVipCard = MainActivityStateUtil.checkIsVip();
                String vipparma = "";
                if (isVipCard) {
                    vipparma = getVipCardParam(FormatUtil.str2Int((String) MainActivityStateUtil.getMyDefaultVipCardModel().get(2)));
                } else {
                    vipparma = getVipCardParam(0);
                }
                flutter_activity.launch(context, "/mall_vip_card", vipparma);
                break;
            case R.drawable.my_bargin:
                flutter_activity.launch(context, "/mall_bargain_list", getBarginParam());
                break;

            case R.drawable.icon_mine_ask:
                MyAskActivity.launch(context);
                break;

            case R.drawable.icon_my_medal:
                // The current user's uid is turned into a string by concatenating it with "".
                MedalActivity.launch(context, UserUtil.getUid() + "");
                break;
        }

    }
}
