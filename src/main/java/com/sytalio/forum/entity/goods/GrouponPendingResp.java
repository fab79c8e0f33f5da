/*
 * Reply of the pending group list call: a count plus the GrouponPendingModel entries, on top of
 * BaseTypeModel's fields.
 */
package com.sytalio.forum.entity.goods;

import com.sytalio.forum.entity.homepage.BaseTypeModel;

import java.util.ArrayList;

public class GrouponPendingResp extends BaseTypeModel {

    /**
     * num :
     * list : []
     */
    public int num;
    /**
     * list starts empty instead of null.
     */
    public ArrayList<GrouponPendingModel> list = new ArrayList<>();

    @Override
    public String toString() {
        return "GrouponPendingResp{" +
                "num='" + num + '\'' +
                ", list='" + list + '\'' +
                '}';
    }
}
