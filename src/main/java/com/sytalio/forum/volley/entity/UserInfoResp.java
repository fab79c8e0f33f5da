/*
 * Models a user's profile response, which getData parses with Gson into the private fields,
 * including a list of nested DogInfo entries, and which callers then read through the getters
 * only. Field names must match the JSON keys, because Gson fills them by reflection. The class is
 * Serializable, so a parsed instance can go through Java serialization, which needs DogInfo to be
 * Serializable as well.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class UserInfoResp implements Responseable,Serializable {
    public static final long serialVersionUID = 1L;
    
    private String            username;
    private String            avatar;
    private String            grouptitle;
    private String            plid;
    /**
     * Credit values arrive and are returned as strings, so parse them before any arithmetic.
     */
    private String            extcredits1;
    private String            extcredits2;
    private int                follownums;                   // 关注数
    private int                fansnums;                     // 粉丝数
    /**
     * Kept as the raw int from the JSON, and isFollow turns it into a flag.
     */
    private int               is_follow;                     // 是否已经关注
    
    /**
     * Stays null when the response has no dogs key, so check it before iterating.
     */
    private List<DogInfo>     dogs;
    
    
    public String getUsername() {
        return username;
    }
    
    public String getAvatar() {
        return avatar;
    }
    
    public String getGrouptitle() {
        return grouptitle;
    }
    
    public String getPlid() {
        return plid;
    }
    
    public String getExtcredits1() {
        return extcredits1;
    }
    
    public String getExtcredits2() {
        return extcredits2;
    }
    
    public int getFollownums() {
        return follownums;
    }

    public int getFansnums() {
        return fansnums;
    }
    
    /**
     * Only the exact value 1 counts as followed; 0, a missing key (which leaves 0) or any other
     * number gives false.
     */
    public boolean isFollow() {
        return is_follow == 1;
    }

    public List<DogInfo> getDogs() {
        return dogs;
    }
    
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
    
    /**
     * Malformed JSON throws JsonSyntaxException, while absent keys leave strings and the list null
     * and ints at 0.
     */
    public static UserInfoResp getData(String jsonString) throws JsonSyntaxException {
        Type type = new TypeToken<UserInfoResp>() {
        }.getType();
        UserInfoResp mData = new Gson().fromJson(jsonString, type);
        return mData;
    }
    
    /**
     * A non-static inner class, so each instance belongs to an enclosing UserInfoResp.
     */
    public class DogInfo implements Serializable {
        private String dog_id;          //狗狗Id
        private String dog_name;        //狗狗名称
        private int dog_status;         //狗狗状态
        private String dog_avatar;      // 狗狗头像路径
        
        public String getDog_id() {
            return dog_id;
        }
        
        public String getDog_name() {
            return dog_name;
        }
        
        public int getDog_status() {
            return dog_status;
        }
        
        public String getDog_avatar() {
            return dog_avatar;
        }
    }
    
    
}
