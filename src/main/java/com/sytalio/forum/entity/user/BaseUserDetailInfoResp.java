/*
 * Answers display questions about a user profile from two sources of auth data:
 * getAuthDrawableRes, isVerySepcail and getAuthName read the single rauth_info inside user_extend,
 * while the remaining checks scan the rauth_all list. Type codes 1 to 5 count as professional, 6
 * to 8 as other personal auths, and 9 and 10 as enterprise or official accounts, which hide medals
 * and pet info. An empty rauth_all takes the no-auth branch in each list check.
 */
package com.sytalio.forum.entity.user;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * @Package: com.sytalio.forum.entity.user
 * @Description: 基础个人中心资料
 */
public class BaseUserDetailInfoResp implements Serializable {
    //扩展信息
    public UserExtendModel user_extend;

    // 认证类型
    public ArrayList<UserAuthTypeModel> rauth_all = new ArrayList<>();

    /**
     * 获取标志
     */
    public int getAuthDrawableRes() {
        // Missing extended info or rauth_info gives -1, while a type outside 1 to 10 gives 0, so
        // the two cases return different values.
        if (user_extend == null)
            return -1;

        if (user_extend.rauth_info == null)
            return -1;

        int type = user_extend.rauth_info.type;
        int drawableRes = 0;
        // Types 1 to 5, 7 and 8 share the interest badge, 6 uses the pet-owner badge, and 9 and 10
        // the business badge; e.g. type 7 gives auth_interest.
        if (type > 0 && type < 6) {
            drawableRes = R.drawable.auth_interest;
        } else if (type == 6) {
            drawableRes = R.drawable.auth_pet_owner;
        } else if (type == 7) {
            drawableRes = R.drawable.auth_interest;
        } else if (type == 8) {
            drawableRes = R.drawable.auth_interest;
        } else if (type == 9) {
            drawableRes = R.drawable.auth_business;
        } else if (type == 10) {
            drawableRes = R.drawable.auth_business;
        }
        return drawableRes;
    }

    /**
     * 显示"经验"专业
     */
    public boolean isShowExperInfo() {
        boolean isShow = false;
        // True as soon as any entry in rauth_all has a type from 1 to 5; an empty list gives
        // false.
        if (CollectionUtil.isEmpty(rauth_all)) {
            return isShow;
        } else {
            for (UserAuthTypeModel item : rauth_all) {
                if (item.type > 0 && item.type < 6) {
                    isShow = true;
                    break;
                }
            }
        }
        return isShow;
    }

    /**
     * 有专业标志
     */
    public boolean isProfessional() {
        // Uses the same 1 to 5 test as isShowExperInfo, so both methods return the same value for
        // the same list.
        boolean isProf = false;
        if (CollectionUtil.isEmpty(rauth_all)) {
            return isProf;
        } else {
            for (UserAuthTypeModel item : rauth_all) {
                if (item.type > 0 && item.type < 6) {
                    isProf = true;
                    break;
                }
            }
        }
        return isProf;

    }


    /**
     * 是否需要显示勋章
     *
     * @param isMine 是否为自己
     */
    public boolean shouldShowMedal(boolean isMine) {
        // No auth entries means the medal is shown; in either branch, any entry of type 9 or 10
        // hides it.
        if (CollectionUtil.isEmpty(rauth_all))
            return true;
        if (isMine == true) {
            for (UserAuthTypeModel item : rauth_all) {
                if (item.type == 9 || item.type == 10)
                    return false;
            }
        } else {
            for (UserAuthTypeModel item : rauth_all) {
                if (item.type == 9 || item.type == 10)
                    return false;
            }
        }

        return true;
    }

    /**
     * 是否需要显示宠物信息
     */
    public boolean shouldShowPet(boolean isMine) {
        // Same rule as shouldShowMedal: pet info is shown unless some entry has type 9 or 10.
        if (CollectionUtil.isEmpty(rauth_all))
            return true;
        if (isMine == true) {
            for (UserAuthTypeModel item : rauth_all) {
                if (item.type == 9 || item.type == 10)
                    return false;
            }
        } else {
            for (UserAuthTypeModel item : rauth_all) {
                if (item.type == 9 || item.type == 10)
                    return false;
            }
        }
        return true;
    }

    public boolean shouldAuth(boolean isMine) {
        // True when any entry has a type from 1 to 10; an empty list or only out-of-range types
        // give false.
        if (CollectionUtil.isEmpty(rauth_all))
            return false;

        if (isMine == true) {
            for (UserAuthTypeModel item : rauth_all) {
                if (item.type > 0 && item.type <= 10)
                    return true;
            }
        } else {
            for (UserAuthTypeModel item : rauth_all) {
                if (item.type > 0 && item.type <= 10)
                    return true;
            }
        }
        return false;
    }

    public boolean isCommonUser() {
        // The exact inverse of shouldAuth: true for an empty list or when no entry has a type from
        // 1 to 10.
        if (CollectionUtil.isEmpty(rauth_all))
            return true;

        for (UserAuthTypeModel item : rauth_all) {
            if (item.type > 0 && item.type <= 10)
                return false;
        }

        return true;
    }

    /**
     * 获取标志对应的名称，以"、"分隔
     */
    public String getAuthStr(String seperator) {
        StringBuilder sb = new StringBuilder();

        if (CollectionUtil.isEmpty(rauth_all)) {
            return sb.toString();
        } else {
            // Keyed by type so labels come out in ascending type order and each type appears once;
            // a later entry of the same type overwrites the earlier label.
            TreeMap<Integer, String> treeMap = new TreeMap<Integer, String>();
            for (UserAuthTypeModel item : rauth_all) {
                // Each case uses the entry's authname when valid and a fixed label otherwise;
                // types outside 1 to 10 are skipped.
                switch (item.type) {
                    case 1:
                        treeMap.put(1, GMStrUtil.isValid(item.authname) ? item.authname : "认证医生");
                        break;
                    case 2:
                        treeMap.put(2, GMStrUtil.isValid(item.authname) ? item.authname : "认证寄养师");
                        break;
                    case 3:
                        treeMap.put(3, GMStrUtil.isValid(item.authname) ? item.authname : "认证美容师");
                        break;
                    case 4:
                        treeMap.put(4, GMStrUtil.isValid(item.authname) ? item.authname : "认证训练师");
                        break;
                    case 5:
                        treeMap.put(5, GMStrUtil.isValid(item.authname) ? item.authname : "认证营养师");
                        break;
                    case 6:
                        treeMap.put(6, GMStrUtil.isValid(item.authname) ? item.authname : "认证宠物主人");
                        break;
                    case 7:
                        treeMap.put(7, GMStrUtil.isValid(item.authname) ? item.authname : "认证兴趣达人");
                        break;
                    case 8:
                        treeMap.put(8, GMStrUtil.isValid(item.authname) ? item.authname : "认证自媒体");
                        break;
                    case 9:
                        treeMap.put(9, GMStrUtil.isValid(item.authname) ? item.authname : "认证企业");
                        break;
                    case 10:
                        treeMap.put(10, GMStrUtil.isValid(item.authname) ? item.authname : "官方运营号");
                        break;
                    default:
                        break;
                }
            }

            for (Map.Entry<Integer, String> entry : treeMap.entrySet()) {
                String value = entry.getValue();
                // The separator goes only between labels: entries of types 6 and 1 with no
                // authname give the type-1 label, then the separator, then the type-6 label.
                if (sb.length() > 0) {
                    sb.append("、");
                }
                sb.append(value);
            }

        }

        return sb.toString();
    }

    /**
     * 是否是官方运营、企业
     */
    public boolean isVerySepcail() {
        // Missing extended info or rauth_info counts as not special.
        if (user_extend == null)
            return false;

        if (user_extend.rauth_info == null)
            return false;

        int type = user_extend.rauth_info.type;

        // Only types 9 and 10 return true; every other type, including 0 and values above 10,
        // returns false.
        if (type > 0 && type < 6) {
            return false;
        } else if (type == 6) {
            return false;
        } else if (type == 7) {
            return false;
        } else if (type == 8) {
            return false;
        } else if (type == 9) {
            return true;
        } else return type == 10;

    }

    /**
     * 获取标志对应的名称
     */
    public String getAuthName() {
        String ret = "";

        // Reads rauth_info directly, so user_extend and its rauth_info must be set before calling;
        // types outside 1 to 10 give an empty string, and type 10 gets a shorter label than in
        // getAuthStr.
        switch (user_extend.rauth_info.type) {
            case 1:
                ret = "认证医生";
                break;
            case 2:
                ret = "认证寄养师";
                break;
            case 3:
                ret = "认证美容师";
                break;
            case 4:
                ret = "认证训练师";
                break;
            case 5:
                ret = "认证营养师";
                break;
            case 6:
                ret = "认证宠物主人";
                break;
            case 7:
                ret = "认证兴趣达人";
                break;
            case 8:
                ret = "认证自媒体";
                break;
            case 9:
                ret = "认证企业";
                break;
            case 10:
                ret = "官方";
                break;
            default:
                break;

        }
        return ret;
    }
}
