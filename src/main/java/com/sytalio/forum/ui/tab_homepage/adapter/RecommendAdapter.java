/*
 * Renders a mixed recommendation feed in a ListView. getItemViewType picks one of ten row kinds
 * from each PetRecommendResp's flags, and getView builds or reuses the matching item view and
 * binds it with the adapter's type and whether the row is last. Data arrives through appendData or
 * refreshData. The onEvent methods patch like, reply and follow fields of loaded items in the
 * shared mList in place and then redraw.
 */
package com.sytalio.forum.ui.tab_homepage.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.lib.utils.DensityUtils;
import com.gm.lib.utils.UserHelper;
import com.sytalio.forum.entity.homepage.PetRecommendResp;
import com.sytalio.forum.entity.homepage.RecommendUsersModel;
import com.sytalio.forum.event.AccountEvents;
import com.sytalio.forum.event.DynamicActionEvents;
import com.sytalio.forum.event.DynamicRefreshEvent;
import com.sytalio.forum.ui.tab_homepage.views.recommend_item_views.RecommendAdItemView;
import com.sytalio.forum.ui.tab_homepage.views.recommend_item_views.RecommendChargeAskItemView;
import com.sytalio.forum.ui.tab_homepage.views.recommend_item_views.RecommendClubsItemView;
import com.sytalio.forum.ui.tab_homepage.views.recommend_item_views.RecommendFreeAskItemView;
import com.sytalio.forum.ui.tab_homepage.views.recommend_item_views.RecommendGoodsItemView;
import com.sytalio.forum.ui.tab_homepage.views.recommend_item_views.RecommendPostItemView;
import com.sytalio.forum.ui.tab_homepage.views.recommend_item_views.RecommendPriceDecItemView;
import com.sytalio.forum.ui.tab_homepage.views.recommend_item_views.RecommendUsersItemView;
import com.sytalio.forum.ui.tab_homepage.views.recommend_item_views.RecommendVideoItemView;

import java.util.ArrayList;

/**
 * 推荐列表adapter
 * type: 1 首页, 2 推荐页, 3 小编推荐（不显示来源）
 */
public class RecommendAdapter extends ArrayListAdapter<PetRecommendResp> {

    private static final int VIEW_REFRESH_TITLE = 0;
    private static final int VIEW_POST = 1;
    private static final int VIEW_VIDEO = 2;
    private static final int VIEW_FREE_ASK = 3;
    private static final int VIEW_CHARGE_ASK = 4;
    private static final int VIEW_CLUBS = 5;
    private static final int VIEW_USERS = 6;
    private static final int VIEW_GOODS = 7;
    private static final int VIEW_DISCOUNT = 8;
    private static final int VIEW_AD = 9;

    /**
     * Handed to every bind call except the refresh title's, so item views can vary with the page
     * that shows them.
     */
    int type;

    public RecommendAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    /**
     * 追加数据
     */
    public void appendData(ArrayList<PetRecommendResp> list) {
        addData(list);
    }

    /**
     * 替换数据
     */
    public void refreshData(ArrayList<PetRecommendResp> list) {
        setList(list);
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns; the ten constants run from 0 to 9, so
        // ListView keeps a separate recycled pool per kind.
        return 10;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order and the first true one wins, so an item flagged as a refresh
        // title is never drawn as a post even if isPost is true; an item matching none is drawn as
        // an ad.
        PetRecommendResp resp = getItem(position);
        if (resp.isRefreshTitle) {
            return VIEW_REFRESH_TITLE;
        } else if (resp.isPost()) {
            return VIEW_POST;
        } else if (resp.isVideo()) {
            return VIEW_VIDEO;
        } else if (resp.isFressQst()) {
            return VIEW_FREE_ASK;
        } else if (resp.isChargeQst()) {
            return VIEW_CHARGE_ASK;
        } else if (resp.isClubs()) {
            return VIEW_CLUBS;
        } else if (resp.isUsers()) {
            return VIEW_USERS;
        } else if (resp.isGoods()) {
            return VIEW_GOODS;
        } else if (resp.isDiscount()) {
            return VIEW_DISCOUNT;
        }
        return VIEW_AD;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PetRecommendResp resp = getItem(position);
        // Lets each item view treat the final row differently; with 5 items only position 4 gets
        // true.
        boolean isLast = position == getCount() - 1;
        // ListView only hands back a convertView created for the same view type, which is what
        // makes each cast below hold.
        switch (getItemViewType(position)) {
            case VIEW_REFRESH_TITLE:
                if (convertView == null) {
                    // The refresh title's text never changes, so a reused view needs no binding.
                    convertView = createRefreshTitleView();
                }
                break;
            case VIEW_POST:
                if (convertView == null) {
                    convertView = RecommendPostItemView.build(mContext);
                }
                ((RecommendPostItemView) convertView).bindPost(resp, type, isLast);
                break;
            case VIEW_VIDEO:
                if (convertView == null) {
                    convertView = RecommendVideoItemView.build(mContext);
                }
                ((RecommendVideoItemView) convertView).bindVideo(resp, type, isLast);
                break;
            case VIEW_FREE_ASK:
                if (convertView == null) {
                    convertView = RecommendFreeAskItemView.build(mContext);
                }
                ((RecommendFreeAskItemView) convertView).bind(resp, type, isLast);
                break;
            case VIEW_CHARGE_ASK:
                if (convertView == null) {
                    convertView = RecommendChargeAskItemView.build(mContext);
                }
                ((RecommendChargeAskItemView) convertView).bind(resp, type, isLast);
                break;
            case VIEW_CLUBS:
                if (convertView == null) {
                    convertView = RecommendClubsItemView.build(mContext);
                }
                ((RecommendClubsItemView) convertView).bind(resp, type, isLast);
                break;
            case VIEW_USERS:
                if (convertView == null) {
                    convertView = RecommendUsersItemView.build(mContext);
                }
                ((RecommendUsersItemView) convertView).bindRecommend(resp, type, isLast);
                break;
            // Goods rows bind only the item's goods list, not the whole item.
            case VIEW_GOODS:
                if (convertView == null) {
                    convertView = RecommendGoodsItemView.build(mContext);
                }
                ((RecommendGoodsItemView) convertView).bindGoodsList(resp.goods, type, isLast);
                break;
            case VIEW_DISCOUNT:
                if (convertView == null) {
                    convertView = RecommendPriceDecItemView.build(mContext);
                }
                ((RecommendPriceDecItemView) convertView).bindPriceDec(resp, type, isLast);
                break;
            default:
                if (convertView == null) {
                    convertView = RecommendAdItemView.build(mContext);
                }
                ((RecommendAdItemView) convertView).bind(resp, type, isLast);
                break;
        }
        return convertView;
    }

    /**
     * ”数据刷新提示头“
     */
    private View createRefreshTitleView() {
        TextView textView = new TextView(mContext);
        // 10 dp is converted to pixels so the padding scales with screen density.
        int padding = DensityUtils.dipToPx(mContext, 10.0F);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setText("上次看到这里");
        return textView;
    }

    /*====================同步列表中的数据，与 PetRecommendResp.onEvent 对数据库的更新一致==================== */

    public void onEvent(DynamicActionEvents.PetSwitchEvent event) {
        // Only items whose post matches the event's tid change; the like count is always copied,
        // but the like state only when the post's uid equals the current user's id turned into
        // text.
        for (PetRecommendResp item : mList) {
            if (item.post != null && event.tid.equals(item.post.tid)) {
                item.post.likecount = event.likeCount;
                if (item.post.uid.equals(UserHelper.getUid() + "")) {
                    item.post.islike = event.isLike;
                }
            }
        }
        // One redraw after the whole pass rather than one per changed item.
        notifyDataSetChanged();
    }

    public void onEvent(DynamicActionEvents.DynamicDeleteEvent event) {
        for (PetRecommendResp item : mList) {
            // Same pattern as the post handler, matched on the video's vid instead of a post tid.
            if (item.video != null && item.video.vid == event.vid) {
                item.video.likecount = event.likeCount;
                if (item.video.uid.equals(UserHelper.getUid() + "")) {
                    item.video.islike = event.isLike;
                }
            }
        }
        notifyDataSetChanged();
    }

    public void onEvent(AccountEvents.LoginEvent event) {
        for (PetRecommendResp item : mList) {
            // Copies the event's reply count onto the post with the same tid.
            if (item.post != null && event.tid.equals(item.post.tid)) {
                item.post.replies = event.replies;
            }
        }
        notifyDataSetChanged();
    }

    public void onEvent(AccountEvents.LogoutEvent event) {
        for (PetRecommendResp item : mList) {
            // Copies the event's reply count onto the video with the same vid.
            if (item.video != null && item.video.vid == event.vid) {
                item.video.replies = event.replies;
            }
        }
        notifyDataSetChanged();
    }

    public void onEvent(AccountEvents.ProfileUpdateEvent event) {
        for (PetRecommendResp item : mList) {
            // Copies the event's reply count onto the question with the same qid.
            if (item.ask != null && item.ask.qid == event.qid) {
                item.ask.replies = event.replies;
            }
        }
        notifyDataSetChanged();
    }

    public void onEvent(DynamicRefreshEvent event) {
        for (PetRecommendResp item : mList) {
            // Only rows carrying a users list take part; the rest are skipped.
            if (item.users == null) {
                continue;
            }
            for (RecommendUsersModel model : item.users) {
                // The event's uids are text, so each model uid is turned into text before the
                // lookup; every matching user gets the event's follow state.
                if (event.uids.contains(model.uid + "")) {
                    model.is_follow = event.followState;
                }
            }
        }
        notifyDataSetChanged();
    }
}
