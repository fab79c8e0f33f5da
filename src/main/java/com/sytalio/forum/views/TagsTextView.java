/*
 * TextView that shows post text, optionally with emoticon codes compiled to images, and styles
 * each #word# segment whose inner text equals a tag's title. Both list overloads copy their items
 * into an IBaseTags list and hand it to the main setContent, which builds a SpannableString and
 * adds a clickable TagsSpan or a plain color span per matched tag. Which one a tag gets depends on
 * the colors and click flags read from XML attributes in the three-argument constructor. When any
 * click flag is on, the view becomes its own touch listener, maps each touch to a text offset and
 * fires the span under it.
 */
package com.sytalio.forum.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.rich.utils.SmilyParse;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.IBaseTags;
import com.sytalio.forum.entity.homepage.RecommendTagsModel;
import com.sytalio.forum.entity.homepage.Tags;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本类内容
 */

public class TagsTextView extends TextView implements View.OnTouchListener{

    public TagsTextView(Context context) {
        this(context, null);
    }

    public TagsTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 属性下标对应 R.styleable.TagsTextView 中的顺序
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagsTextView);
        // A missing color attribute reads as 0, and 0 means "no color" everywhere below, so fully
        // transparent black cannot be chosen as a tag color.
        commonTagColor = typedArray.getColor(1, 0);
        topicTagColor = typedArray.getColor(4, 0);
        // Clicking defaults to on only when a non-zero color was given. An explicit attribute
        // value always overrides the default.
        if (commonTagColor != 0) {
            commonTagClick = typedArray.getBoolean(0, true);
        } else {
            commonTagClick = typedArray.getBoolean(0, false);
        }

        if (topicTagColor != 0) {
            topicTagClick = typedArray.getBoolean(3, true);
        } else {
            topicTagClick = typedArray.getBoolean(3, false);
        }
        supportFace = typedArray.getBoolean(2, true);
        typedArray.recycle();
        init(context);
    }

    @TargetApi(21)
    public TagsTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // This constructor reads no attributes and does not call init, so colors stay 0, every
        // flag stays false and mContext stays null.
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    Context mContext;
    private void init(Context context) {
        mContext = context;
    }

    boolean isHaveClickEvent = false;

    boolean commonTagClick, topicTagClick;
    int commonTagColor, topicTagColor;
    boolean supportFace;

    /**
     * The list is widened to IBaseTags so both overloads share one path. If isListMoreOne rejects
     * the list, an empty list goes on and no #word# will match a tag.
     */
    public void setContent(ArrayList<Tags> topicTags, String detail) {
        ArrayList<IBaseTags> arrayList = new ArrayList<>();
        if(CollectionUtil.isListMoreOne(topicTags)) {
            for(Tags tags : topicTags) {
                arrayList.add(tags);
            }
        }
        setContent(arrayList, detail);
    }

    /**
     * Same widening for recommendation models, which also implement IBaseTags.
     */
    public void setRecommendContent(ArrayList<RecommendTagsModel> topicTags, String detail) {
        ArrayList<IBaseTags> arrayList = new ArrayList<>();
        if(CollectionUtil.isListMoreOne(topicTags)) {
            for(RecommendTagsModel tags : topicTags) {
                arrayList.add(tags);
            }
        }
        setContent(arrayList, detail);
    }

    public void setContent(List<IBaseTags> topicTags, String detail) {

        final CharSequence spanned;
        // Whitespace-only CRLF lines are stripped first; emoticon codes are compiled only when
        // supportFace is on.
        if (supportFace) {
            spanned = SmilyParse.getInstance().compileStringToDisply(mContext, dealRepeatSpace(detail));
        } else {
            spanned = dealRepeatSpace(detail);
        }

        SpannableString ms = new SpannableString(spanned);
        // With no color and no click option set, no tag could get a span, so matching is skipped.
        if (commonTagColor != 0 || topicTagColor != 0 || commonTagClick || topicTagClick) {
            // Matches '#', then one or more characters other than backslash, '#', '|' or '.', then
            // '#'. In "#Food# and #a.b#" only "#Food#" matches.
            Pattern p = Pattern.compile("#([^\\\\#|.]+)#");
            Matcher m = p.matcher(ms);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                String word = m.group();//当前循环中匹配到的内容

                if (word.startsWith("#")) {


                    IBaseTags tag = getTag(topicTags , word);
                    if (tag == null) {
                        continue;
                    }

                    int color = 0;
                    boolean isLink = false;
                    // The topic style is tried first. For example, with topicTagColor 0,
                    // topicTagClick on and tag ID "5", the tag gets a link with color 0, keeping
                    // the default link color. A non-zero topicTagColor picks this branch even for
                    // tags without a topic ID. When neither branch applies, color stays 0 and
                    // isLink false, so setTag adds nothing.
                    if (topicTagColor != 0 || (topicTagClick && GMStrUtil.isValid(tag.getTopicID()) && FormatUtil.str2Int(tag.getTopicID()) > 0)) {
                        color = topicTagColor;
                        isLink = topicTagClick;
                    } else if (commonTagColor != 0 || (commonTagClick && GMStrUtil.isValid(tag.getUrl()))) {
                        color = commonTagColor;
                        isLink = commonTagClick;
                    }

                    setTag(tag, ms, start, end, color, isLink);
                }

            }
        }

        setText(ms);
        // The view handles its own touches only when some tag may be clickable.
        if (topicTagClick || commonTagClick) {
            setOnTouchListener(this);
        }
    }

    /**
     * The parameters carry the color and link flag chosen for this one tag.
     */
    private void setTag(IBaseTags tag , SpannableString ms, int start, int end, int color, boolean isLink) {
        // A link span draws its own color, so a link never also gets a ForegroundColorSpan; with
        // no link and color 0, nothing is added.
        if (isLink) {

            isHaveClickEvent = true;
            ms.setSpan(new TagsSpan(mContext, tag, color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (color != 0) {
            ms.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Returns the first tag whose title exactly equals the word without its '#' marks
     * (case-sensitive), or null.
     */
    private IBaseTags getTag(List<IBaseTags> topicTags,String word) {
        String fixtitle = word.replaceAll("#", "");
        if (CollectionUtil.isListMoreOne(topicTags)) {
            int topicListSize = topicTags.size();
            for (int j = 0; j < topicListSize; j++) {
                if (fixtitle.equals(topicTags.get(j).getTitle())) {
                    return topicTags.get(j);
                }
            }
        }
        return null;
    }


    // 标签的点击事件处理
    @Override
    public boolean onTouch(View widget, MotionEvent event) {
        boolean ret = false;

        TextView view = (TextView) widget;
        CharSequence text = view.getText();
        Spannable stext = Spannable.Factory.getInstance().newSpannable(text);
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates. For example, a touch at x=120 with
            // 20 px of left padding and no scroll becomes x=100.
            x -= view.getTotalPaddingLeft();
            y -= view.getTotalPaddingTop();

            x += view.getScrollX();
            y += view.getScrollY();

            Layout layout = view.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Finds the spans covering the touched character. A DOWN over a span returns true so
            // the view keeps getting the gesture, but onClick fires only on UP. Touches that miss
            // every span return false.
            ClickableSpan[] link = stext.getSpans(off, off, ClickableSpan.class);
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(view);
                }
                ret = true;
            }
        }

        return ret;
    }

    private String dealRepeatSpace(String str) {
        // (?m) lets ^ and $ match at line breaks, so a whitespace-only line followed by CRLF is
        // removed: "a\r\n  \r\nb" becomes "a\r\nb", while "a\n\nb" stays as it is.
        return  str.replaceAll("(?m)^\\s*$\r\n", "");
    }
}
