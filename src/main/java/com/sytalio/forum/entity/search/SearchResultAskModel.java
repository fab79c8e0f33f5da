/*
 * A question item in search results, holding the asker, an optional answer, payment and answerer
 * data. getAskTitle builds the list title, and launchDetail picks the free or paid detail page.
 * The is/get methods compare the logged-in uid from UserPreference with the asker uid and with
 * answer_user.user_id. A non-null answer_user marks the question as paid throughout.
 */
package com.sytalio.forum.entity.search;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.FormatUtil;
import com.gm.lib.data.UserPreference;
import com.gm.lib.utils.GMStrUtil;
import com.gm.rich.utils.SmilyParse;
import com.gm.rich.view.FaceDrawableSpan;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AnswerInfoModel;
import com.sytalio.forum.entity.ask.AskPayInfoModel;
import com.sytalio.forum.entity.homepage.Tags;
import com.sytalio.forum.entity.user.UserBaseInfoModel;
import com.sytalio.forum.entity.user.UserExtendModel;
import com.sytalio.forum.ui.ask.util.AskWebUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchResultAskModel implements Serializable {
    public String qst_id="";
    public String title="";
    public String views="";
    public int has_img; // 0:无图片 1:有图片
    public int comment_count;

    public ArrayList<Tags> tags=new ArrayList<>();
    // 自备资料
    public String content="";
    public String images="";
    // 提问用户
    public String uid="";
    public String avatar="";
    public String nickname="";
    public String grouptitle="";

    public AnswerInfoModel answer_info;
    public AskPayInfoModel pay_info;
    public UserBaseInfoModel answer_user;
    public UserExtendModel user_extend;

    public int is_pay; // 是否购买了

    /**
     * A title over 38 characters is cut to 38 plus "...", so a 50-character title becomes 41. When
     * has_img is non-zero, a space and an [image] placeholder follow, spanned by a
     * FaceDrawableSpan built from ic_ask_pic.
     */
    public SpannableStringBuilder getAskTitle() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (GMStrUtil.isEmpty(title)) return ssb;

        if (title.length() > 38) {
            ssb.append(title.substring(0, 38)).append("...");
        } else {
            ssb.append(title);
        }

        if (noImages()) return ssb;

        ssb.append(" ");
        int start1 = ssb.length();
        ssb.append("[image]");
        int end1 = ssb.length();
        ssb.setSpan(new FaceDrawableSpan(R.drawable.ic_ask_pic, 10), start1, end1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return ssb;
    }

    public boolean noImages(){
        return has_img==0;
    }

    /**
     * The free page gets qst_id as a string, while the paid page gets it parsed to an int.
     */
    public void launchDetail(Context context) {
        if (answer_user == null) {
            AskWebUtil.launchFreeAskDetailUrl(context, String.valueOf(qst_id));
        } else {
            AskWebUtil.launchChargeAskDetail(context, FormatUtil.str2Int(qst_id));
        }
    }

    public SpannableStringBuilder getAskContent() {
        Context context= GlobalContext.getContext();
        return SmilyParse.getInstance().compileStringToDisply(context, content);
    }

    /**
     * Returns empty when there is no answerer. Otherwise it joins the real name, when
     * authenticated, and then the expert introduction, with two spaces after the name.
     */
    public String getExpertDes(){
        if(answer_user==null||!isExpertResp()) return "";

        StringBuilder sb=new StringBuilder();
        if(answer_user.isHaveAuth()){
            sb.append(answer_user.user_extend.rauth_info.real_name);
            sb.append("  ");
        }

        if(answer_user.isExpert()){
            sb.append(answer_user.user_extend.rauth_info.expert.introduce);
        }

        return sb.toString();
    }

    /**
     * A free question counts as answered at once. A paid one counts only when answer_info exists
     * and reports itself answered.
     */
    public boolean isAnswered(){
        int questionType=getQuestionType();
        if(questionType==0){
            return true;
        }else if(questionType==1){
            return answer_info!=null&&answer_info.isAnswered();
        }

        return false;
    }

    public boolean isExpertResp(){
        return answer_user!=null;
    }

    public boolean isHaveResp(){
        return answer_info!=null;
    }

    /**
     * Gives 0 for the asker, 1 for the answerer and 2 for anyone else, and the asker check runs
     * first.
     */
    public int getUserStatus(){
        int userStatus=3;
        if(isOwner()){
            userStatus=0;
        }else if(isAnswerer()){
            userStatus=1;
        }else{
            userStatus=2;
        }

        return userStatus;
    }

    public boolean isOwner(){
        String loginUid= UserPreference.getInstance().getUserUid();
        // String.valueOf keeps a null uid from throwing here, and a null login uid gives false.
        return String.valueOf(uid).equals(loginUid);
    }

    public boolean isAnswerer(){
        String loginUid=UserPreference.getInstance().getUserUid();
        //注意 answer user_id 是String 类型
        return answer_user!=null&&answer_user.user_id.equals(loginUid);
    }

    // 1：付费问答  0：自由问答
    public int getQuestionType() {
        return answer_user != null ? 1 : 0;
    }

    /** 是否需要显示旁听按钮*/
    public boolean isShowListen(){
        if(isOwner()) return false; // 提问者
        if(isAnswerer()) return false; //回答者

        // For everyone else the button shows only while is_pay is 0.
        return is_pay==0;
    }

    public boolean isShowAudioRecord(){ //回答者
        // Needs the viewer to be the answerer, an answer_info record, and a valid question
        // according to pay_info.
        return isAnswerer()&&isHaveResp()&&pay_info.validQuestion();
    }

    public String getListenPrice(){
        // A fixed label that does not depend on pay_info.
        return "1元旁听";
    }
}
