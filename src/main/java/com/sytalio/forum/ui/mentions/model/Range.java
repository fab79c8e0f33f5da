/*
 * A mutable text span with from and to offsets. setOffset shifts it and compareTo orders it by
 * from. RangeManager uses it to keep mention positions in step with edits.
 */
package com.sytalio.forum.ui.mentions.model;

/**
 * 文本中的一段范围 [from, to)
 */
public class Range implements Comparable<Range> {
    int from;
    int to;

    public Range(int from, int to) {
        this.from = from;
        this.to = to;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getTo() {
        return to;
    }

    public void setTo(int to) {
        this.to = to;
    }

    /**
     * 范围完全在 [start, end] 之内
     */
    public boolean isWrappedBy(int start, int end) {
        // True when either end of the selection lies strictly inside the range. A position equal
        // to from or to does not count.
        return (start > from && start < to) || (end > from && end < to);
    }

    public boolean contains(int start, int end) {
        return from <= start && to >= end;
    }

    public boolean isEqual(int start, int end) {
        // Matches the bounds in either order, so (to, from) also counts as equal.
        return (from == start && to == end) || (from == end && to == start);
    }

    /**
     * 离 value 最近的端点
     */
    public int getAnchorPosition(int value) {
        // Ties go to to. For [2, 6) and value 4, (4-2)-(6-4) = 0, so 6 is returned.
        if ((value - from) - (to - value) >= 0) {
            return to;
        } else {
            return from;
        }
    }

    public void setOffset(int offset) {
        from += offset;
        to += offset;
    }

    @Override
    public int compareTo(Range o) {
        // Compares by start offset only, so ranges with the same from compare as equal.
        return from - o.from;
    }
}
