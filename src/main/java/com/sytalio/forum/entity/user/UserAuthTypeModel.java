/*
 * Pairs a verification type's display name with its numeric code and lists the codes: 0 for an
 * ordinary user, 1–5 for professional verifications matching UserAuthInfoModel's TYPE_ values, and
 * 6–10 for user categories.
 */
package com.sytalio.forum.entity.user;

import java.io.Serializable;

public class UserAuthTypeModel implements Serializable {

    public String authname;						//认证类型名字
    /**
     * Holds one of the code constants below; authname is the label that goes with it.
     */
    public int type;

    /**
     * 用户认证类型
     */
    public static final int TYPE_USER_COMMON = 0;				//普通用户
    public static final int TYPE_DOCTOR = 1;				    //兽医
    public static final int TYPE_FOSTER = 2;                    //寄养师
    public static final int TYPE_BEAUTICIAN = 3;                //美容师
    public static final int TYPE_TRAINER = 4;                   //训犬师
    public static final int TYPE_NUTRITIONIST = 5;              //营养师

    /**
     * 6：宠物主
     * 7：兴趣才人
     * 8：媒体才人
     * 9：企业商家
     * 10：企业运营
     */
    public static final int USER_TYPE_PET_OWNER = 6;                //宠物主
    public static final int USER_TYPE_INTEREST_TANLENT = 7;         //兴趣才人
    public static final int USER_TYPE_MEDIA_TANLENT = 8;            //媒体才人
    public static final int USER_TYPE_BUSINESS = 9;                 //企业商家
    public static final int USER_TYPE_OPERATIVE = 10;               //企业运营

}
