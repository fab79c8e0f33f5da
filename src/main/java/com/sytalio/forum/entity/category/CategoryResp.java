package com.sytalio.forum.entity.category;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * id : 一级分类id，
 * name：一级分类名,
 * twolevel {
 * Id:1,	二级分类iD
 * name:"美味主粮",	二级分类名称
 * threelevel:	三级分类：
 * [{
 * id:"1",	三级分类id
 * name:"冻干零食"	三级分类名称
 * }]
 * }
 */
public class CategoryResp implements Serializable {

    public static int CATE_DOG = 2;
    public static int CATE_CAT = 3;

    public int id;//一级分类id
    public String name = ""; //一级分类名
    /**
     * Second-level categories, each holding its own third-level list. Starts empty rather than
     * null.
     */
    public ArrayList<TwoLevel> twolevel = new ArrayList<TwoLevel>();//二级分类列表

    @Override
    public String toString() {
        return "CategoryResp{" +
                "id='" + id + "'" +
                "name='" + name + "'" +
                "twolevel='" + twolevel + "'" +
                '}';
    }
}
