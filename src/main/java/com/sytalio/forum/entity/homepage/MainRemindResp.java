package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.sytalio.forum.ui.ask.util.AskWebUtil;
import com.sytalio.forum.ui.tab_club.PostDetailNewActivity;
import com.sytalio.forum.ui.evaluate.EvaluateDetailActivity;
import com.sytalio.forum.ui.order.OrderDetailActivity;

import java.io.Serializable;

public class MainRemindResp implements Serializable {

    public int type; // 1问、2文章、3订单、4评价
    public int mark;

    public int id;
    public String message = "";


    // 按提醒类型跳转
    public void launch(Context context) {
        // mark is the target for every type: type 1 opens the question's detail page, type 2 the
        // post, 3 the order and 4 the evaluation. Any other type does nothing.
        switch (type) {
            case 1:
                AskWebUtil.launchFreeAskDetailUrl(context, String.valueOf(mark));
                break;
            case 2:
                PostDetailNewActivity.launch(context, String.valueOf(mark));
                break;
            case 3:
                OrderDetailActivity.launch(context, mark + "");
                break;
            case 4:
                EvaluateDetailActivity.launch(context, mark);
                break;
        }

    }
}
