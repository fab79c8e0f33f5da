/*
 * Holds one forum post for the home feed, including its ids, its title and its image list.
 * getSubject returns the title with its tag ranges coloured, and the other members are plain data.
 */
package com.sytalio.forum.entity.homepage;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.utils.FilterUtil;
import com.sytalio.forum.utils.TagsUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostModel extends HomeBaseModel implements Serializable {
    public String hid = "";
    public String fid = "";
    public String tid = "";
    public String subject = "";
    public String firstPost = "";
    public String post_img_count = "";
    public int replies;
    public String post_img = "";
    public ArrayList<String> post_img_arr = new ArrayList<>();
    public String pid = "";
    public String share = "";
    /**
     * Returns the field itself, so changes made by the caller also change this model.
     */
    public ArrayList<String> getImageUrls(){
        return post_img_arr;
    }

    public SpannableString getSubject(){
        // Returns null for an empty or null title. For a null title the equals check is false, so
        // the null check after it is what rejects the value.
        if(!"".equals(subject) && subject != null){

            // The tag positions are computed on the title after FilterUtil.replaceSpace, but they
            // are applied to the original subject.
            List<Integer> index = TagsUtils.getStringIndex(FilterUtil.replaceSpace(subject));
            SpannableString spanStr = new SpannableString(subject);
            if(index.size() > 0){
                // The index list is read in start and end pairs, and the end is inclusive, hence
                // the +1. For example, the pair (0, 4) colours the first five characters. A list
                // with an odd length would fail on its last pair.
                for(int i=0;i<index.size();i+=2){
                    ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(ResUtil.getColor(R.color.tags_color));
                    spanStr.setSpan(foregroundSpan, index.get(i), index.get(i+1)+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return spanStr;
        }
        else {
            return null;
        }
    }

    @Override
    public String toString() {
        // views comes from HomeBaseModel; hid and share are not printed.
        return "PostModel{" +
                "fid='" + fid + '\'' +
                ", tid='" + tid + '\'' +
                ", views=" + views +
                ", subject='" + subject + '\'' +
                ", firstPost='" + firstPost + '\'' +
                ", post_img_count='" + post_img_count + '\'' +
                ", replies=" + replies +
                ", post_img='" + post_img + '\'' +
                ", post_img_arr='" + post_img_arr + '\'' +
                ", pid='" + pid + '\'' +
                '}';
    }
}
