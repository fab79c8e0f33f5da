/*
 * Finds the start and end indices of #...# tags in text and returns them as a flat list of pairs
 * [start0, end0, start1, end1, ...], where each end is the index of the closing '#'. One overload
 * searches for each server-supplied tag title using recursion. The other scans the text for '#'
 * boundaries without a tag list.
 */
package com.sytalio.forum.utils;

import com.gm.common.utils.LogUtil;
import com.sytalio.forum.entity.homepage.Tags;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签解析
 */
public class TagsUtils {

    /**
     * 通过服务器下发的标签list，获取每个标签（#...#）在字符串中的起止位置集合
     */
    public static List<Integer> getStringIndex(String content, List<Tags> tags) {
        ArrayList<Integer> tagsPosition = new ArrayList<>();
        // With several tags, the positions are grouped by tag, not sorted by where they appear in
        // the text.
        for (Tags tag : tags) {
            String realTags = "#" + tag.title + "#";
            getTagPosition(content, realTags, tagsPosition, 0);
        }
        LogUtil.d(tagsPosition.toString());
        return tagsPosition;
    }

    /**
     * 递归查询每个tag的位置
     *
     * @param content      需要查询的text
     * @param realTag      真实的tag原文
     * @param tagsPosition 存储位置的集合
     * @param startIndex   开始截取的位置
     */
    public static void getTagPosition(String content, String realTag, ArrayList<Integer> tagsPosition, int startIndex) {
        LogUtil.d("getTagPosition content %s realTag %s", content, realTag);
        int tagStart = content.indexOf(realTag);
        if (tagStart == -1) return;
        // The search resumes from the closing '#' at tagEnd, and startIndex maps results back to
        // the original string. For "a#x#b#x#" and "#x#": found at 1 with end 3, so 1 and 3 are
        // added. It then recurses on "#b#x#" with offset 3, finds the tag at 2, and adds 5 and 7.
        // Recursing on "#" finds nothing, giving [1,3,5,7].
        int tagEnd = tagStart + realTag.length() - 1;
        tagEnd = tagEnd >= content.length() ? content.length() - 1 : tagEnd;
        tagsPosition.add(tagStart + startIndex);
        tagsPosition.add(tagEnd + startIndex);
        String substring = content.substring(tagEnd, content.length());
        getTagPosition(substring, realTag, tagsPosition, startIndex + tagEnd);
    }

    /**
     * 通过（#...#）识别text中的标签
     */
    public static List<Integer> getStringIndex(String content) {
        List<Integer> tagsPosition = new ArrayList<>();
        List<String> tagstr = new ArrayList<>();
        char[] content_char = content.toCharArray();
        // The loop stops one short of the end because it reads content_char[i + 1]. A '#' followed
        // by a non-'#' marks index i. A non-'#' followed by '#' marks i + 1. The last-value check
        // keeps one '#' from being added twice. For "a#bc#d" the result is [1,4].
        for (int i = 0; i < content_char.length - 1; i++) {
            if ('#' == content_char[i] && '#' != content_char[i + 1]) {
                if (tagsPosition.size() > 0) {
                    if (tagsPosition.get(tagsPosition.size() - 1) != i) {
                        tagsPosition.add(i);
                    }
                } else if (tagsPosition.size() == 0) {
                    tagsPosition.add(i);
                }
            } else {
                if ('#' != content_char[i] && '#' == content_char[i + 1]) {
                    if (tagsPosition.size() > 0) {
                        if (tagsPosition.get(tagsPosition.size() - 1) != i + 1) {
                            tagsPosition.add(i + 1);
                        }
                    } else if (tagsPosition.size() == 0) {
                        tagsPosition.add(i + 1);
                    }
                }
            }
        }

        // An unmatched '#' leaves an odd count, so the last index is dropped to keep complete
        // pairs.
        if (tagsPosition.size() > 0 && tagsPosition.size() % 2 != 0) {
            tagsPosition.remove(tagsPosition.size() - 1);
        }
        LogUtil.d("int list " + "" + tagsPosition.toString());

        return tagsPosition;
    }

    /**
     * 获取title
     */
    public static String getTag(String text, int start, int end) {
        // end is exclusive, as in String.substring, so passing the closing '#' index leaves that
        // '#' out.
        return text.substring(start, end);
    }
}
