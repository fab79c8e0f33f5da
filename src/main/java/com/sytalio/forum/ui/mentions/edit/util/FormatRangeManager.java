/*
 * Rebuilds a string by swapping each stored FormatRange span for the text its converter produces,
 * copying the text between spans unchanged.
 */
package com.sytalio.forum.ui.mentions.edit.util;

import com.sytalio.forum.ui.mentions.model.FormatRange;
import com.sytalio.forum.ui.mentions.model.Range;

import java.util.ArrayList;
import java.util.Collections;

public class FormatRangeManager extends RangeManager {
    /**
     * 将各个范围替换为其格式化后的内容
     */
    public CharSequence getFormatCharSequence(String source) {
        if (isEmpty()) return source;
        ArrayList<Range> copyRanges = get();
        // After sorting, each substring call needs the next range to start at or after the
        // previous end. A non-FormatRange range is skipped, so its text is copied as is.
        Collections.sort(copyRanges);
        int from = 0;
        StringBuilder builder = new StringBuilder("");
        for (Range range : copyRanges) {
            if (range instanceof FormatRange) {
                CharSequence target = ((FormatRange) range).getConvert().formatCharSequence();
                builder.append(source.substring(from, range.getFrom()));
                builder.append(target);
                from = range.getTo();
            }
        }
        builder.append(source.substring(from));
        return builder.toString();
    }

}
