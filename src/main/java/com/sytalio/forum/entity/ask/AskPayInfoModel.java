/*
 * Holds a question's payment record (pay count, price and a status code), with helpers that test
 * the status and turn it into a display label.
 */
package com.sytalio.forum.entity.ask;

import java.io.Serializable;

/**
 *   * 1 已支付 并提交问题服务器端接受到问题后 标记成此状态
 *   * 10 回答完成 至少有一个专家回完
 *   * 11 评论完成
 *   * 0 未付款 到了此界面就应该付款
 */
public class AskPayInfoModel implements Serializable{

    public static final int STATUS_HAVE_PAY = 1; // 1 已支付 并提交问题服务器端接受到问题后 标记成此状态
    public static final int STATUS_NONE_PAY = 0;
    public static final int STATUS_HAVE_RETURN = 10;
    public static final int STATUS_HAVE_COMMENT = 11;


    public int pay_num;
    public int price;


    public int status; // 1 已支付 并提交问题服务器端接受到问题后 标记成此状态
    //10 回答完成 - 至少有一个专家回答过

    public boolean hasComment(){
         return status == STATUS_HAVE_COMMENT;
    }

    /**
     * True only for status 1; answered (10) or commented (11) questions return false here.
     */
    public boolean validQuestion(){
        return status == STATUS_HAVE_PAY;
    }

    /**
     * Only codes 0, 1, 2 and 3 get a label; any other value, including STATUS_HAVE_RETURN (10) and
     * STATUS_HAVE_COMMENT (11), falls through to the empty string.
     */
    public String getQuestionStatus(){
        switch(status){
            case STATUS_NONE_PAY:
                return "未付款";
            case STATUS_HAVE_PAY:
               return "暂未被回答";
            case 2:
                return "已评价";
            case 3:
                return "提问已过期";
        }
        return "";
    }

    @Override
    public String toString() {
        return "AskPayInfoModel{" +
                "pay_num=" + pay_num +
                ", price=" + price +
                ", status=" + status +
                '}';
    }
}
