/*
 * Header view for a tag page. refresh posts a request for one tag id, and on success
 * setTagInfoData fills in the name, participant and view counts, background image, follow button,
 * colour gradient and description. The counts string and the full response are also posted on the
 * default EventBus. Long descriptions start collapsed to two lines ending in a styled "展开" marker
 * and toggle on tap; the clipped text is computed in a one-shot layout listener once the TextView
 * has a width. The @ViewById fields are filled only by the TagInfoView_ subclass after inflation,
 * which then calls init(), so instances are built through getView.
 */
package com.sytalio.forum.ui.tag.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMToastUtil;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.tag.TagInfoReq;
import com.sytalio.forum.entity.tag.TagInfoResp;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.follow.FollowTagButton;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.tag_info_view)
public class TagInfoView extends LinearLayout {
    Context mContext;
    /**
     * The last counts text built by setTagInfoData, for example "12 人参与 · 340 次浏览".
     */
    String joinViews = "";

    @ViewById
    TextView tag_name;
    @ViewById
    TextView tag_desc;
    @ViewById
    SimpleDraweeView tag_image;
    @ViewById
    TextView tag_join;
    @ViewById
    FollowTagButton tag_follow;
    @ViewById
    TextView gradient_bg;
    @ViewById
    FrameLayout iv_frame;


    ReSize reSize;

    public TagInfoView(Context context) {
        this(context, null);
    }

    /**
     * Builds through the subclass, so the layout is inflated and the fields are bound before the
     * view is returned.
     */
    public static TagInfoView getView(Context context) {
        return TagInfoView_.build(context);
    }

    public TagInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here. mContext must be set before init() runs, because init() and every
     * request read it.
     */
    public TagInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    /**
     * Runs after the subclass has bound the views; reSize is used to size the background image
     * download.
     */
    @AfterViews
    void init() {
        reSize = ImageSizeUtil.getSquareReSize3(mContext);
    }

    public void refresh(int tag_id) {
        TagInfoReq req = new TagInfoReq();
        req.tag_id = tag_id;

        // Only a successful response updates the view; both failure callbacks leave the current
        // contents as they are.
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<TagInfoResp>() {
            @Override
            public void onGMSuccess(TagInfoResp result) {
                setTagInfoData(result);
            }

            @Override
            public void onGMFail(ResultModel result) {

            }

            @Override
            public void onNetFail(ResultModel result) {

            }
        });

    }

    /**
     * Starts true. Each setTagInfoData call flips it, so the first call shows the description
     * collapsed, and tap handling flips it again.
     */
    boolean isExpandDescripe = true;

    public void setTagInfoData(final TagInfoResp tagInfo) {
        tag_name.setText(tagInfo.name);
        // Built once and used for both the EventBus post and the on-screen label.
        joinViews = tagInfo.join_num + " 人参与 · " + tagInfo.views + " 次浏览";
        // Two posts of different types: subscribers for String and subscribers for TagInfoResp
        // each receive their own event.
        EventBus.getDefault().post(joinViews);

        EventBus.getDefault().post(tagInfo);
        tag_join.setText(joinViews);

        ImageLoaderUtil.init(mContext)
                .withResize(reSize)
                .withUrl(tagInfo.background_image)
                .load(tag_image);
        // The follow button gets the tag id and current state, and the listener below mirrors each
        // completed click into tagInfo.
        tag_follow.init(tagInfo.id, tagInfo.isFollow());
        tag_follow.setOnClickCompleteListener(new FollowTagButton.OnClickCompleteListener() {
            @Override
            public void onComplete(FollowTagButton view) {
                // Reads the state before flipping it, so the toast reports the change just made:
                // not followed before means a follow has now succeeded.
                boolean isFollowed = tagInfo.isFollow();
                tagInfo.setFollow(!isFollowed);
                if (!isFollowed) {
                    GMToastUtil.showToast(ResUtil.getString(R.string.home_focus_success));
                } else {
                    GMToastUtil.showToast(ResUtil.getString(R.string.home_focus_cancel));
                }

                AnalysisUtil.onEvent(mContext, "CLICK_HOMEPAGE_FOLLOW");
            }
        });
        final String tagDesc = tagInfo.desc;
        int color = Color.BLACK;
        String colorHex;
        // The colour is expected as hex without '#'. Color.parseColor throws
        // IllegalArgumentException for a malformed value. colorHex holds the same value for the
        // frame background.
        if (!StringUtils.isEmpty(tagInfo.color)) {
            colorHex = tagInfo.color;
            color = Color.parseColor("#" + tagInfo.color);
        } else {
            colorHex = "000000";
            color = Color.BLACK;
        }

        // Fades from fully transparent at the top to the tag colour at the bottom, over the image.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x00000000, color});
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradient_bg.setBackground(gradientDrawable);
        iv_frame.setBackgroundColor(Color.parseColor("#" + colorHex));

        // The HTML-parsed copy is what the collapse logic truncates; short descriptions below are
        // shown as the raw string instead.
        final CharSequence tagDescContent = Html.fromHtml(tagDesc);
        if (isExpandDescripe) {
            isExpandDescripe = false;
            tag_desc.setMaxLines(2);
        } else {
            isExpandDescripe = true;
            tag_desc.setMaxLines(Integer.MAX_VALUE);
        }

        // Uses the same weighting as the title estimate: a char below 128 counts 1 and any other
        // counts 2. Above 50 units (26 Chinese characters make 52), the description is treated as
        // long and gets the collapse toggle.
        int length = tagDesc.length();
        int asciiCount = 0;
        for (int i = 0; i < length; i++) {
            if (tagDesc.codePointAt(i) < 128) {
                asciiCount++;
            } else {
                asciiCount = asciiCount + 2;
            }
        }
        if (asciiCount > 50) {
            // With the flag now false after the first call, this truncates the text to two lines
            // on the next layout pass.
            toggleEllipsize(mContext, tag_desc, 2, tagDescContent, "展开", R.color.white, isExpandDescripe);
        } else {
            tag_desc.setText(tagDesc);
        }

        if (asciiCount > 50) {
            // Each tap flips the flag, sets the line limit and reruns toggleEllipsize, which
            // either restores the full text or recomputes the clipped version.
            tag_desc.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (isExpandDescripe) {
                        isExpandDescripe = false;
                        tag_desc.setMaxLines(2);
                        toggleEllipsize(mContext, tag_desc, 2, tagDescContent, "展开", R.color.white, isExpandDescripe);
                    } else {
                        isExpandDescripe = true;
                        tag_desc.setMaxLines(Integer.MAX_VALUE);
                        toggleEllipsize(mContext, tag_desc, 2, tagDescContent, "展开", R.color.white, isExpandDescripe);
                    }
                }
            });
        }
    }

    /**
     * Replaces the text after the next layout pass, when the width is known. Expanded shows
     * textStr in full; collapsed fits it into line rows minus room for endStr and a 50-px margin.
     * For example, width 1000, padding 40+40 and text size 36 give 920*2 - 72 - 50 = 1718 px.
     * Empty text returns without registering a listener.
     */
    public void toggleEllipsize(final Context context, final TextView textView, final int line, final CharSequence textStr, final String endStr, final int endColorID, final boolean isExpand) {
        if (TextUtils.isEmpty(textStr)) {
            return;
        }

        ViewTreeObserver observer = textView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isExpand) {
                    textView.setText(textStr);
                } else {
                    int left = textView.getPaddingLeft();   //字体距离左边的距离
                    int right = textView.getPaddingRight();   //字体距离右边的距离


                    TextPaint tp = textView.getPaint();
                    float endWidth = textView.getTextSize() * endStr.length();
                    float needWidth = (textView.getWidth() - left - right) * line - endWidth - 50;

                    //计算出到第二行是可以显示的长度
                    CharSequence autoSubStr = TextUtils.ellipsize(textStr, tp, needWidth, TextUtils.TruncateAt.END);

                    // ellipsize returns the input unchanged when it fits, so a shorter result
                    // means clipping happened and the marker is appended with its own colour, bold
                    // and small size.
                    if (autoSubStr.length() < textStr.length()) {
                        autoSubStr = autoSubStr + endStr;
                        SpannableStringBuilder ssb = new SpannableStringBuilder(autoSubStr);
                        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(endColorID)), autoSubStr.length() - endStr.length(), autoSubStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        ssb.setSpan(new StyleSpan(Typeface.BOLD), autoSubStr.length() - endStr.length(), autoSubStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        ssb.setSpan(new AbsoluteSizeSpan(ResUtil.getDimen(R.dimen.text_size_small)), autoSubStr.length() - endStr.length(), autoSubStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        textView.setText(ssb);
                    } else {
                        textView.setText(textStr);
                    }
                }

                // 一定要remove掉。不然这个方法会被一直调用
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // removeOnGlobalLayoutListener exists only from API 16, so older versions use
                    // the older method name.
                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }
}
