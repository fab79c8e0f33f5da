/*
 * A second-level category under CategoryResp, holding its id, name and the list of third-level
 * entries, which starts as an empty list.
 */
package com.sytalio.forum.entity.category;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * name:"美味主粮",	二级分类名称
 * threelevel:	三级分类：
 * [{
 * id:"1",	三级分类id
 * name:"冻干零食"	三级分类名称
 * }]
 */
public class TwoLevel implements Serializable {
    public int id;
    public String name = "";  //二级分类名称
    public ArrayList<ThreeLevel> threelevel = new ArrayList<ThreeLevel>();//三级分类列表

    @Override
    public String toString() {
        return "TwoLevel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", threelevel=" + threelevel +
                '}';
    }
}
