/*
 * Holds a user's verification data: real name, a type code, company, position, a service switch
 * and an optional ExpertInfoModel. The expert-related getters guard against a null expert, and
 * getCanAdviceCount calls isExpert before it reads expert fields directly. A static map, filled on
 * first use, turns type codes into display strings from app resources.
 */
package com.sytalio.forum.entity.user;

import com.gm.common.utils.ResUtil;
import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.ExpertInfoModel;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 用户认证信息
 */
public class UserAuthInfoModel implements Serializable {

    public int rid;

    public String real_name = "";

    public int type;

    public static HashMap<Integer, String> mapRes;

    /**
     * 获取身份认证的显示字符
     *
     * @return
     */
    public static HashMap<Integer, String> getAuthRes() {
        // Built on the first call and then shared by every later caller; codes outside 1–5 have no
        // entry, so lookups for them yield null.
        if (mapRes == null) {
            mapRes = new HashMap<>();
            mapRes.put(TYPE_DOCTOR, ResUtil.getString(R.string.auth_doctor));
            mapRes.put(TYPE_FOSTER, ResUtil.getString(R.string.auth_foster));
            mapRes.put(TYPE_BEAUTICIAN, ResUtil.getString(R.string.auth_beautician));
            mapRes.put(TYPE_TRAINER, ResUtil.getString(R.string.auth_trainer));
            mapRes.put(TYPE_NUTRITIONIST, ResUtil.getString(R.string.auth_nutritionist));
        }

        return mapRes;
    }

    /**
     * 用户认证类型
     */
    public static final int TYPE_DOCTOR = 1;
    public static final int TYPE_FOSTER = 2;  //寄养师
    public static final int TYPE_BEAUTICIAN = 3;
    public static final int TYPE_TRAINER = 4;  //训犬师
    public static final int TYPE_NUTRITIONIST = 5;

    public String company = "";           //公司
    public String positional = "";        //职位

    public static final int SERVICE_OPEN = 1;   //服务开
    public static final int SERVICE_CLOSE = 0;   //服务关
    public int service = SERVICE_CLOSE;

    public ExpertInfoModel expert;         //专家信息对象

    public String getCreated() {
        // created is treated as seconds and scaled to milliseconds; with no expert, 0 is passed
        // instead.
        long created = (expert != null) ? expert.created : 0;
        return GMDateUtil.getTimeDesc(created * 1000);
    }

    /**
     * 获取专家认证信息的显示
     *
     * @return
     */
    public String getExpertDes() {
        return expert == null ? "" : expert.introduce;
    }

    public boolean isCanSetService() {
        return service == SERVICE_OPEN;
    }

    public boolean isExpert() {
        // An expert object whose eid is 0 or less does not count.
        return expert != null && expert.eid > 0;
    }

    /**
     * 可咨询的问题个数
     *
     * @return
     */
    public int getCanAdviceCount() {
        if (isExpert()) {
            // Daily quota minus questions already taken, e.g. day_num 5 and ques_num 3 gives 2.
            return expert.day_num - expert.ques_num;
        }
        return 0;
    }

    /**
     * 获取认证信息的显示（公司　职位　真实姓名）
     *
     * @return
     */
    public String getAuthDes() {
        // The three parts are joined with single spaces, e.g. "A B C" for company A, position B
        // and name C.
        String authDes = company + " " + positional + " " + real_name;
        if (GMStrUtil.isEmpty(authDes)) {
            return "";
        }
        return authDes;
    }

    @Override
    public String toString() {
        return "UserAuthInfoModel{" +
                "real_name='" + real_name + '\'' +
                ", type=" + type +
                ", company='" + company + '\'' +
                ", positional='" + positional + '\'' +
                ", expert=" + expert +
                '}';
    }
}
