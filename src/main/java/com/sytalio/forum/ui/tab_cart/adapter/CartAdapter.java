/*
 * Binds a list of shop groups (MycartResp) to an adapter list view. Each row is a shop header with
 * a nested goods list, and each goods item has a nested gift list, built by hand inside
 * LinearLayouts. Two flags drive the layout: mIsSelectedMode shows checkboxes and turns on click
 * navigation, and mIsEdit swaps each goods row for a quantity stepper whose changes are buffered
 * in addCardsGoodsModelList. Selection lives on the model objects (brands.isSelected and
 * CartGoodsModel.isSelected), so a checkbox click writes the model and then notifyDataSetChanged
 * redraws from it. Callers read results back through getSelectedCartList and
 * getEditSelectedCartList, and child views are reused through holder lists kept in view tags.
 */
package com.sytalio.forum.ui.tab_cart.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.common.utils.ViewUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.cart.AddCartGoodsModel;
import com.sytalio.forum.entity.cart.CartGoodsModel;
import com.sytalio.forum.entity.cart.CartSkuModel;
import com.sytalio.forum.entity.cart.GiftInfoModel;
import com.sytalio.forum.entity.cart.MycartResp;
import com.sytalio.forum.entity.category.BrandstreetResp;
import com.sytalio.forum.ui.coupon.DoleCouponActivity;
import com.sytalio.forum.ui.goods_detail.GoodsDetailsActivity;
import com.sytalio.forum.ui.order.view.PayCenterCouponView;
import com.sytalio.forum.ui.shop.ShopActivity;
import com.sytalio.forum.ui.tab_cart.CartFragment;
import com.sytalio.forum.utils.MoneyUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.AddAndReduceView;
import com.sytalio.forum.views.CheckImageView;

import java.util.ArrayList;

public class CartAdapter extends BaseAdapter {

    /**
     * Square image size, computed once in the constructor and passed to every goods image load in
     * loadGoodsData.
     */
    ReSize reSize;

    /**
     * Shop groups backing the adapter. The constructor assigns the caller's list reference, so the
     * caller and the adapter share one list. getCount tolerates null, but the selection methods
     * iterate it without a check.
     */
    public ArrayList<MycartResp> list = new ArrayList<>();

    /**
     * When true, goods rows show the quantity stepper instead of name and price, and goods with a
     * non-zero status can still be checked.
     */
    private boolean mIsEdit;

    /**
     * Starts true. When false, checkboxes are replaced by INVISIBLE placeholders, the coupon link
     * is hidden and loadCouponData is called instead.
     */
    private boolean mIsSelectedMode = true;

    Context mContext;
    /**
     * Its onClick runs after each shop or goods checkbox toggle and after each stepper change,
     * once the model has been updated.
     */
    ICartItemClickListener iCartItemClickListener;

    /**
     * selectedCartList is reused as the return value of getSelectedCartList. selectedGoodsList is
     * replaced with a new list for every shop, so each clone keeps its own list.
     */
    ArrayList<MycartResp> selectedCartList = new ArrayList<>();
    ArrayList<CartGoodsModel> selectedGoodsList = new ArrayList<>();

    /**
     * Quantity changes made in edit mode, one entry per goods_id and sku_id pair. setIsEdit(true)
     * replaces it and getEditSelectedCartList empties it.
     */
    public ArrayList<AddCartGoodsModel> addCardsGoodsModelList = new ArrayList<>();

    public CartAdapter(Context mContext, ArrayList<MycartResp> list) {
        this.mContext = mContext;
        this.list = list;
        reSize = ImageSizeUtil.getSquareReSize4(mContext);
    }

    public void setCartItemClickListener(ICartItemClickListener l) {
        iCartItemClickListener = l;
    }

    /**
     * Rebuilds the result in place, so a list returned earlier is cleared and refilled by the next
     * call. For each shop it gathers the selected goods, clones the shop and gives the clone the
     * filtered list, so the shop in list keeps its full goods_info. A shop is left out when
     * isListMoreOne rejects its selected list or when clone throws.
     */
    public ArrayList<MycartResp> getSelectedCartList() {
        selectedCartList.clear();
        for (MycartResp mycartResp : list) {
            selectedGoodsList = new ArrayList<>();

            for (CartGoodsModel model : mycartResp.goods_info) {
                if (model.isSelected)
                    selectedGoodsList.add(model);
            }

            if (CollectionUtil.isListMoreOne(selectedGoodsList)) {
                try {
                    // The filtered list is set on the clone, not on mycartResp, so redraws still
                    // show every goods item of the shop.
                    MycartResp temp = (MycartResp) mycartResp.clone();
                    temp.goods_info = selectedGoodsList;
                    selectedCartList.add(temp);
                } catch (Exception e) {
                    LogUtil.e("getSelectedCartList %s", e.getMessage());
                    e.printStackTrace();
                }
            }
        }
        return selectedCartList;
    }

    /**
     * Replaces the field outright. The next getSelectedCartList call clears the list passed here
     * before refilling it.
     */
    public void setselectedCartList(ArrayList<MycartResp> l) {
        selectedCartList = l;
    }

    /**
     * Returns only the entries whose quantity is non-zero, then empties the buffer, so a second
     * call returns nothing until new changes arrive. Example: entries (goods 5, quantity 0) and
     * (goods 7, quantity 3) give [goods 7, quantity 3].
     */
    public ArrayList<AddCartGoodsModel> getEditSelectedCartList() {
        ArrayList<AddCartGoodsModel> temList = new ArrayList<>();
        for (AddCartGoodsModel addCartGoodsModel : addCardsGoodsModelList) {
            if (addCartGoodsModel.quantity != 0) {
                temList.add(addCartGoodsModel);
            }
        }
        addCardsGoodsModelList.clear();
        return temList;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty adapter instead of throwing.
        return list != null ? list.size() : 0;
    }

    @Override
    public MycartResp getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Every row is rebound, because checkbox and placeholder visibility are set per bind.
     */
    public void setIsSelectedMode(boolean checked) {
        mIsSelectedMode = checked;
        notifyDataSetChanged();
    }

    /**
     * Entering edit mode starts a fresh change buffer. Leaving it keeps the buffer, so
     * getEditSelectedCartList can still read the edits afterwards.
     */
    public void setIsEdit(boolean isEdit) {
        mIsEdit = isEdit;
        if (mIsEdit) {
            addCardsGoodsModelList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public boolean getIsEdit() {
        return mIsEdit;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ShopViewHolder itemHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.cart_adapter, null);
            itemHolder = getShopViewHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ShopViewHolder) convertView.getTag();
        }
        loadViewHolderData(itemHolder, position);

        return convertView;
    }

    /**
     * Looks up the shop header views once per inflated row; the holder is then cached in the row's
     * tag.
     */
    private ShopViewHolder getShopViewHolder(View convertView) {
        ShopViewHolder itemHolder;
        itemHolder = new ShopViewHolder();
        itemHolder.cb_shop = ViewUtil.find(convertView, R.id.cb_shop_name);
        itemHolder.iv_shop_icon = ViewUtil.find(convertView, R.id.iv_shop_icon);
        itemHolder.tv_shop_name = ViewUtil.find(convertView, R.id.tv_shop_name);
        itemHolder.ll_shop_container = ViewUtil.find(convertView, R.id.ll_container);
        itemHolder.ll_cart_shop_item = ViewUtil.find(convertView, R.id.ll_cart_shop_item);
        itemHolder.tv_hold_position = ViewUtil.find(convertView, R.id.tv_hold_position);
        itemHolder.tv_get_coupon = ViewUtil.find(convertView, R.id.tv_get_coupon);
        itemHolder.coupon_view = ViewUtil.find(convertView, R.id.coupon_view);
        return itemHolder;
    }

    /**
     * Looks up the views of one inflated cart_goods_item; loadGoodsData keeps these holders in the
     * shop container's tag.
     */
    private GoodsViewHolder getGoodsViewHolder(View convertView) {
        GoodsViewHolder goodsViewHolder;
        goodsViewHolder = new GoodsViewHolder();
        goodsViewHolder.cb_goods = ViewUtil.find(convertView, R.id.cb_goods);
        goodsViewHolder.tv_goods_name = ViewUtil.find(convertView, R.id.tv_goods_name);
        goodsViewHolder.tv_price = ViewUtil.find(convertView, R.id.tv_price);
        goodsViewHolder.tv_quantity = ViewUtil.find(convertView, R.id.tv_quantity);
        goodsViewHolder.tv_sku = ViewUtil.find(convertView, R.id.tv_sku);
        goodsViewHolder.iv_goods_icon = ViewUtil.find(convertView, R.id.iv_goods);
        goodsViewHolder.ll_goods_container = ViewUtil.find(convertView, R.id.ll_goods_container);
        goodsViewHolder.rl_goods_layout_in_normal = ViewUtil.find(convertView, R.id.rl_goods_layout_in_normal);
        goodsViewHolder.rl_goods_layout_in_edit = ViewUtil.find(convertView, R.id.rl_goods_layout_in_edit);
        goodsViewHolder.addAndReduceView = ViewUtil.find(convertView, R.id.ar_goods_count);
        goodsViewHolder.tv_goods_hold_position = ViewUtil.find(convertView, R.id.tv_goods_hold_position);
        goodsViewHolder.tv_goods_status = ViewUtil.find(convertView, R.id.tv_goods_status);
        goodsViewHolder.vip_price = ViewUtil.find(convertView, R.id.vip_price);
        goodsViewHolder.tv_no_vip_price = ViewUtil.find(convertView, R.id.tv_no_vip_price);
        goodsViewHolder.show_no_vip = ViewUtil.find(convertView, R.id.show_no_vip);
        goodsViewHolder.show_vip = ViewUtil.find(convertView, R.id.show_vip);
        goodsViewHolder.no_vip_price = ViewUtil.find(convertView, R.id.no_vip_price);
        return goodsViewHolder;
    }

    /**
     * Holds the name and quantity views of one inflated cart_gift_item.
     */
    private GiftViewHolder getGiftViewHolder(View convertView) {
        GiftViewHolder giftViewHolder;
        giftViewHolder = new GiftViewHolder();
        giftViewHolder.tv_gift_name = ViewUtil.find(convertView, R.id.tv_gift_name);
        giftViewHolder.tv_gift_quantity = ViewUtil.find(convertView, R.id.tv_gift_quantity);
        return giftViewHolder;
    }

    /**
     * Shop flags take the new value directly, but goods go through setGoodsSelected. Example:
     * checked true, not editing, a goods item with status 2 ends up unselected while its shop
     * reads selected.
     */
    public void changeAllSelectedStatus(boolean checked) {
        for (MycartResp mycartResp : list) {
            mycartResp.brands.isSelected = checked;
            for (CartGoodsModel cartGoodsModel : mycartResp.goods_info) {
                setGoodsSelected(cartGoodsModel, checked);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only goods whose status is 0 follow the requested value outside edit mode. Others are forced
     * unselected unless mIsEdit is set, where every item can be picked.
     */
    private void setGoodsSelected(CartGoodsModel cartGoodsModel, boolean checked) {
        if (cartGoodsModel.getGoodsStatus() == 0) {
            cartGoodsModel.isSelected = checked;
        } else if (mIsEdit) {
            cartGoodsModel.isSelected = checked;
        } else {
            cartGoodsModel.isSelected = false;
        }
    }

    /**
     * Pushes the shop checkbox state down to its goods with the same status rule. When
     * isListMoreOne rejects the list, nothing changes and there is no redraw.
     */
    private void changeGoodsSelectedStatusInShop(ShopViewHolder itemHolder, int position, boolean isSelected) {
        ArrayList<CartGoodsModel> goodsInfo = list.get(position).goods_info;
        if (!CollectionUtil.isListMoreOne(goodsInfo)) {
            return;
        }
        for (CartGoodsModel cartGoodsModel : goodsInfo) {
            setGoodsSelected(cartGoodsModel, isSelected);
        }
        notifyDataSetChanged();
    }

    /**
     * The shop reads selected only when every goods item is selected; the loop stops at the first
     * unselected one. Example: [true, false, true] sets the shop to false.
     */
    private void checkShopSelectedStatusByGoods(ShopViewHolder itemHolder, int position) {
        boolean isSelected = true;
        MycartResp mycartResp = list.get(position);
        ArrayList<CartGoodsModel> goodsInfo = mycartResp.goods_info;
        // When the list is rejected, the shop flag is left as it was and nothing is redrawn.
        if (!CollectionUtil.isListMoreOne(goodsInfo)) {
            LogUtil.w("checkShopSelectedStatusByGoods list is null");
            return;
        }

        for (CartGoodsModel model : goodsInfo) {
            LogUtil.d("checkShopSelectedStatusByGoods model.isSelected %s", model.isSelected);
            if (!model.isSelected) {
                isSelected = model.isSelected;
                break;
            }
        }
        mycartResp.brands.isSelected = isSelected;
        notifyDataSetChanged();
    }

    /**
     * Binds one shop row: the header checkbox and click behaviour by mode, then the goods list,
     * then coupon visibility.
     */
    private void loadViewHolderData(final ShopViewHolder itemHolder, final int position) {
        final MycartResp mycartResp = list.get(position);
        final BrandstreetResp brandstreetResp = mycartResp.brands;
        if (mIsSelectedMode) {
            itemHolder.tv_hold_position.setVisibility(View.GONE);
            itemHolder.cb_shop.setVisibility(View.VISIBLE);
            // Listeners are attached again on each bind, so the captured position and models match
            // the row being shown, not an earlier occupant of a recycled view.
            itemHolder.cb_shop.setChecked(brandstreetResp.isSelected);
            itemHolder.cb_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The code flips the checkbox state itself and then reads the new state back
                    // into the model.
                    itemHolder.cb_shop.setChecked(!itemHolder.cb_shop.isChecked());
                    brandstreetResp.isSelected = itemHolder.cb_shop.isChecked();
                    // This updates every goods item of the shop and redraws before the host
                    // listener is told.
                    changeGoodsSelectedStatusInShop(itemHolder, position, itemHolder.cb_shop.isChecked());
                    if (iCartItemClickListener != null)
                        iCartItemClickListener.onClick();
                }
            });

            // Both flags are checked again at click time, because a recycled view keeps this
            // listener after the mode changes.
            itemHolder.ll_cart_shop_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIsSelectedMode && !mIsEdit) {
                        ShopActivity.launch(mContext, brandstreetResp.id, brandstreetResp.name);
                    }
                }
            });
        } else {
            itemHolder.cb_shop.setVisibility(View.GONE);
            // INVISIBLE keeps the placeholder's space in the layout, while the checkbox is GONE.
            itemHolder.tv_hold_position.setVisibility(View.INVISIBLE);
        }
        itemHolder.tv_shop_name.setText(brandstreetResp.name);
        // Must run after the cb_shop visibility above, because loadGoodsData may hide the shop
        // checkbox again when no goods item has a normal status.
        loadGoodsData(itemHolder, position, mycartResp);
        if (mIsSelectedMode) {
            itemHolder.coupon_view.setVisibility(View.GONE);
            // The coupon link shows only outside edit mode, and only when the shop reports that a
            // coupon can be taken.
            if (mycartResp.isCanGetCoupon()) {
                if (mIsEdit) {
                    itemHolder.tv_get_coupon.setVisibility(View.GONE);
                } else {
                    itemHolder.tv_get_coupon.setVisibility(View.VISIBLE);
                }
                itemHolder.tv_get_coupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // cp_id is stored as a string and converted with FormatUtil.str2Int before
                        // launching.
                        DoleCouponActivity.launch(mContext, FormatUtil.str2Int(mycartResp.cp_id));
                    }
                });
            } else {
                itemHolder.tv_get_coupon.setVisibility(View.GONE);
            }
        } else {
            // Outside selected mode, the shop name loses its compound drawables and coupon content
            // is left to loadCouponData.
            itemHolder.tv_shop_name.setCompoundDrawables(null, null, null, null);
            loadCouponData(itemHolder, position, mycartResp);
            itemHolder.tv_get_coupon.setVisibility(View.GONE);
        }

    }

    /**
     * 加载商品数据
     *
     * @param itemHolder
     * @param position
     * @param mycartResp
     */
    private void loadGoodsData(final ShopViewHolder itemHolder, final int position, MycartResp mycartResp) {
        // stays true only while no goods item has a normal status
        boolean isAllDisabled = true;

        // Goods views are created inside the shop container, or reused from an earlier bind of the
        // same container. Status styling, selection and the all-disabled check happen in the same
        // pass.
        ArrayList<CartGoodsModel> goodsInfo = mycartResp.goods_info;
        // When isListMoreOne rejects the list, nothing below runs, so the shop checkbox visibility
        // and the container tag stay as they were.
        if (!CollectionUtil.isListMoreOne(goodsInfo)) {
            LogUtil.w("loadViewHolderData goodsInfo is null" + mycartResp.brands.name);
            return;
        }

        LogUtil.d("loadViewHolderData ll_shop_container child count " + itemHolder.ll_shop_container.getChildCount());
        LogUtil.d("loadViewHolderData goodsInfo size " + goodsInfo.size());

        // Holds the GoodsViewHolder list stored the last time this container was rebuilt, or null
        // if it never was.
        ArrayList<GoodsViewHolder> fatherViewHolderList = (ArrayList<GoodsViewHolder>) itemHolder.ll_shop_container.getTag();
        LogUtil.d("ll_shop_container getChildCount %s goodsInfo.size() %s  itemHolder.ll_shop_container.getTag() %s", itemHolder.ll_shop_container.getChildCount(), goodsInfo.size(), itemHolder.ll_shop_container.getTag() != null);
        // Children come in pairs, a divider and then an item, so the cache fits when half the
        // child count equals the goods count. Example: 3 goods need 6 children; a container left
        // with 4 children from 2 goods is rebuilt.
        boolean isHaveCache = (itemHolder.ll_shop_container.getChildCount() / 2) == (goodsInfo.size()) && fatherViewHolderList != null;
        LogUtil.d("ll_shop_container isHaveCache %s", isHaveCache);
        if (!isHaveCache) {
            // A rebuild drops every old child and starts a new holder list that is stored in the
            // tag at the end.
            itemHolder.ll_shop_container.removeAllViews();
            fatherViewHolderList = new ArrayList<>();
        }

        for (int i = 0; i < goodsInfo.size(); i++) {
            View vItemContainer = null;
            GoodsViewHolder goodsViewHolder;

            if (isHaveCache) {
                goodsViewHolder = fatherViewHolderList.get(i);
                // Item views sit at odd child indexes after their divider. Example: i = 2 reads
                // child 5, and its divider is child 4.
                vItemContainer = itemHolder.ll_shop_container.getChildAt(i * 2 + 1);
            } else {
                vItemContainer = View.inflate(mContext, R.layout.cart_goods_item, null);
                goodsViewHolder = getGoodsViewHolder(vItemContainer);
                View divider = null;
                // The first divider uses its own layout; every later item uses the shared divider
                // layout.
                if (i == 0) {
                    divider = View.inflate(mContext, R.layout.cart_goods_list_divider_positon_1, null);
                } else {
                    divider = View.inflate(mContext, R.layout.cart_goods_list_divider, null);
                }
                itemHolder.ll_shop_container.addView(divider);
                itemHolder.ll_shop_container.addView(vItemContainer);
                fatherViewHolderList.add(goodsViewHolder);
            }

            GoodsViewHolder goodsViewHolderInInner = goodsViewHolder;
            final CartGoodsModel model = goodsInfo.get(i);
            // The image is loaded on every bind, since a reused holder may show another goods
            // item.
            ImageLoaderUtil.init(mContext)
                    .withResize(reSize)
                    .withUrl(model.image)
                    .load(goodsViewHolder.iv_goods_icon);

            // Edit mode hides the gift container and shows the stepper. Normal mode shows name,
            // price and gifts and opens goods detail on click.
            if (getIsEdit()) {  //编辑模式
                goodsViewHolder.ll_goods_container.setVisibility(View.GONE);
                showGoodsEdit(goodsViewHolderInInner, model, position);
            } else {
                goodsViewHolder.ll_goods_container.setVisibility(View.VISIBLE);
                showGoodsNormal(goodsViewHolderInInner, model, position);
                handleGift(goodsViewHolderInInner, model);

                // The flags are checked again on click because this listener stays on the reused
                // view after the mode changes.
                vItemContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mIsSelectedMode && !mIsEdit) {
                            GoodsDetailsActivity.launch(mContext, model.goods_id, model.skuid);
                        }
                    }
                });
            }

            final GoodsViewHolder goodsViewHolderInListener = goodsViewHolderInInner;
            // Status 1 and 2 get disabled colours and their own status strings; any other status
            // gets the normal colours. Outside edit mode a disabled item is also unselected here,
            // so binding changes the model that getSelectedCartList reads.
            if (mIsSelectedMode) {
                goodsViewHolderInListener.tv_goods_hold_position.setVisibility(View.GONE);
                goodsViewHolderInListener.cb_goods.setVisibility(View.VISIBLE);
                // Reads the same object as model, through the shop's list.
                int goodsStatus = mycartResp.goods_info.get(i).getGoodsStatus();
                if (1 == goodsStatus) {
                    goodsViewHolderInListener.tv_goods_status.setVisibility(View.VISIBLE);
                    if (mIsEdit) {
                        goodsViewHolderInListener.cb_goods.setVisibility(View.VISIBLE);
                    } else {
                        goodsViewHolderInListener.cb_goods.setVisibility(View.INVISIBLE);
                        model.isSelected = false;
                    }
                    goodsViewHolderInListener.tv_goods_status.setText(R.string.goods_status_off);
                    vItemContainer.setBackgroundResource(R.color.cart_disabled_bg);
                    goodsViewHolderInListener.tv_goods_name.setTextColor(ResUtil.getColor(R.color.cart_disabled_txt));
                    goodsViewHolderInListener.tv_price.setTextColor(ResUtil.getColor(R.color.cart_disabled_txt));
                    goodsViewHolderInListener.tv_quantity.setTextColor(ResUtil.getColor(R.color.cart_disabled_txt));
                } else if (2 == goodsStatus) {
                    goodsViewHolderInListener.tv_goods_status.setVisibility(View.VISIBLE);
                    if (mIsEdit) {
                        goodsViewHolderInListener.cb_goods.setVisibility(View.VISIBLE);
                    } else {
                        goodsViewHolderInListener.cb_goods.setVisibility(View.INVISIBLE);
                        model.isSelected = false;
                    }
                    goodsViewHolderInListener.tv_goods_status.setText(R.string.goods_status_no_stock);
                    vItemContainer.setBackgroundResource(R.color.cart_disabled_bg);
                    goodsViewHolderInListener.tv_goods_name.setTextColor(ResUtil.getColor(R.color.cart_disabled_txt));
                    goodsViewHolderInListener.tv_price.setTextColor(ResUtil.getColor(R.color.cart_disabled_txt));
                    goodsViewHolderInListener.tv_quantity.setTextColor(ResUtil.getColor(R.color.cart_disabled_txt));
                } else {
                    goodsViewHolderInListener.tv_goods_status.setVisibility(View.GONE);
                    goodsViewHolderInListener.cb_goods.setVisibility(View.VISIBLE);
                    // A reused item view may still have a disabled item's colours.
                    vItemContainer.setBackgroundResource(0);
                    goodsViewHolderInListener.tv_goods_name.setTextColor(ResUtil.getColor(R.color.cart_goods_name_txt));
                    goodsViewHolderInListener.tv_price.setTextColor(ResUtil.getColor(R.color.shop_pink));
                    goodsViewHolderInListener.tv_quantity.setTextColor(ResUtil.getColor(R.color.cart_goods_quantity_txt));
                    // A single goods item with a normal status is enough to keep the shop checkbox
                    // unchanged after the loop.
                    isAllDisabled = false;
                }
                // Set after the status block, so a disabled item that was just unselected shows
                // unchecked.
                goodsViewHolderInListener.cb_goods.setChecked(model.isSelected);
                goodsViewHolderInListener.cb_goods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After the toggle, checkShopSelectedStatusByGoods recomputes the shop
                        // flag from all its goods and redraws.
                        goodsViewHolderInListener.cb_goods.setChecked(!goodsViewHolderInListener.cb_goods.isChecked());
                        model.isSelected = goodsViewHolderInListener.cb_goods.isChecked();
                        checkShopSelectedStatusByGoods(itemHolder, position);
                        if (iCartItemClickListener != null)
                            iCartItemClickListener.onClick();
                    }
                });
            } else {
                // INVISIBLE keeps the checkbox's space, so goods rows line up whether or not
                // checkboxes show.
                goodsViewHolderInListener.tv_goods_hold_position.setVisibility(View.INVISIBLE);
                goodsViewHolderInListener.cb_goods.setVisibility(View.GONE);
            }
        }
        // Outside edit mode, a shop where no goods item has a normal status gets an INVISIBLE
        // checkbox. In edit mode it stays visible. Example: a shop holding only status 2 goods,
        // not editing, shows no shop checkbox.
        if (isAllDisabled && mIsSelectedMode) {
            if (mIsEdit) {
                itemHolder.cb_shop.setVisibility(View.VISIBLE);
            } else {
                itemHolder.cb_shop.setVisibility(View.INVISIBLE);
            }
        }
        // On a cache hit the tag already holds this exact list, so it is only stored after a
        // rebuild.
        if (!isHaveCache) {
            itemHolder.ll_shop_container.setTag(fatherViewHolderList);
        }

    }

    /**
     * 正常模式
     *
     * @param goodsViewHolder 装载视图容器
     * @param model           商品模型
     * @param shopIndex       商家Index
     */
    private void showGoodsNormal(GoodsViewHolder goodsViewHolder, CartGoodsModel model, int shopIndex) {
        // A null model leaves every view of the reused holder as it was.
        if (model == null) {
            LogUtil.w("showGoodsNormal is null");
            return;
        }
        goodsViewHolder.rl_goods_layout_in_edit.setVisibility(View.GONE);
        goodsViewHolder.rl_goods_layout_in_normal.setVisibility(View.VISIBLE);
        goodsViewHolder.tv_goods_name.setText(model.goods_name);
        // The price is the money_symbol string followed by unit_price formatted by MoneyUtil.
        goodsViewHolder.tv_price.setText(ResUtil.getString(R.string.money_symbol) + MoneyUtil.getFormatMoney(model.unit_price));
        goodsViewHolder.tv_quantity.setText("x" + model.getQuantity());

        // Only goods flagged with custom_vip_price 1 touch the VIP and non-VIP blocks; for other
        // goods their visibility is left unchanged here.
        if (model.custom_vip_price == 1) {
            if (CartFragment.checkIsVip()) {
                goodsViewHolder.show_vip.setVisibility(View.VISIBLE);
                goodsViewHolder.show_no_vip.setVisibility(View.GONE);
                // 会员
                goodsViewHolder.vip_price.setText("¥" + model.unit_price);
                goodsViewHolder.vip_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.vip_right_tag, 0);//在文字右边显示一张图片

                goodsViewHolder.tv_no_vip_price.setText("非会员价:¥" + MoneyUtil.getFormatMoney(model.goods_price));
            } else {
                // 非会员
                goodsViewHolder.show_no_vip.setVisibility(View.VISIBLE);
                goodsViewHolder.show_vip.setVisibility(View.GONE);
                // An empty VIP price hides the label; any other value is shown between spaces with
                // the VIP tag drawable on its left.
                if ("".equals(model.getVipPrice())) {
                    goodsViewHolder.no_vip_price.setVisibility(View.GONE);
                } else {
                    goodsViewHolder.no_vip_price.setVisibility(View.VISIBLE);
                    goodsViewHolder.no_vip_price.setText(" ¥" + model.getVipPrice() + " ");
                    goodsViewHolder.no_vip_price.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vip_tag, 0, 0, 0);//在文字左边显示一张图片
                }

            }
        }

        CartSkuModel skuproperty = model.skuproperty;
        // Defaults to an empty string, so a reused view does not keep the previous goods item's
        // sku text.
        String property = "";
        if (skuproperty != null && !StringUtils.isEmpty(skuproperty.name)) {
            property = skuproperty.name;
        }
        goodsViewHolder.tv_sku.setText(property);

    }

    /**
     * 编辑模式
     *
     * @param goodsViewHolder 装载视图容器
     * @param goodsModel      商品模型
     * @param shopIndex       商家Index
     */
    private void showGoodsEdit(GoodsViewHolder goodsViewHolder, final CartGoodsModel goodsModel, int shopIndex) {
        // Swaps the row to the stepper layout. Every stepper change updates the model and records
        // the quantity for getEditSelectedCartList.
        goodsViewHolder.rl_goods_layout_in_edit.setVisibility(View.VISIBLE);
        goodsViewHolder.rl_goods_layout_in_normal.setVisibility(View.GONE);
        // The stepper starts at the model's quantity, with the model's stock passed as the second
        // argument.
        goodsViewHolder.addAndReduceView.setDefault(goodsModel.getQuantity(), goodsModel.stock);
        goodsViewHolder.addAndReduceView.setOnNumChangedListener(new AddAndReduceView.IOnNumChangedListener() {
            @Override
            public void onNumChange(int sum, int presentValue) {
                // The model quantity and the host listener are updated before the zero check, so
                // even a zero value reaches the model.
                goodsModel.setQuantity(sum);
                if (iCartItemClickListener != null)
                    iCartItemClickListener.onClick();
                // A presentValue of 0 is not recorded, and an entry already in the buffer keeps
                // its earlier quantity.
                if (presentValue == 0) {
                    return;
                }
                boolean isHaveItem = false;
                LogUtil.d("numChanged  " + goodsModel.goods_name + "  " + presentValue);
                // Entries are matched by goods_id and sku_id, compared as strings, so goods_id 12
                // matches "12". sku_id is set only when an entry is first created.
                for (AddCartGoodsModel addGoodsItemModel : addCardsGoodsModelList) {
                    if (String.valueOf(goodsModel.goods_id).equals(addGoodsItemModel.goods_id)
                            && String.valueOf(goodsModel.sku_id).equals(String.valueOf(addGoodsItemModel.sku_id))) {
                        isHaveItem = true;
                        // Only the first matching entry is updated, so each goods and sku pair
                        // keeps one entry.
                        addGoodsItemModel.quantity = presentValue;
                        break;
                    }
                }

                if (!isHaveItem) {
                    // The first change for a pair creates its entry; goods_id is stored as a
                    // string to match the comparison above.
                    AddCartGoodsModel addCartGoodsModel = new AddCartGoodsModel();
                    addCartGoodsModel.goods_id = String.valueOf(goodsModel.goods_id);
                    addCartGoodsModel.sku_id = goodsModel.sku_id;
                    addCartGoodsModel.quantity = presentValue;
                    addCardsGoodsModelList.add(addCartGoodsModel);
                }
            }
        });

    }

    private void handleGift(GoodsViewHolder goodsViewHolder, CartGoodsModel model) {
        // Gifts are bound only when isListMoreOne accepts the gift list. Otherwise the container
        // is emptied.
        if (CollectionUtil.isListMoreOne(model.giftinfo)) {    //判断赠品信息
            ArrayList<GiftInfoModel> giftinfoList = model.giftinfo;
            ArrayList<GiftViewHolder> giftViewHolderList = (ArrayList<GiftViewHolder>) goodsViewHolder.ll_goods_container.getTag();  //复用控件
            // Gift rows have no dividers, so the cache fits when the child count equals the gift
            // count. Example: 2 gifts and 2 children reuse the holders; 3 children force a
            // rebuild.
            boolean isHaveCache = goodsViewHolder.ll_goods_container.getChildCount() == giftinfoList.size() && giftViewHolderList != null;
            if (!isHaveCache) {
                goodsViewHolder.ll_goods_container.removeAllViews();
                giftViewHolderList = new ArrayList<>();
            }
            for (int j = 0; j < giftinfoList.size(); j++) {
                View detailContainer = null;
                GiftViewHolder giftViewHolder;

                if (isHaveCache) {
                    giftViewHolder = giftViewHolderList.get(j);
                } else {
                    detailContainer = View.inflate(mContext, R.layout.cart_gift_item, null);
                    giftViewHolder = getGiftViewHolder(detailContainer);
                    goodsViewHolder.ll_goods_container.addView(detailContainer);
                    giftViewHolderList.add(giftViewHolder);
                }
                GiftInfoModel giftInfoModel = giftinfoList.get(j);
                // Name and quantity are rebound on every pass, because cached holders may hold
                // another item's gifts.
                giftViewHolder.tv_gift_name.setText(giftInfoModel.name);
                giftViewHolder.tv_gift_quantity.setText("x" + giftInfoModel.nums);
            }
            if (!isHaveCache) {
                // The holder list is stored only after a rebuild; on a cache hit the tag already
                // holds it.
                goodsViewHolder.ll_goods_container.setTag(giftViewHolderList);
            }
        } else {
            // An empty or rejected gift list clears the container's children; the tag is left as
            // it was.
            goodsViewHolder.ll_goods_container.removeAllViews();
        }
    }

    public void loadCouponData(ShopViewHolder itemHolder, int position, MycartResp mycartResp) {
    }

    /**
     * Holder for one shop row, stored in the row view's tag by getView.
     */
    public class ShopViewHolder {
        CheckImageView cb_shop;
        ImageView iv_shop_icon;
        TextView tv_shop_name;
        LinearLayout ll_shop_container;
        LinearLayout ll_cart_shop_item;
        TextView tv_hold_position;
        TextView tv_get_coupon;
        /**
         * The only public field, the coupon view that is hidden in selected mode.
         */
        public PayCenterCouponView coupon_view;
    }

    /**
     * Holder for one goods item, kept in the list stored in the shop container's tag.
     */
    class GoodsViewHolder {
        CheckImageView cb_goods;
        TextView tv_goods_name;
        TextView tv_price;
        TextView tv_quantity;
        TextView tv_sku;

        SimpleDraweeView iv_goods_icon;
        LinearLayout ll_goods_container;
        RelativeLayout rl_goods_layout_in_normal;
        RelativeLayout rl_goods_layout_in_edit;
        AddAndReduceView addAndReduceView;
        TextView tv_goods_hold_position;
        TextView tv_goods_status;
        TextView vip_price;
        TextView tv_no_vip_price;
        LinearLayout show_no_vip;
        LinearLayout show_vip;
        TextView no_vip_price;
    }

    /**
     * Holder for one gift row, kept in the list stored in the gift container's tag.
     */
    class GiftViewHolder {
        TextView tv_gift_name;
        TextView tv_gift_quantity;
    }
}
