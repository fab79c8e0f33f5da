/*
 * Reply of the free-buy create call, adding an identification_id string to the fields it inherits
 * from BaseTypeModel.
 */
package com.sytalio.forum.entity.goods;

import com.sytalio.forum.entity.homepage.BaseTypeModel;

public class FreeBuyCreateResp extends BaseTypeModel {

    public String identification_id;

    @Override
    public String toString() {
        return "FreeBuyCreateResp{" +
                "identification_id='" + identification_id + '\'' +
                '}';
    }
}
