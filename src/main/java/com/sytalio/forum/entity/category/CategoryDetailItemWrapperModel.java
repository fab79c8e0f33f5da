/*
 * One row of the category detail list, wrapping a category street, advert, scene, title or pair of
 * goods; compareTo orders rows by which kind they carry.
 */
package com.sytalio.forum.entity.category;

import com.sytalio.forum.entity.find.DiscoverResp;
import com.sytalio.forum.entity.shop.ShopHomeSceneResp;

import java.io.Serializable;

public class CategoryDetailItemWrapperModel implements Serializable, Comparable<CategoryDetailItemWrapperModel> {
    public CategoryCustomResp categoryCustomResp;
    public DiscoverResp adResp;
    public ShopHomeSceneResp sceneResp;
    public String title;
    public  CategoryDetailItemWrapperGoodsModel goodsModel ;

    // 排序顺序: 分类街 > 广告 > 场景 > 标题 > 商品
    @Override
    public int compareTo(CategoryDetailItemWrapperModel another) {
        // Each row ranks by its first non-null field in the order categoryCustomResp, adResp,
        // sceneResp, title, goodsModel, and rows of equal rank return 0. Example: a row with only
        // adResp against one with only title returns -1, and a row holding both categoryCustomResp
        // and adResp ties with one holding only categoryCustomResp. A stable sort keeps tied rows
        // in their existing order.
        if (this.categoryCustomResp != null && another.categoryCustomResp != null) {
            return 0;
        } else if (this.categoryCustomResp != null) {
            return -1;
        } else if (another.categoryCustomResp != null) {
            return 1;
        } else if (this.adResp != null && another.adResp != null) {
            return 0;
        } else if (this.adResp != null) {
            return -1;
        } else if (another.adResp != null) {
            return 1;
        } else if (this.sceneResp != null && another.sceneResp != null) {
            return 0;
        } else if (this.sceneResp != null) {
            return -1;
        } else if (another.sceneResp != null) {
            return 1;
        } else if (this.title != null && another.title != null) {
            return 0;
        } else if (this.title != null) {
            return -1;
        } else if (another.title != null) {
            return 1;
        } else if (this.goodsModel != null && another.goodsModel != null) {
            return 0;
        } else if (this.goodsModel != null) {
            return -1;
        } else if (another.goodsModel != null) {
            return 1;
        }
        // Reached when all five fields are null on both sides; both rows rank the same.
        return 0;
    }
}
