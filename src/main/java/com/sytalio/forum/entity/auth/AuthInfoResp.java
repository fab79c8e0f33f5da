/*
 * Serializable view of a user's authentication record: identity fields, the three image lists, a
 * type code and a review status code. The constants name the values that type and status take.
 */
package com.sytalio.forum.entity.auth;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 认证资料
 */
public class AuthInfoResp implements Serializable {
    //type
    public static final int TYPE_DOCTOR = 1;
    /**
     * Type codes 1 to 5 follow the same numbering as the type comment in AuthConditionReq.
     */
    public static final int TYPE_MASTER = 2;
    public static final int TYPE_BEAUTY = 3;
    public static final int TYPE_TRAIN = 4;
    public static final int TYPE_NUTRITIONIST = 5;
    //status
    public static final int STATUS_NO = 0;
    /**
     * Status codes 0 to 3 are the values the status field is compared against.
     */
    public static final int STATUS_PASS = 1;
    public static final int STATUS_REFUSE = 2;
    public static final int STATUS_CANCEL = 3;

    public int id;
    public int uid;
    public String phone;
    public String real_name = "";
    public int type;
    public String id_card = "";
    public String company = "";
    public String positional = "";
    /**
     * Images come back as ImageModel objects with an id and a url, while AuthEditReq sends plain
     * strings for the same keys.
     */
    public ArrayList<ImageModel> certificate_img = new ArrayList<ImageModel>();
    public ArrayList<ImageModel> handid_img = new ArrayList<ImageModel>();
    public ArrayList<ImageModel> id_img = new ArrayList<ImageModel>();
    /**
     * created is stored as an int.
     */
    public int created;
    public int status;
    /**
     * reason defaults to "", so it is never null unless the parsed reply sets it to null.
     */
    public String reason = "";
    public int waiting_nums;

    @Override
    public String toString() {
        return "AuthInfoResp{" +
                "id='" + id + '\'' +
                "uid='" + uid + '\'' +
                "phone='" + phone + '\'' +
                "real_name='" + real_name + '\'' +
                "type='" + type + '\'' +
                "id_card='" + id_card + '\'' +
                "company='" + company + '\'' +
                "positional='" + positional + '\'' +
                "certificate_img='" + certificate_img + '\'' +
                "handid_img='" + handid_img + '\'' +
                "id_img='" + id_img + '\'' +
                "created='" + created + '\'' +
                "status='" + status + '\'' +
                "reason='" + reason + '\'' +
                "waiting_nums='" + waiting_nums + '\'' +
                '}';
    }
}
