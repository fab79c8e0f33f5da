/*
 * Lays out one TextView tag per level, MAX_LEVEL in all, in a horizontal row spaced by dimension
 * resources. setText(int) fills the tags from the member_points_str array and hides the current
 * level's tag. refreshUi widens the margins around a given level so an avatar can sit in that gap,
 * and hides that level's tag. The spacing fields are set in the constructor before init() adds the
 * items, because init reads them.
 */
package com.sytalio.forum.views.level;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;

import java.util.ArrayList;

/**
 * 等级标签
 */
public class LevelTagView extends LinearLayout {

    Context mContext;

    ArrayList<TextView> itemTexts = new ArrayList<TextView>();

    public int curLevel;

    /** 等级标签 */
    public String[] tags;

    public static LevelTagView getView(Context context) {
        return new LevelTagView(context);
    }

    public LevelTagView(Context context) {
        this(context, null);
    }

    public LevelTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setOrientation(HORIZONTAL);
        // 等级tag间距
        levelWidth = (int) getResources().getDimension(R.dimen.level_width);
        // 等级tag大小
        levelIconSize = (int) getResources().getDimension(R.dimen.level_icon_size);
        // 头像旁等级大小
        int avatarLevelSize = (int) getResources().getDimension(R.dimen.avatar_level_size);
        // 头像大小
        avatarSize = (int) getResources().getDimension(R.dimen.avatar_bg_size);
        // 等级tag item宽度
        itemWidth = (int) getResources().getDimension(R.dimen.level_icon_size) * 2;

        // 等级tag padding
        paddingLeft = levelWidth - itemWidth / 4;
        // Each item is twice the icon size; e.g. with levelWidth 40 and icon size 16, itemWidth is
        // 32, both paddings are 40-8=32 and perMargin is 40-16=24.
        paddingRight = levelWidth - itemWidth / 4;

        // 等级tag间margin
        perMargin = levelWidth - itemWidth / 2;

        // The avatar width counts half the level badge that sits beside the avatar.
        avatarWidth = avatarSize + avatarLevelSize / 2;

        // setText(int) indexes tags by tag position, so the array needs at least MAX_LEVEL
        // entries.
        tags = mContext.getResources().getStringArray(R.array.member_points_str);

        init();
    }

    /** 初始化tag */
    public void init() {
        for (int i = 0; i < LevelConstant.MAX_LEVEL; i++) {
            TextView item = createItem();
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                param.leftMargin = paddingLeft;
            } else {
                param.leftMargin = perMargin;
            }

            addView(item, param);

            itemTexts.add(item);

        }
    }

    /** 创建 一个tag  */
    public TextView createItem() {
        TextView textView = new TextView(mContext);
        textView.setTextColor(getResources().getColor(R.color.level_avatar_bg));
        textView.setTextSize(11);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /** 设置等级名字 */
    public void setText(int index, int curLevel, int tempLevel) {
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            TextView item = (TextView) getChildAt(i);

            // Every child gets the same fixed label, and the check compares the child count rather
            // than i with curLevel, so all items share one visibility.
            item.setText("用户等级");

            if (count == curLevel) {
                item.setVisibility(View.INVISIBLE);
            } else {
                item.setVisibility(View.VISIBLE);
            }
        }
    }

    /** 设置等级名字 */
    public void setText(int curLevel) {
        int count = itemTexts.size();
        for (int i = 0; i < count; i++) {
            TextView item = itemTexts.get(i);

            item.setText(tags[i]);

            // 隐藏当前等级的tag
            if (i == (curLevel - 1)) {
                // curLevel is 1-based, so level 3 hides the tag at index 2; a curLevel of 0 or
                // above the tag count hides none.
                item.setVisibility(View.INVISIBLE);
            } else {
                item.setVisibility(View.VISIBLE);
            }
        }
    }

    int perAvatarMargin;
    public int afterAvatarMargin;
    int levelWidth;
    int levelIconSize;
    int avatarSize;
    int itemWidth;
    int paddingLeft;
    int paddingRight;
    int perMargin;
    int avatarWidth;

    /** this param is a tempLevel */
    public void refreshUi(int tempLevel) {

        // Both avatar margins are computed lazily once, and 0 is treated as not yet computed.
        if (perAvatarMargin <= 0) {
            perAvatarMargin = levelWidth + (avatarWidth - itemWidth) / 2;
        }

        if (afterAvatarMargin <= 0) {
            afterAvatarMargin = levelWidth - itemWidth / 4 + (avatarWidth - itemWidth) / 2;
        }

        // Skips all work when tempLevel equals the public curLevel field.
        if (curLevel == tempLevel) {
            return;
        }

        TextView cur, temp, item;
        LinearLayout.LayoutParams curParams;
        LinearLayout.LayoutParams tempParams;
        LayoutParams itemParams;

        // Every tag is reset to its default margin and made visible first, so a gap widened by an
        // earlier call does not remain.
        for (int i = 0; i < itemTexts.size(); i++) {
            TextView lastTag = itemTexts.get(i);
            LayoutParams lastParams = (LayoutParams) lastTag.getLayoutParams();
            lastParams.leftMargin = i == 0 ? paddingLeft : perMargin;
            lastTag.setLayoutParams(lastParams);
            lastTag.setVisibility(View.VISIBLE);
        }

        // At level 1 the first tag shifts by perAvatarMargin and the second by afterAvatarMargin,
        // then the first is hidden so the avatar takes its place.
        if (tempLevel == 1) {
            cur = itemTexts.get(tempLevel - 1);
            temp = itemTexts.get(tempLevel);

            curParams = (LinearLayout.LayoutParams) cur.getLayoutParams();
            curParams.leftMargin = perAvatarMargin;
            cur.setLayoutParams(curParams);

            tempParams = (LinearLayout.LayoutParams) temp.getLayoutParams();
            tempParams.leftMargin = afterAvatarMargin;
            temp.setLayoutParams(tempParams);

            cur.setVisibility(View.INVISIBLE);

        } else if (tempLevel == LevelConstant.MAX_LEVEL) {
            // At the top level there is no next tag, so only the last tag gets the wider margin.
            item = itemTexts.get(tempLevel - 1);
            itemParams = (LayoutParams) item.getLayoutParams();
            itemParams.leftMargin = afterAvatarMargin;
            item.setLayoutParams(itemParams);

            item.setVisibility(View.INVISIBLE);

        } else {
            // Middle levels widen the margin before both this level's tag and the next one.
            // tempLevel must lie between 1 and MAX_LEVEL, or itemTexts.get throws.
            item = itemTexts.get(tempLevel - 1);
            itemParams = (LayoutParams) item.getLayoutParams();
            itemParams.leftMargin = afterAvatarMargin;
            item.setLayoutParams(itemParams);

            temp = itemTexts.get(tempLevel);
            tempParams = (LinearLayout.LayoutParams) temp.getLayoutParams();
            tempParams.leftMargin = afterAvatarMargin;
            temp.setLayoutParams(tempParams);

            item.setVisibility(View.INVISIBLE);
        }
    }
}
