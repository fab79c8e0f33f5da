/*
 * One brand-street entry with name, images, a type code and image size; MycartResp holds one per
 * store and clones it.
 */
package com.sytalio.forum.entity.category;

import java.io.Serializable;

public class BrandstreetResp  implements Serializable,Cloneable {
    public int id;
    public String name = "";
    public String image = "";
    public String logo = "";
    public int created;
    public int type;//1->（关键字）2->（分类）3->（广告）4->(品牌)5->(标签）6 路由跳转
    public int width;//图片宽度
    public int height;//图片高度

    public boolean isSelected ;

    @Override
    public String toString() {
        return "BrandstreetResp{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", logo='" + logo + '\'' +
                ", created=" + created +
                ", type=" + type +
                ", width=" + width +
                ", height=" + height +
                '}';
    }

    /**
     * The shallow copy is enough here: every field is a primitive or an immutable String, so the
     * clone shares no mutable state.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
