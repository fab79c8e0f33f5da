/*
 * Serializable location record whose fields, coordinates included, are kept as strings that start
 * empty.
 */
package com.sytalio.forum.entity.goods;

import java.io.Serializable;

public class AddressModel implements Serializable{

    /**
     * id : SG01_E120
     * name : 新加坡
     * longitude : 103.83
     * latitude : 1.28
     * address :
     * city :
     * province :
     */

    public String id = "";
    public String name = "";
    public String longitude = "";
    public String latitude = "";
    public String address = "";
    public String city = "";
    public String province = "";

    /**
     * Only id and name appear in the text form; the coordinates and address parts are left out.
     */
    @Override
    public String toString() {
        return "AddressModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
