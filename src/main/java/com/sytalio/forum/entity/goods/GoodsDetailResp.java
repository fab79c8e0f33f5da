/*
 * Holds a product detail reply and derives display values from it. getPriceRange and
 * getMarketPriceRange collapse the SKU list into a price span or a single price. findSku picks the
 * SKU to preselect, and getShare builds a share model. isCollected and setCollect read and write
 * is_collect through the STATUS constants. Lists start as empty ArrayLists, except comment, which
 * starts null.
 */
package com.sytalio.forum.entity.goods;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.comment.CommentDetailResp;
import com.sytalio.forum.entity.homepage.DetailShareModel;
import com.sytalio.forum.utils.MoneyUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class GoodsDetailResp implements Serializable {

    /**
     * goods_id :
     * goods_name :
     * goods_brand :
     * goods_desc :
     * sale_count :
     * shop_id :
     * price :
     * market_price :
     * activity_price :
     * groupon_price :
     * is_activity :
     * is_group :
     * imageInfo : []
     * goods_sku : []
     * total_stock :
     * discount :
     * start_date :
     * end_date :
     * avaiable_area : []
     * comment : []
     */

    public static final int STATUS_YES = 1;
    /**
     * is_collect uses these two values; isCollected treats anything other than 1 as not collected.
     */
    public static final int STATUS_NO = 0;

    public String goods_id;
    public String goods_name = "";
    public String goods_brand = "";
    public String goods_desc = "";
    public int sale_count;
    public int shop_id = -1;
    public int brand_id;  //品牌ID
    public String price = "";
    public String market_price = "";
    public String activity_price = "";
    public String groupon_price = "";
    public String share = "";
    public int is_activity; //是否参加活动，1为参加，0为未参加
    public int is_group;  //是否参加拼团 1为参加，0为未参加
    public ArrayList<String> imageInfo = new ArrayList<>();
    public ArrayList<SkuModel> goods_sku = new ArrayList<>();
    public int total_stock;
    public String discount = "";
    public int start_date; //商品参加活动或拼团开始时间
    public int end_date; //商品参加活动或拼团结束时间
    public ArrayList<String> avaiable_area = new ArrayList<>();

    public int is_collect;  // 1已收藏 0未收藏
    public int points;  // 积分
    public ArrayList<CommentDetailResp> comment;
    public int count;
    public String shop_logo;
    public String shop_name;
    public String shop_slogan;
    public GoodsFreeBuyModel free_buy;

    public int is_discount;  //1有满减0无满减

    public boolean isCollected() {
        return is_collect == STATUS_YES;
    }

    public void setCollect(boolean isCollect) {
        this.is_collect = isCollect ? STATUS_YES : STATUS_NO;
    }

    /**
     * With more than one SKU, it parses every SKU price with FormatUtil.str2Float, sorts them, and
     * returns the lowest and highest joined by a hyphen, each with a yuan sign. With SKU prices
     * "12.5", "8" and "12.5" the span runs from 8 to 12.5. When all SKU prices are equal, or there
     * are zero or one SKUs, it falls back to the item's own price formatted through the sale_price
     * string resource.
     */
    public String getPriceRange() {
        ArrayList<Float> priceList = new ArrayList<>();
        if (goods_sku != null && goods_sku.size() > 1) {  // 多规格
            for (SkuModel skuModel : goods_sku) {
                priceList.add(FormatUtil.str2Float(skuModel.price));
            }

            Float[] priceArray = priceList.toArray(new Float[priceList.size()]);
            Arrays.sort(priceArray);
            // Float.equals compares the boxed values, so identical lowest and highest prices skip
            // the span.
            if (!priceArray[0].equals(priceArray[priceArray.length - 1])) {
                return "￥" + MoneyUtil.getFormatMoney(priceArray[0]) + "-" + "￥" + MoneyUtil.getFormatMoney(priceArray[priceArray.length - 1]);
            }
        }
        return GMStrUtil.getFormatStr(R.string.sale_price, MoneyUtil.getFormatMoney(this.price));
    }

    /**
     * Same steps as getPriceRange but over market_price. Only the lower end of the span gets a
     * yuan sign, and the fallback formats the item's market_price with the same sale_price
     * resource.
     */
    public String getMarketPriceRange() {
        ArrayList<Float> priceList = new ArrayList<>();
        if (goods_sku != null && goods_sku.size() > 1) {  // 多规格
            for (SkuModel skuModel : goods_sku) {
                priceList.add(FormatUtil.str2Float(skuModel.market_price));
            }

            Float[] priceArray = priceList.toArray(new Float[priceList.size()]);
            Arrays.sort(priceArray);
            if (!priceArray[0].equals(priceArray[priceArray.length - 1])) {
                return "￥" + MoneyUtil.getFormatMoney(priceArray[0]) + "-" + MoneyUtil.getFormatMoney(priceArray[priceArray.length - 1]);
            }
        }
        return GMStrUtil.getFormatStr(R.string.sale_price, MoneyUtil.getFormatMoney(this.market_price));
    }

    /**
     * Copies id, name, share URL and collect state into a new DetailShareModel with type 0.
     * imageUrl is set to the first image only when CollectionUtil.isListMoreOne accepts imageInfo;
     * otherwise it keeps the model's default.
     */
    public DetailShareModel getShare() {
        DetailShareModel mShareModel = new DetailShareModel();

        mShareModel.id = goods_id;
        mShareModel.title = goods_name;
        mShareModel.type = 0;
        if (CollectionUtil.isListMoreOne(imageInfo)) {
            mShareModel.imageUrl = imageInfo.get(0);
        }

        mShareModel.shareUrl = share;
        mShareModel.isCollected = is_collect;

        return mShareModel;
    }

    /**
     * 查找指定的在售sku，找不到时返回售价最低的在售sku
     */
    public SkuModel findSku(int sku_id) {
        // First pass: when a positive sku_id is given, returns the first SKU whose id matches and
        // whose isSale is true. A matching SKU that is not on sale falls through to the
        // cheapest-on-sale search instead of being returned.
        if (sku_id > 0) {
            if (CollectionUtil.isListMoreOne(goods_sku)) {  // 多规格
                if (sku_id > 0) {
                    int totalNum = goods_sku.size();
                    for (int i = 0; i < totalNum; i++) {
                        SkuModel skuModel = goods_sku.get(i);
                        if (skuModel.sku_id == sku_id && skuModel.isSale()) {
                            return skuModel;
                        }
                    }
                }
            }
        }
        // Second pass: scans the on-sale SKUs for the lowest getSalePriceByInt, keeping the
        // earlier index on ties because the comparison is strict. For on-sale prices 300, 200 and
        // 200 it returns the SKU at index 1.
        if (CollectionUtil.isListMoreOne(goods_sku)) {  // 多规格
            int totalNum = goods_sku.size();
            int findIndex = -1;
            int lowestPrice = 0;
            for (int i = 0; i < totalNum; i++) {
                SkuModel skuModel = goods_sku.get(i);
                if (skuModel.isSale()) {
                    if (findIndex < 0) {
                        findIndex = i;
                        lowestPrice = skuModel.getSalePriceByInt();
                    } else if (lowestPrice > skuModel.getSalePriceByInt()) {
                        findIndex = i;
                        lowestPrice = skuModel.getSalePriceByInt();
                    }
                }
            }
            if (findIndex >= 0) {
                return goods_sku.get(findIndex);
            }
        }
        // Returns null when no SKU is on sale or when CollectionUtil.isListMoreOne rejects
        // goods_sku, so callers must handle a null result.
        return null;
    }

    @Override
    public String toString() {
        return "GoodsDetailResp{" +
                "goods_id='" + goods_id + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", goods_brand='" + goods_brand + '\'' +
                ", goods_desc='" + goods_desc + '\'' +
                ", sale_count=" + sale_count +
                ", shop_id=" + shop_id +
                ", brand_id=" + brand_id +
                ", price='" + price + '\'' +
                ", market_price='" + market_price + '\'' +
                ", activity_price='" + activity_price + '\'' +
                ", groupon_price='" + groupon_price + '\'' +
                ", is_activity=" + is_activity +
                ", is_group=" + is_group +
                ", imageInfo=" + imageInfo +
                ", goods_sku=" + goods_sku +
                ", total_stock=" + total_stock +
                ", discount='" + discount + '\'' +
                ", start_date=" + start_date +
                ", end_date=" + end_date +
                ", avaiable_area=" + avaiable_area +
                ", is_collect=" + is_collect +
                ", points=" + points +
                ", comment=" + comment +
                ", count=" + count +

                ", is_discount=" + is_discount +
                ", free_buy=" + free_buy +
                '}';
    }
}
