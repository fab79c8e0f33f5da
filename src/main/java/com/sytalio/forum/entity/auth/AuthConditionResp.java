/*
 * Holds the user's current profile counts and turns them into a checklist of authentication
 * conditions. parse takes the server thresholds in AuthParamsResp and builds one AuthConditionData
 * per required condition. Each entry records whether the user meets it, a title from string
 * resources, a numeric id and an icon. The counts in this object are compared against the fields
 * of the same name in the params object.
 */
package com.sytalio.forum.entity.auth;

import com.gm.common.utils.ResourceUtils;
import com.gm.common.utils.StringUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.auth.model.AuthConditionData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 认证条件响应
 */
public class AuthConditionResp implements Serializable,Cloneable {
    /**
     * An empty avatar or phone string counts as not done in parse, and both default to "" so that
     * check never sees null.
     */
    public String avatar = "";
    public String phone = "";
    /**
     * Raw user counts, each compared with the matching threshold in AuthParamsResp using >=.
     */
    public int fans;
    public int answers;
    public int follows;
    public int actives;
    public int elites;

    /**
     * Same result as parse; it builds a new list on every call.
     */
    public ArrayList<AuthConditionData> getCondition(AuthParamsResp params) {
        return parse(params);
    }

    /**
     * params must not be null, because every branch reads it. If no condition is required, the
     * result is an empty list.
     */
    public ArrayList<AuthConditionData> parse(AuthParamsResp params) {
        ArrayList<AuthConditionData> authList = new ArrayList<AuthConditionData>();
        if (params.isNeedAvatar()) {
            AuthConditionData authModel = new AuthConditionData();
            // The avatar condition is met only when the avatar string is non-empty.
            authModel.isFinished = !StringUtils.isEmpty(avatar);
            authModel.title = ResourceUtils.getString(R.string.auth_go_auth_author);
            authModel.id = 1;
            authModel.iconResId = R.drawable.ic_auth_avatar;
            authList.add(authModel);
        }
        if (params.isNeedPhone()) {
            AuthConditionData authModel = new AuthConditionData();
            authModel.isFinished = !StringUtils.isEmpty(phone);
            authModel.title = ResourceUtils.getString(R.string.auth_go_auth_phone);
            authModel.id = 2;
            authModel.iconResId = R.drawable.ic_auth_phone;
            authList.add(authModel);
        }
        if (params.isNeedFans()) {
            AuthConditionData authModel = new AuthConditionData();
            // isFinished is set only when the count is at least the threshold; otherwise it keeps
            // the default of AuthConditionData. For example, params.fans = 100 and fans = 120
            // gives a finished entry whose title is formatted with 100.
            if (fans >= params.fans) authModel.isFinished = true;
            authModel.title = String.format(ResourceUtils.getString(R.string.auth_go_auth_fans), params.fans);
            authModel.id = 3;
            authModel.iconResId = R.drawable.ic_auth_fans;
            authList.add(authModel);
        }
        if (params.isNeedAnswers()) {
            AuthConditionData authModel = new AuthConditionData();
            if (answers >= params.answers) authModel.isFinished = true;
            authModel.title = String.format(ResourceUtils.getString(R.string.auth_go_auth_answers), params.answers);
            authModel.id = 4;
            authModel.iconResId = R.drawable.ic_auth_answer;
            authList.add(authModel);
        }
        if (params.isNeedFollows()) {
            AuthConditionData authModel = new AuthConditionData();
            // Here the comparison is assigned directly, so fewer follows than the threshold sets
            // false.
            authModel.isFinished = follows >= params.follows;
            authModel.title = String.format(ResourceUtils.getString(R.string.auth_go_auth_follows), params.follows);
            authModel.id = 5;
            authModel.iconResId = R.drawable.ic_auth_follows;
            authList.add(authModel);
        }
        if (params.isNeedElites()) {
            AuthConditionData authModel = new AuthConditionData();
            authModel.isFinished = elites >= params.elites;
            authModel.title = String.format(ResourceUtils.getString(R.string.auth_go_auth_elites), params.elites);
            // Elites use id 7 and are added before activity (id 6), so list order follows this
            // code, not id order.
            authModel.id = 7;
            authModel.iconResId = R.drawable.ic_auth_elites;
            authList.add(authModel);
        }
        if (params.isNeedActivity()) {
            AuthConditionData authModel = new AuthConditionData();
            authModel.isFinished = actives >= params.actives;
            authModel.title = String.format(ResourceUtils.getString(R.string.auth_go_auth_activities), params.actives);
            authModel.id = 6;
            authModel.iconResId = R.drawable.ic_auth_activity;
            authList.add(authModel);
        }
        // Entries appear in the order the checks run: avatar, phone, fans, answers, follows,
        // elites, activity.
        return authList;
    }
    @Override
    public String toString() {
        return "AuthConditionResp{" +
                "avatar='" + avatar + '\'' +
                "phone='" + phone + '\'' +
                "fans='" + fans + '\'' +
                "answers='" + answers + '\'' +
                "follows='" + follows + '\'' +
                "actives='" + actives + '\'' +
                "elites='" + elites + '\'' +
                '}';
    }

}
