/*
 * A property tag with its id, name and child tags; the same type nests in tags, so a tag group and
 * each of its values share one shape.
 */
package com.sytalio.forum.entity.category;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 属性标签
 * 返回:商品的属性
 * <服务端返回数据>
 * "id": "标签id",
 * "name": "标签名称",
 * "tags": [
 * {
 * "id": "1",
 * "name": "1-3个月"
 * },
 * ......
 * ]
 */
public class CategoryParamsModel implements Serializable {
    public CategoryParamsModel() {
    }

    public int id ;
    public String name = "";
    public ArrayList<CategoryParamsModel> tags = new ArrayList<CategoryParamsModel>();
    /**
     * Selection state is kept locally and left out of toString.
     */
    public boolean isSelected = false ;

    @Override
    public String toString() {
        return "CategoryParamsModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", tags=" + tags +
                '}';
    }
}
