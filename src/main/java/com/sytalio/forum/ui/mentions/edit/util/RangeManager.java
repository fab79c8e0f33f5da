/*
 * Keeps an unsorted list of ranges and updates them in place on each text change, so their offsets
 * stay aligned with the text.
 */
package com.sytalio.forum.ui.mentions.edit.util;

import com.sytalio.forum.ui.mentions.model.Range;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 管理输入框中的各个@范围
 */
public class RangeManager {
    private final ArrayList<Range> mRanges = new ArrayList<>();

    public void add(Range range) {
        mRanges.add(range);
    }

    /**
     * 返回范围列表的拷贝
     */
    public ArrayList<Range> get() {
        return new ArrayList<>(mRanges);
    }

    public boolean isEmpty() {
        return mRanges.isEmpty();
    }

    public void clear() {
        mRanges.clear();
    }

    /**
     * 文本在 start 处将 before 个字符替换为 count 个字符：修改落在范围内的范围删除，其后的范围平移
     */
    public void onTextChanged(int start, int before, int count) {
        // offset is the net change in length; for example, replacing 2 characters with 5 gives +3.
        int offset = count - before;
        Iterator<Range> iterator = mRanges.iterator();
        while (iterator.hasNext()) {
            Range range = iterator.next();
            // An edit that starts at or after a range's end leaves that range untouched.
            if (start >= range.getTo()) {
                continue;
            }
            // An edit that ends at or before the range start shifts the range. For example,
            // deleting 1 character at 2 moves [10, 15) to [9, 14).
            if (start + before <= range.getFrom()) {
                range.setOffset(offset);
            } else {
                // Any overlap removes the range, so editing inside a mention stops tracking it.
                // The iterator allows removal during the loop.
                iterator.remove();
            }
        }
    }

    /**
     * selStart/selEnd 落在某个范围内部时返回该范围
     */
    public Range getRangeOfClosestMentionString(int selStart, int selEnd) {
        // Returns the first match in insertion order.
        for (Range range : mRanges) {
            if (range.isWrappedBy(selStart, selEnd)) {
                return range;
            }
        }
        return null;
    }
}
