/*
 * Builds the fixed choices for the ask screen: the question-type list, and for a type the
 * pet-condition rows whose keys are field names that StatusAdapter maps onto SendAskReq. Each
 * condition row gets two StatusModel options built by the same helper as the types.
 */
package com.sytalio.forum.ui.ask.util;

import android.content.Context;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AskStatusModel;
import com.sytalio.forum.entity.ask.StatusModel;

import java.util.ArrayList;

/**
 * 提问页的数据：问题类型列表，以及每种类型要填的宠物状况（key 为 SendAskReq 里的字段名）
 */
public class AskHelper {

    /**
     * 问题类型：1 问医生，2 美容，3 训练，4 其他
     */
    public ArrayList<StatusModel> getStatusList(Context context) {
        ArrayList<StatusModel> list = new ArrayList<StatusModel>();
        list.add(status(1, context.getString(R.string.ask_doctor)));
        list.add(status(2, context.getString(R.string.ask_beauty)));
        list.add(status(3, context.getString(R.string.ask_train)));
        list.add(status(4, context.getString(R.string.ask_other)));
        return list;
    }

    /**
     * 类型的宠物状况：绝育、驱虫、免疫都要填，问医生（类型 1）还要填便便和食欲
     */
    public ArrayList<AskStatusModel> getAskStatusList(Context context, int type) {
        // Example: type 1 yields five rows (sterilize, insect, immune, shit, appetite); types 2, 3
        // and 4 yield only the first three.
        ArrayList<AskStatusModel> list = new ArrayList<AskStatusModel>();
        list.add(askStatus("is_sterilize", "绝育情况", "已绝育", "未绝育"));
        list.add(askStatus("is_insect", context.getString(R.string.ask_pet_insect_title), "已驱虫", "未驱虫"));
        list.add(askStatus("is_immune", context.getString(R.string.ask_pet_immune_title), "已免疫", "未免疫"));
        if (type == 1) {
            list.add(askStatus("is_shit", "便便情况", "正常", "异常"));
            list.add(askStatus("is_appetite", "食欲情况", "正常", "异常"));
        }
        return list;
    }

    /**
     * Same result as getAskStatusList; a new list is built on each call.
     */
    public ArrayList<AskStatusModel> getStatusOptions(Context context, int type) {
        return getAskStatusList(context, type);
    }

    // 选项：1 为是/正常，0 为否/异常
    private AskStatusModel askStatus(String key, String title, String yes, String no) {
        // Option order is yes first, then no, and this is the order in which the radio buttons
        // appear.
        AskStatusModel model = new AskStatusModel();
        model.key = key;
        model.title = title;
        model.options.add(status(1, yes));
        model.options.add(status(0, no));
        return model;
    }

    private StatusModel status(int id, String value) {
        StatusModel model = new StatusModel();
        model.id = id;
        model.value = value;
        return model;
    }
}
