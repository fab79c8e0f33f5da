/*
 * Holds the three theme groups of the forum reply (published, followed, master) and flattens them
 * into one list for an adapter. parseContent walks the groups in that fixed order. It puts a
 * header row before each group that isVaild accepts and flags the first and last rows of each
 * group. isVaild uses the same CollectionUtil.isListMoreOne check on typelist as the loop, so a
 * header is always followed by at least one item row. The flags are written onto the response's
 * own objects.
 */
package com.sytalio.forum.entity.club;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 论坛分类
 */

public class ClubThemeResp implements Serializable {
    /**
     * Each group starts as an empty list rather than null.
     */
    ArrayList<ClubThemeTypeModel> published = new ArrayList<ClubThemeTypeModel>();
    ArrayList<ClubThemeTypeModel> followed  = new ArrayList<ClubThemeTypeModel>();
    ArrayList<ClubThemeTypeModel> master    = new ArrayList<ClubThemeTypeModel>();

    /**
     * 整理成adapter的格式
     */
    public ArrayList<ClubThemeTypeModel> parseContent() {
        // Example: published [A, B, C] where B's typelist fails the check, followed rejected, and
        // master [D] give header, A(isFirst), C(isLast), header, D(isFirst, isLast).
        ArrayList<ClubThemeTypeModel> allList = new ArrayList<ClubThemeTypeModel>();
        // 最近发过
        if (isVaild(published)) {
            // Header row: type 1 marks it, and typeName holds the group title from string
            // resources. It has no typelist.
            ClubThemeTypeModel top = new ClubThemeTypeModel();
            top.type = 1;
            top.typeName = ResUtil.getString(R.string.club_recent_type);
            allList.add(top);
            boolean isFistType = true;
            for (ClubThemeTypeModel ctm : published) {
                // Only items whose typelist passes the check are added, and only the first of them
                // gets isFirst true.
                if (CollectionUtil.isListMoreOne(ctm.typelist)) {
                    ctm.isFirst = isFistType;
                    allList.add(ctm);
                    isFistType = false;
                }
            }
        }

        // 设置最后
        int allListSize = allList.size();
        // Marks the last row so far, which closes the group just added. If a group was skipped,
        // the previous group's last row is marked again, because isLast is only ever set to true
        // here, never cleared.
        if (allListSize > 0) {
            allList.get(allListSize - 1).isLast = true;
        }
        // 我关注
        if (isVaild(followed)) {
            ClubThemeTypeModel top = new ClubThemeTypeModel();
            top.type = 1;
            top.typeName = ResUtil.getString(R.string.club_mine_type);
            allList.add(top);
            boolean isFistType = true;
            for (ClubThemeTypeModel ctm : followed) {
                if (CollectionUtil.isListMoreOne(ctm.typelist)) {
                    ctm.isFirst = isFistType;
                    allList.add(ctm);
                    isFistType = false;
                }
            }
        }
        // 设置最后
        allListSize = allList.size();
        if (allListSize > 0) {
            allList.get(allListSize - 1).isLast = true;
        }
        // 参与的
        if (isVaild(master)) {
            ClubThemeTypeModel top = new ClubThemeTypeModel();
            top.type = 1;
            top.typeName = ResUtil.getString(R.string.club_maseter_type);
            allList.add(top);
            boolean isFistType = true;
            for (ClubThemeTypeModel ctm : master) {
                if (CollectionUtil.isListMoreOne(ctm.typelist)) {
                    ctm.isFirst = isFistType;
                    allList.add(ctm);
                    isFistType = false;
                }
            }
        }
        // 设置最后
        allListSize = allList.size();
        if (allListSize > 0) {
            allList.get(allListSize - 1).isLast = true;
        }
        return allList;
    }

    /**
     * 判断数据是否有效
     */
    public boolean isVaild(ArrayList<ClubThemeTypeModel> list) {
        // Returns true as soon as one item's typelist passes, so one usable item is enough to show
        // a group.
        if (CollectionUtil.isListMoreOne(list)) {
            for (ClubThemeTypeModel ctm : list) {
                if (CollectionUtil.isListMoreOne(ctm.typelist)) { // 任何一个不为空都直接返回true
                    return true;
                }
            }
        }
        return false;
    }

    public ArrayList<ClubThemeTypeModel> getFollowed() {
        return followed;
    }

    @Override
    public String toString() {
        return "ClubThemeResp{" +
                "published=" + published +
                ", followed=" + followed +
                ", master=" + master +
                '}';
    }
}
