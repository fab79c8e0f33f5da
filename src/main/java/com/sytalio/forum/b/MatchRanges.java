/*
 * Walks a Matcher through every match and flattens each into two list entries, its first index and
 * its inclusive last index, so the list has even length and is empty when nothing matches.
 */
package com.sytalio.forum.b;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * 把匹配结果转成位置列表
 */
public class MatchRanges {

    /**
     * 依次为每个匹配的起始位置和结束位置（结束位置包含在内），例如 "a#dog#" 得到 [1, 5]
     */
    public static List<Integer> of(Matcher matcher) {
        List<Integer> positions = new ArrayList<Integer>();
        while (matcher.find()) {
            positions.add(matcher.start());
            positions.add(matcher.end() - 1);
        }
        return positions;
    }
}
