/*
 * Splits the stored city name, read as "province/city", into its parts; with no slash, both
 * methods return an empty string.
 */
package com.sytalio.forum.ui.register.util;

import com.gm.common.utils.StringUtils;
import com.sytalio.forum.ui.register.data.UserLocationPreference;

public class LocationUtil {
    public static String getProvince(){
        String cityName=UserLocationPreference.getInstance().getCityName();
        if (StringUtils.isEmpty(cityName)){
            return "";
        }else if(cityName.contains("/")){
            // "A/B" gives "A", and "/B" gives an empty first part.
            return cityName.split("/")[0];
        } else {
            return "";
        }


    }

    public static String getCity(){
        String cityName=UserLocationPreference.getInstance().getCityName();
        if (StringUtils.isEmpty(cityName)){
            return "";
        }else if(cityName.contains("/")){
            String[] ss=cityName.split("/");
            // split drops trailing empty parts, so "A/" yields one part and returns empty; "A/B/C"
            // has three parts and also returns empty.
            if(ss.length==2)
            return cityName.split("/")[1];
            else return "";
        } else {
            return "";
        }


    }
}
