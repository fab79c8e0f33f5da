/*
 * Turns #topic# runs in post text into coloured spans and routes taps on them. formatContent()
 * finds each #...# run, looks it up by title in the server-supplied Tags list and attaches a
 * MyURLSpan only to known titles; formatContentNoClick() only colours every run. Taps reach the
 * spans through MyOnTouchListener, which maps the touch point to a character offset. A tapped span
 * opens the topic page when it has a non-zero theme id, and otherwise a web page for its URL.
 */
package com.sytalio.forum.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.Tags;
import com.sytalio.forum.ui.tab_find.topic.HotTopicDetailActivity;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 话题解析工具类
 */

public class TagUtil {
    /**
     * One shared instance; the methods keep no state between calls.
     */
    private static TagUtil INSTANCE = new TagUtil();

    public static TagUtil getInstance() {
        return INSTANCE;
    }

    public void formatContent(final Context context, final List<Tags> mTags, CharSequence charSequence, TextView mTextView) {
        // The four-argument overload insists on an Activity because span taps start activities
        // from this context. The five-argument overload skips this check.
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("This context must be activity,because we will launch activity from this Context!");
        }
        formatContent(context, mTags, charSequence, mTextView, R.color.tags_color);
    }

    public void formatContent(final Context context, final List<Tags> mTags, CharSequence charSequence, TextView mTextView, final int mColor) {
        SpannableString spannableString = new SpannableString(charSequence);
        String regex = "#([^\\\\#|.]+)#";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            final String group = matcher.group();
            if (group.startsWith("#")) {
                // Runs whose text matches no tag title stay plain and cannot be tapped.
                Tags tag = getTag(mTags, group);
                if (tag != null) {
                    spannableString.setSpan(new MyURLSpan(context, group, tag.url, mColor, tag.theme_id), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置文字点击事件
                }
            }
        }
        mTextView.setText(spannableString);
        // Taps on the spans are dispatched by this listener, as no movement method is set here.
        mTextView.setOnTouchListener(new MyOnTouchListener());
    }


    /**
     * 纯整体改变颜色，不带点击
     */
    public void formatContentNoClick(CharSequence charSequence, TextView mTextView) {
        formatContentNoClick(charSequence, mTextView, R.color.tags_color);
    }

    /**
     * Colours every #...# run with the given colour resource, whether or not it is a known tag,
     * and adds no click handling.
     */
    public void formatContentNoClick(CharSequence charSequence, TextView mTextView, int mColor) {
        SpannableString spannableString = new SpannableString(charSequence);
        String regex = "#([^\\\\#|.]+)#";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            final String group = matcher.group();
            if (group.startsWith("#")) {
                spannableString.setSpan(new ForegroundColorSpan(ResUtil.getColor(mColor)), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        mTextView.setText(spannableString);
    }

    /**
     * 根据tag截取到的内容找出对应的url
     */
    private String getUrl(List<Tags> _tags, String tag) {
        // Hashes are removed and spaces trimmed, so "# cats #" compares as "cats". Returns the URL
        // of the first matching title, or null when isListMoreOne rejects the list or no title
        // matches.
        String t = tag.replaceAll("#", "").trim();
        if (CollectionUtil.isListMoreOne(_tags))
            for (int i = 0; i < _tags.size(); i++) {
                if (t.equals(_tags.get(i).title)) {
                    return _tags.get(i).url;
                }
            }
        return null;
    }

    /**
     * Same lookup as getUrl, but it returns the whole Tags entry, which gives the span both url
     * and theme_id.
     */
    private Tags getTag(List<Tags> _tags, String tag) {
        String t = tag.replaceAll("#", "").trim();
        if (CollectionUtil.isListMoreOne(_tags))
            for (int i = 0; i < _tags.size(); i++) {
                if (t.equals(_tags.get(i).title)) {
                    return _tags.get(i);
                }
            }
        return null;
    }


    /**
     * The click target for one matched topic. mColor is a colour resource id resolved through
     * ResUtil at draw time, not an ARGB value.
     */
    class MyURLSpan extends ClickableSpan {
        String tagUrl;
        String mTag;
        Context mContext;
        int mColor;

        /**
         * Left null by the four-argument constructor, which sends onClick to the URL branch.
         */
        String themeid;

        public MyURLSpan(Context context, String tStr, String tagUrl, int mColor) {
            mContext = context;
            mTag = tStr;
            this.tagUrl = tagUrl;
            this.mColor = mColor;
        }

        public MyURLSpan(Context context, String tStr, String tagUrl, int mColor, String themeid) {
            mContext = context;
            mTag = tStr;
            this.tagUrl = tagUrl;
            this.mColor = mColor;
            this.themeid = themeid;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);  //去掉下划线
            ds.setColor(ResUtil.getColor(mColor));
        }

        @Override
        @Instrumented
        public void onClick(View widget) {
            VdsAgent.onClick(this, widget);
            // A theme id that is present and parses to non-zero takes priority over the URL. If
            // neither applies, the tap does nothing.
            if (GMStrUtil.isValid(themeid) && FormatUtil.str2Int(themeid) != 0) {
                HotTopicDetailActivity.launch(mContext, FormatUtil.str2Int(themeid));
            } else if (!StringUtils.isEmpty(tagUrl)) {
                //去掉字符串的#号并且删除字符串前后的空格
                String titleStr = mTag.replaceAll("#", "").trim();
                WebviewActivity.launch(mContext, titleStr, tagUrl);
            }
        }
    }

    class MyOnTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View widget, MotionEvent event) {
            TextView mTextView = (TextView) widget;
            CharSequence text = mTextView.getText();
            int action = event.getAction();
            // Both DOWN and UP over a span are consumed, so the gesture stays with this view, but
            // the span fires only on UP.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts the touch point to layout coordinates by removing padding and adding
                // scroll. For example, x=50 with 16px total left padding and no scroll becomes
                // layout x=34.
                x -= mTextView.getTotalPaddingLeft();
                y -= mTextView.getTotalPaddingTop();

                x += mTextView.getScrollX();
                y += mTextView.getScrollY();

                Layout layout = mTextView.getLayout();
                int line = layout.getLineForVertical(y);
                // The character offset under the touch picks the span; getSpans(off, off) returns
                // the spans that cover that offset.
                int off = layout.getOffsetForHorizontal(line, x);

                Spannable stext = Spannable.Factory.getInstance().newSpannable(text);
                ClickableSpan[] link = stext.getSpans(off, off, ClickableSpan.class);
                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {// 开始执行点击事件
                        // If spans overlap at the offset, only the first one returned is clicked.
                        link[0].onClick(mTextView);
                    }
                    return true;
                }
            }
            // Returning false away from spans lets the TextView handle the event itself.
            return false;
        }
    }
}
