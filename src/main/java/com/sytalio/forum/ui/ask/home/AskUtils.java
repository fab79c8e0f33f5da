/*
 * Builds the display text used by question items: a title with a centered tag image chosen by
 * question type, a space-separated pet status line, and a shortened title that can end with an
 * inline picture marker. The helpers are static and share no state, and each uses the string
 * resource R.string.space as its separator.
 */
package com.sytalio.forum.ui.ask.home;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.ResUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.rich.view.FaceDrawableSpan;
import com.sytalio.forum.R;
import com.sytalio.forum.utils.FilterUtil;
import com.sytalio.forum.views.CenteredImageSpan;

public class AskUtils {

    /**
     * Values for the type argument of getTitle. Only the first three have a tag image, so
     * TYPE_ASK_OTHER is handled by the default branch.
     */
    public static final int TYPE_ASK_MEDICAL = 1;
    public static final int TYPE_ASK_CURING = 2;
    public static final int TYPE_ASK_TRAIN = 3;
    public static final int TYPE_ASK_OTHER = 4;

    public static SpannableString getTitle(int type, String title) {
        // Spaces in the title are normalized by FilterUtil before any text is built, so both
        // branches below return the filtered title.
        title = FilterUtil.replaceSpace(title);

        int imgId ;
        switch (type) {
            case TYPE_ASK_MEDICAL:
                imgId = R.drawable.medical_tag;
                break;

            case TYPE_ASK_CURING:
                imgId = R.drawable.curing_tag;
                break;

            case TYPE_ASK_TRAIN:
                imgId = R.drawable.train_tag;
                break;

            default:
                // Any other type, including TYPE_ASK_OTHER and unknown values, gets no image, and
                // the plain title is returned.
                imgId = 0;
        }

        if (imgId == 0) {
            return new SpannableString(title);
        } else {
            // The four placeholder characters "ICON" exist only to carry the image span. The span
            // at indices 0 to 4 covers exactly those characters, so they are drawn as the tag
            // image, followed by a space and the title.
            String icon = "ICON" + ResUtil.getString(R.string.space)+title;
            CenteredImageSpan span = new CenteredImageSpan(GlobalContext.getContext(), imgId);
            SpannableString spannable = new SpannableString(icon);
            spannable.setSpan(span, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannable;
        }
    }

    /**
     * Nickname, age and sex are written only when the nickname is valid. A sex of 1 gives 母 and
     * any other value gives 公. Dew and vac values other than 0 or 1 add nothing. For example, an
     * empty nickname with dew=1 and vac=0 gives a separator, 已驱虫, a separator and then 未疫苗.
     */
    public static String getPetStatus(String nickname, String age, int sex, int dew, int vac) {
        StringBuilder sb = new StringBuilder();

        if (GMStrUtil.isValid(nickname)){
            sb.append(nickname).append(ResUtil.getString(R.string.space));
            sb.append(age).append(ResUtil.getString(R.string.space));
            if (sex == 1)
                sb.append("母");
            else
                sb.append("公");
        }

        if (dew == 0) {
            sb.append(ResUtil.getString(R.string.space)).append("未驱虫");
        } else if (dew == 1){
            sb.append(ResUtil.getString(R.string.space)).append("已驱虫");
        }

        if (vac == 0) {
            sb.append(ResUtil.getString(R.string.space)).append("未疫苗");
        } else if (vac == 1) {
            sb.append(ResUtil.getString(R.string.space)).append("已疫苗");
        }

        return sb.toString();
    }

    /**
     * Null or empty content returns an empty builder whatever hasImage is. Longer content is cut
     * to 38 characters plus "...", so a 50-character text becomes 41 characters.
     */
    public static SpannableStringBuilder getAskTitle(String content, boolean hasImage) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        if (GMStrUtil.isEmpty(content)) {
            return stringBuilder;
        }

        if (content.length() > 38) {
            stringBuilder.append(content.substring(0, 38)).append("...");
        } else {
            stringBuilder.append(content);
        }

        if (!hasImage ) {
            return stringBuilder;
        } else {
            stringBuilder.append(" ");

            // The start and end indices take in only the "[image]" text, so FaceDrawableSpan
            // replaces that marker with ic_ask_pic and leaves the space before it untouched.
            int start = stringBuilder.length();
            stringBuilder.append("[image]");
            int end = stringBuilder.length();
            stringBuilder.setSpan(new FaceDrawableSpan(R.drawable.ic_ask_pic, 10), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return stringBuilder;
        }
    }
}
