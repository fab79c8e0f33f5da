/*
 * Builds the JSON envelope sent with every request. It holds a per-call sequence number, protocol
 * version 2.0, the stored user uid and token, and the caller's JSON under data. GMNetRequest turns
 * its toString into the body bytes.
 */
package com.sytalio.lib.net;

import com.gm.lib.data.UserPreference;

import java.text.DecimalFormat;
import java.util.Random;

import org.json.JSONObject;

public class GMRequestParams extends JSONObject {

    public static final String KEY_SEQNUM = "seqnum" ;
    public static final String KEY_ver = "ver" ;
    public static final String KEY_uid = "uid" ;
    public static final String KEY_token = "token" ;
    public static final String KEY_data = "data" ;

    public static final String PRODUCT_ID = "GMCAMERAARD";

    private String seqnum ;
    private String ver   ;
    private String uid   ;
    private String token ;


    public GMRequestParams(JSONObject request) {
        // The sequence number joins the product id, uid, current milliseconds and a six-digit
        // random part. For uid 123 it is GMCAMERAARD123, then the millis, then a suffix such as
        // 000042.
        this.seqnum = PRODUCT_ID+ UserPreference.getInstance().getUserUid()+ System.currentTimeMillis()+getRandom();
        this.ver    = "2.0";
        this.uid    = UserPreference.getInstance().getUserUid();
        this.token  = UserPreference.getInstance().getToken();

        // A null uid or token leaves that key out, because JSONObject.put with a null value
        // removes the name.
        try {
            put(KEY_SEQNUM, getSeqnum());
            put(KEY_ver, getVer());
            put(KEY_uid, getUid());
            put(KEY_token, getToken());
            put(KEY_data, request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private  String getRandom (){
        Random rand = new Random();
        // nextInt returns 0 to 999998. The pattern pads to six digits, so 42 becomes 000042.
        int random = rand.nextInt(999999);
        return new DecimalFormat( "000000" ).format(random) ;
    }

    public String getSeqnum () {
        return seqnum;
    }

    public String getVer () {
        return ver;
    }

    public String getUid () {
        return uid;
    }

    public String getToken () {
        return token;
    }

}
