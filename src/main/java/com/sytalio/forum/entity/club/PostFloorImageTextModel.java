/*
 * Holds one segment of a forum post, which is either text or an image with its URL and position,
 * and turns its text into styled display text. getText and getNewText both fill one shared cached
 * builder: the first call builds it and every later call returns that cached result. getNewText
 * runs initNewContentText1, which strips media tags, rewrites video player URLs, adds clickable
 * link spans, then face images, then tag colors. getText runs the older path, which marks links
 * from videoList using beforeStr. LinksClickSpan opens either a thread screen or a web view, using
 * the context saved by the last getText or getNewText call.
 */
package com.sytalio.forum.entity.club;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.gm.base.app.AppContextHolder;
import com.gm.common.utils.ArrayUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtil;
import com.gm.lib.utils.TextUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.data.FaceData;
import com.sytalio.forum.utils.TagsUtils;
import com.sytalio.forum.ui.tab_club.ClubPostDetailActivity;
import com.sytalio.forum.ui.web.WebviewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述:图文混排的model
 */
public class PostFloorImageTextModel implements Serializable {

    /**
     * Tells whether this segment is plain text, a single image or several images; it is null until
     * setType is called.
     */
    private ImageTextType type;
    private String text;// 文字
    private String url;// 图片网络url
    /**
     * The index of this image among the post's images.
     */
    private int imagePosition;// 图片所处位置下标

    /**
     * Caches the styled text shared by getText and getNewText. It is transient, so it is null
     * again after deserialization and is rebuilt on the next call.
     */
    public transient SpannableStringBuilder spannableStringBuilder = null;
    /**
     * The raw text before media tags are removed. initNewContentText1 sets it, and showLinks looks
     * up each "[flash]" block in it.
     */
    public String beforeStr;//解析前的字符串

    public enum ImageTextType {
        TEXT, IMAGE, IMAGEMORE
    }

    /**
     * Video URLs taken from media tags by getAfterParseVideo; showLinks reads them to place video
     * link spans.
     */
    public ArrayList<String> videoList = new ArrayList<String>();
    public ArrayList<URLSpan> videoSpans = new ArrayList<URLSpan>();

    public ImageTextType getType() {
        return type;
    }

    public void setType(ImageTextType type) {
        this.type = type;
    }


    /**
     * Transient, so after deserialization it stays null until getText or getNewText stores a new
     * context; link clicks launch screens with it.
     */
    private transient Context context;

    /**
     * Returns the cached builder if one exists, so setText after the first call does not change
     * what is shown.
     */
    public SpannableStringBuilder getText(Context context, int textSize) {
        this.context = context;
        if (spannableStringBuilder == null)
            spannableStringBuilder = initContentText(textSize, text);
        return spannableStringBuilder;
    }

    /**
     * Shares the cache with getText, so whichever of the two runs first decides which parsing path
     * the text gets.
     */
    public SpannableStringBuilder getNewText(Context context, int textSize) {
        this.context = context;
        if (spannableStringBuilder == null)
            spannableStringBuilder = initNewContentText1(text, textSize);
        return spannableStringBuilder;
    }


    /**
     * Returns null when text is empty. Otherwise it colors hashtag ranges orange, with no links or
     * faces, and builds a new span on every call.
     */
    public SpannableString getTextSpan() {
        SpannableString spannableString = null;
        if (TextUtil.isNotEmpty(text)) {
            // 1.判断文本是否包含#
            List<Integer> markIndexList = TagsUtils.getStringIndex(text);
            spannableString = new SpannableString(text);
            if (markIndexList.size() > 0) {
                // 2.设置字体颜色
                for (int i = 0; i < markIndexList.size(); i = i + 2) {
                    // The index list is read as start/end pairs with an inclusive end, so a pair
                    // 3,7 colors characters 3 through 7.
                    spannableString.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.orange)), markIndexList.get(i), markIndexList.get(i + 1) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannableString;
    }

    // 设置文字
    public void setText(String text) {
        this.text = text;

    }

    public int getImagePosition() {
        return imagePosition;
    }

    public void setImagePosition(int imagePosition) {
        this.imagePosition = imagePosition;

    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    @Override
    public String toString() {
        return "PostFloorImageTextModel{" +
                "type=" + type +
                ", text='" + text + '\'' +
                ", url='" + url + '\'' +
                ", imagePosition=" + imagePosition +
                '}';
    }

    // 初始化文本信息
    private SpannableStringBuilder initContentText(int textSize, String contentStr) {
        SpannableStringBuilder spannableStringBuilder;
        // A text that is only one newline is treated as empty and gives an empty builder.
        if (TextUtil.isNotEmpty(contentStr) && !contentStr.equals("\n")) {
            spannableStringBuilder = showLinks(contentStr);
            spannableStringBuilder = FaceData.getInstance().parseFace(AppContextHolder.getContext(), spannableStringBuilder, textSize);
            // Tags are colored last, on the builder that parseFace returns, because showTag takes
            // its indices from that builder's own text.
            spannableStringBuilder = showTag(spannableStringBuilder);
        } else {
            spannableStringBuilder = new SpannableStringBuilder("");
        }
        return spannableStringBuilder;
    }

    private SpannableStringBuilder showTag(SpannableStringBuilder spannableStr) {
        // A null builder is returned as null; any other builder gets its tag ranges colored in
        // place.
        if (!"".equals(spannableStr) && null != spannableStr) {// 不为空时
            // 1.判断文本是否包含#
            List<Integer> markIndexList = TagsUtils.getStringIndex(spannableStr.toString());
            if (markIndexList.size() > 0) {
                // 2.设置字体颜色
                for (int i = 0; i < markIndexList.size(); i = i + 2) {
                    // Uses the same inclusive-end pairs as getTextSpan, but with the tag color
                    // rather than orange.
                    spannableStr.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.tags_color)), markIndexList.get(i), markIndexList.get(i + 1) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } else {
            spannableStr = null;
        }
        return spannableStr;
    }

    public SpannableStringBuilder showNewLinks(String contentStr) {

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(contentStr);
        URLSpan[] spans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), URLSpan.class);
        videoSpans = (ArrayList) ArrayUtil.toList(spans);
        for (URLSpan span : spans) {
            if (span.getURL().contains("youku")) {
                videoList.add(span.getURL());
                videoSpans.add(span);
                int startIndex = contentStr.indexOf(span.getURL());
                int endIndex = startIndex + span.getURL().length();
                spannableStringBuilder.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }
        // Matches http or https URLs on any subdomain of the linked domain, followed by path,
        // query, dot, underscore or dash characters; the match is case-insensitive.
        String regex = "(http|https)://(\\w+\\.)+goumin\\.com(/|[a-zA-Z0-9]|&|\\.|\\?|_|-)*";

        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(spannableStringBuilder);
        while (matcher.find()) {
            spannableStringBuilder.setSpan(new LinksClickSpan(matcher.group()), matcher.start(),
                    matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }

    /**
     * Click handler for sytalio links; the context used is whatever the model held at click time.
     */
    class LinksClickSpan extends ClickableSpan {
        /**
         * Thread links start with this prefix, and the thread id runs from the prefix up to the
         * next dash.
         */
        final String BBS_START = "http://bbs.sytalio.com/thread-";
        String links;

        public LinksClickSpan(String links) {
            this.links = links;
        }

        @Override
        public void onClick(View widget) {

            if (links.contains(BBS_START)) {
                // For example, the prefix followed by "123-1-1.html" gives the tid "123".
                String tid = links.substring(BBS_START.length(), links.indexOf("-", BBS_START.length()));
                ClubPostDetailActivity.launch(context, tid);
            } else {
                String title;
                // Long links get a shortened title made of the characters from index 7 up to 24,
                // followed by an ellipsis; shorter links keep everything from index 7 on.
                if (links.length() > 24) {
                    title = links.substring(7, 24) + "…";
                } else {
                    title = links.substring(7);
                }
                WebviewActivity.launch(context, title, links);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Draws the link in the reply detail color instead of the default link color.
            ds.setColor(ResUtil.getColor(R.color.detail_reply_color));
        }
    }


    /**
     * Keeps URLSpan's own click behaviour and only changes the link color.
     */
    class MyUrlSpan extends URLSpan {
        public MyUrlSpan(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ResUtil.getColor(R.color.detail_reply_color));
        }
    }


    private SpannableStringBuilder showLinks(String contentStr) {

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(contentStr);
        for (String option : videoList) {
            // A video URL is linked only if it appears in the current text and was wrapped in a
            // flash tag in beforeStr. beforeStr must therefore be set whenever videoList has
            // entries.
            if (contentStr.contains(option) && beforeStr.contains("[flash]" + option + "[/flash]") && option.contains("youku")) {

                // Only the first place the URL occurs gets the span.
                int startIndex = contentStr.indexOf(option);
                int endIndex = startIndex + option.length();
                spannableStringBuilder.setSpan(new MyUrlSpan(option), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }

        //设置链接
        String regex = "(http|https)://(\\w+\\.)+goumin\\.com(/|[a-zA-Z0-9]|&|\\.|\\?|_|-)*";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(spannableStringBuilder);
        while (matcher.find()) {
            spannableStringBuilder.setSpan(new LinksClickSpan(matcher.group()), matcher.start(),
                    matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }

    public String getAfterParseVideo(String contentStr) {
        int startFlash;
        // 跳过内容不是链接的[flash]块,避免重复匹配同一处
        int searchFrom = 0;
        // searchFrom stays where it is after a replacement, because the replaced block no longer
        // contains "[flash]". It only moves past blocks that are skipped.
        while ((startFlash = contentStr.indexOf("[flash]", searchFrom)) != -1) {
            int endFlash = contentStr.indexOf("[/flash]", startFlash);
            if (endFlash == -1) {
                // An opening tag with no closing tag stops the scan, and the rest of the text is
                // left as it is.
                break;
            }
            String option = contentStr.substring(startFlash + "[flash]".length(), endFlash);
            if (!option.contains("http://") && !option.contains("https://")) {
                searchFrom = endFlash;
                continue;
            }
            videoList.add(option);
            // replace removes every identical block at once, so the same URL is added to videoList
            // only once for those copies.
            contentStr = contentStr.replace("[flash]" + option + "[/flash]", option);
        }
        return contentStr;
    }


    /**
     * Unwraps flash tags first and then media tags, leaving only their contents. For example,
     * "[media]v[/media]" becomes "v". The matching is non-greedy, so blocks next to each other are
     * kept apart.
     */
    private String getVideoList(String contentStr) {
        Pattern complie = Pattern.compile("\\[flash\\](.+?)\\[\\/flash\\]");
        ArrayList<String> arrayList = new ArrayList<>();
        Matcher matcher = complie.matcher(contentStr);
        while (matcher.find()) {
            arrayList.add(matcher.group(1));
        }
        for (String option : arrayList) {
            contentStr = contentStr.replace("[flash]" + option + "[/flash]", option);
        }

        arrayList.clear();
        Pattern complie1 = Pattern.compile("\\[media\\](.+?)\\[\\/media\\]");
        Matcher matcher1 = complie1.matcher(contentStr);
        while (matcher1.find()) {
            arrayList.add(matcher1.group(1));
        }
        for (String option : arrayList) {
            contentStr = contentStr.replace("[media]" + option + "[/media]", option);
        }
        return contentStr;
    }

    public SpannableStringBuilder initNewContentText1(String contentStr, int textSize) {

        // beforeStr keeps the tagged text so the tag lookups in showLinks still work after
        // getVideoList removes the tags.
        beforeStr = contentStr;
        if (StringUtil.isEmpty(beforeStr)) {
            new SpannableStringBuilder();
        }
        SpannableStringBuilder spannableStringBuilder;
        if (TextUtil.isNotEmpty(contentStr) && !contentStr.equals("\n")) {
            contentStr = getVideoList(contentStr);

            // Captures the id of 15 letters or digits from player-style URLs. The loop below
            // rewrites those URLs into the page form that showNewLinks1's second pattern matches.
            String http = "http://player.youku.com/player.php/sid/([a-zA-Z0-9]{15})==/v.swf";
            Pattern complie = Pattern.compile(http);
            Matcher matcher = complie.matcher(contentStr);
            ArrayList<String> arrayList = new ArrayList<>();
            while (matcher.find()) {
                arrayList.add(matcher.group(1));
            }
            for (String option : arrayList) {
                contentStr = contentStr.replace("http://player.youku.com/player.php/sid/" + option + "==/v.swf", "http://v.youku.com/v_show/id_" + option + "==.html");
            }

            // Order matters: links first, then face images, then tag colors, each step working on
            // the builder returned by the step before.
            spannableStringBuilder = showNewLinks1(contentStr);
            spannableStringBuilder = FaceData.getInstance().parseFace(AppContextHolder.getContext(), spannableStringBuilder, textSize);
            spannableStringBuilder = showTag(spannableStringBuilder);
        } else {
            spannableStringBuilder = new SpannableStringBuilder("");
        }
        return spannableStringBuilder;
    }

    /**
     * Makes two passes with LinksClickSpan: one for links on the forum's domain and one for video
     * page URLs ending in "==.html".
     */
    public SpannableStringBuilder showNewLinks1(String contentStr) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(contentStr);
        String regex = "(http|https)://(\\w+\\.)+goumin\\.com(/|[a-zA-Z0-9]|&|\\.|\\?|_|-)*";

        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(spannableStringBuilder);
        while (matcher.find()) {
            matcher.group();
            spannableStringBuilder.setSpan(new LinksClickSpan(matcher.group()), matcher.start(),
                    matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        String regexss = "(http|https)://(\\w+\\.)+youku\\.com(/\\w+)*==.html";

        Pattern patternss = Pattern.compile(regexss, Pattern.CASE_INSENSITIVE);
        Matcher matcherss = patternss.matcher(spannableStringBuilder);
        while (matcherss.find()) {
            matcherss.group();
            spannableStringBuilder.setSpan(new LinksClickSpan(matcherss.group()), matcherss.start(),
                    matcherss.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }

}
