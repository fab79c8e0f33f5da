/*
 * Carries the fields shared by the newest and hot question lists: asker, question and pet details,
 * flags and counts. Two helpers derive display text from them. getPetDes joins pet name, age, sex
 * and type-specific care tags. The title helpers delegate to AskUtils.getTitle with a type and
 * subject.
 */
package com.sytalio.forum.entity.ask.home;

import android.text.SpannableString;

import com.gm.common.utils.ResUtil;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.ask.home.AskUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 问答问题数据，最新问题、热门问题 基础数据
 */
public class BaseHomeAskModel implements Serializable {

    public String uid ="";    // 问主ID
    public int id;  // 提问ID
    public int type;  // 提问类别
    public String varieties = "";  // 宠物品种
    public String pet_name = "";  // 宠物宝贝
    public int gender;  // 宠物性别(0：公，1：母)
    /**
     * Defaults such as this age and "刚刚" for created fill the view when the reply omits the value.
     */
    public String age = "1天";  // 宠物年龄
    public int weight;  // 宠物体重
    public int is_cowardice;  // 胆小
    public int is_shit;  // 便溏
    public int is_appetite;  // 不食
    public int is_insect;  // 是否驱虫(0：未过，1：已过)
    public int is_immune;  // 是否免疫(0：未过，1：已过)
    public int is_sterilize;  // 是否绝育(0：未过，1：已过)
    public int duration;  // 是否已过7天(0：未过，1：已过)
    public String created = "刚刚";  // 创建时间
    public String avatar = "";  // 头像
    public String nickname = "";  // 昵称
    public String grouptitle;  // 用户组认证标志
    public String subject;  // 提问主题
    public String content = "";  // 提问摘要
    public int is_answer;  // 是否已回答(0：未回答，1：已回答)
    public ArrayList<String> image_urls = new ArrayList<>();
    public int image_num = 0;  // 图片数量
    public int pet_id;  // 宠物ID
    public int ans_num;  // 已解答数
    public int browse_num;  // 已围观数
    public String has_image = "";    // 是否有图片


    /**
     * 是否绑定宠物
     */
    public boolean isHavePet() {
        // A pet counts as bound only when pet_id is positive, so 0 or a negative id means no pet.
        return pet_id > 0;
    }

    /**
     * 宠物信息描述
     */
    public String getPetDes() {
        // Without a bound pet no description is built, even if pet_name or the care flags are set.
        if (!isHavePet()) {
            return "";
        }

        // 根据不同宠物信息显示
        StringBuilder sb = new StringBuilder();
        // Name, age and sex are added only when pet_name is valid. Sex shows 母 only for gender 1;
        // 0 and any other value show 公.
        if (GMStrUtil.isValid(pet_name)) {
            sb.append(pet_name);
            sb.append(ResUtil.getString(R.string.space));
            sb.append(age);
            sb.append(ResUtil.getString(R.string.space));
            if (gender == 1) {
                sb.append("母");
            } else {
                sb.append("公");
            }
        }
        // Types 1 and 2 show deworming and vaccine tags, and type 3 shows temperament and
        // seven-day tags. Other types add nothing. A flag outside 0 and 1 adds no tag. Each tag is
        // preceded by the space resource. When pet_name is not valid, the result therefore starts
        // with a separator.
        if (type == 2 || type == 1) {
            // 疫苗、驱虫
            if (is_insect == 0) {
                sb.append(ResUtil.getString(R.string.space));
                sb.append("未驱虫");
            } else if (is_insect == 1) {
                sb.append(ResUtil.getString(R.string.space));
                sb.append("已驱虫");
            }
            if (is_immune == 0) {
                sb.append(ResUtil.getString(R.string.space));
                sb.append("未疫苗");
            } else if (is_immune == 1) {
                sb.append(ResUtil.getString(R.string.space));
                sb.append("已疫苗");
            }
        } else if (type == 3) {
            // 训犬
            if (is_cowardice == 0) {
                sb.append(ResUtil.getString(R.string.space));
                sb.append("胆小");
            } else if (is_cowardice == 1) {
                sb.append(ResUtil.getString(R.string.space));
                sb.append("胆大");
            }
            if (duration == 0) {
                sb.append(ResUtil.getString(R.string.space));
                sb.append("未过7天");
            } else if (duration == 1) {
                sb.append(ResUtil.getString(R.string.space));
                sb.append("已过7天");
            }
        }


        // Example: name 豆豆, age 2月, gender 1, type 1, is_insect 1, is_immune 0 gives 豆豆, 2月, 母,
        // 已驱虫, 未疫苗, each joined by the space resource.
        return sb.toString();
    }

    public SpannableString getTitle(int type, String subject) {
        // Uses only the arguments, not this object's own type and subject.
        return AskUtils.getTitle(type, subject);
    }


    /**
     * 免费获取title
     */
    public SpannableString getFreeTitle() {
        // Same as getTitle, but fed from this question's own type and subject.
        return AskUtils.getTitle(this.type,this.subject);
    }

}
