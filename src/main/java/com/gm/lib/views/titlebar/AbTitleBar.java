/*
 * Builds a title bar entirely in code: a left row, a centered title, a right row and a one-pixel
 * bottom divider, all added in initViews. The left row starts with a hidden back icon, which
 * setLeftVisible and its many aliases reveal and wire to finish the host Activity. Right-side set
 * methods clear the right row before adding, while add methods append. The helper builders give
 * icons and texts 10dp side padding and full height, and onMeasure fixes the height to 48dp unless
 * the parent gives an exact one.
 */
package com.gm.lib.views.titlebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.lib.R;

/**
 * 标题栏：左边返回按钮、中间标题、右边按钮区、底部分割线
 */
public class AbTitleBar extends RelativeLayout {

    private LinearLayout mLeftLayout;
    private ImageView mLeftIcon;
    private TextView mTitleText;
    private LinearLayout mRightLayout;
    private View mDivider;

    /**
     * Shared by the back icon and the text back button; it does nothing when the context is not an
     * Activity, such as a wrapped context.
     */
    private OnClickListener mFinishListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        }
    };

    public AbTitleBar(Context context) {
        super(context);
        initViews();
    }

    public AbTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        int padding = dp2px(10);

        mLeftLayout = new LinearLayout(getContext());
        mLeftLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Each side row is as tall as the bar and centers its children vertically, so icons and
        // buttons line up with the title.
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(mLeftLayout, leftParams);

        mLeftIcon = new ImageView(getContext());
        mLeftIcon.setPadding(padding, 0, padding, 0);
        mLeftIcon.setImageResource(R.drawable.title_bar_return);
        // Hidden until a setLeftVisible-style call; it stays the first child of the left row, so
        // later left buttons go after it.
        mLeftIcon.setVisibility(GONE);
        mLeftLayout.addView(mLeftIcon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        mTitleText = new TextView(getContext());
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleText.setTextColor(Color.BLACK);
        mTitleText.setSingleLine();
        mTitleText.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Centered on the whole bar, whatever the widths of the side rows.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitleText, titleParams);

        mRightLayout = new LinearLayout(getContext());
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(mRightLayout, rightParams);

        mDivider = new View(getContext());
        mDivider.setBackgroundColor(Color.LTGRAY);
        // Exactly 1px high at any density.
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mDivider, dividerParams);
    }

    /** wrap_content 时标题栏取 48dp 高，不占满整屏（子视图都是 MATCH_PARENT 高）。 */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec passes through unchanged; only the height mode is checked.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp2px(48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dp2px(int dp) {
        // Rounds to the nearest pixel: at density 2.75, 10dp is 27.5+0.5 = 28px and 48dp is 132px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /************************* 标题 **************************/

    public TextView setTitleText(String title) {
        mTitleText.setText(title);
        // Returns the title view so callers can style it further.
        return mTitleText;
    }

    public TextView setTitleText(int resId) {
        return setTitleText(getContext().getString(resId));
    }

    public void setTitle(String title) {
        setTitleText(title);
    }

    public void setTitle(int resId) {
        setTitleText(resId);
    }

    public void setTitleTextColor(int color) {
        mTitleText.setTextColor(color);
    }

    public TextView getTitleTextButton() {
        return mTitleText;
    }

    public void setTitleBarBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void setDividerVisible(int visibility) {
        // Takes View.VISIBLE, INVISIBLE or GONE.
        mDivider.setVisibility(visibility);
    }

    /************************* 左边 **************************/

    /**
     * 显示返回按钮，点击关闭当前页面
     */
    public void setLeftVisible() {
        mLeftIcon.setVisibility(VISIBLE);
        // Calling again only sets the same listener again. This touches only the icon, so it has
        // no visible effect while the row is hidden or after clearLeftView has removed the icon.
        mLeftIcon.setOnClickListener(mFinishListener);
    }

    /**
     * showBackButton through setDefaultStyle below are all plain aliases of setLeftVisible.
     */
    public void showBackButton() {
        setLeftVisible();
    }

    public void showBack() {
        setLeftVisible();
    }

    public void showBackIcon() {
        setLeftVisible();
    }

    public void showLeftBack() {
        setLeftVisible();
    }

    public void showLeftIcon() {
        setLeftVisible();
    }

    public void showLeftButton() {
        setLeftVisible();
    }

    public void setLeftBack() {
        setLeftVisible();
    }

    public void setDefaultBackButton() {
        setLeftVisible();
    }

    /**
     * 默认样式：带返回按钮
     */
    public void init() {
        setLeftVisible();
    }

    public void initDefault() {
        setLeftVisible();
    }

    public void setDefaultStyle() {
        setLeftVisible();
    }

    public void setLeftGone() {
        // Hides the whole left row, including the back icon and any added buttons; setLeftVisible
        // does not undo this.
        mLeftLayout.setVisibility(GONE);
    }

    public void hideLeftView() {
        mLeftLayout.setVisibility(GONE);
    }

    public ImageView getLefIcon() {
        return mLeftIcon;
    }

    public ImageView setLeftIcon(int resId) {
        mLeftIcon.setImageResource(resId);
        // Makes the icon visible but gives it no click listener; the finish listener comes only
        // from setLeftVisible.
        mLeftIcon.setVisibility(VISIBLE);
        return mLeftIcon;
    }

    public Button setLeftIcon(String text, int resId) {
        // Takes an icon but returns a new text button that finishes the page, not the back icon.
        return setLeftButton(text, resId);
    }

    public ImageView setLeftImage(int resId) {
        return setLeftIcon(resId);
    }

    public ImageView addLeftImageButton(int resId) {
        return setLeftIcon(resId);
    }

    public Button setLeftButton(String text) {
        Button button = createButton(text);
        // Appended after the back icon, with no click listener set here.
        mLeftLayout.addView(button);
        return button;
    }

    /**
     * 文字加图标的返回按钮，点击关闭当前页面
     */
    public Button setLeftButton(String text, int resId) {
        Button button = setLeftButton(text);
        // The icon is drawn left of the text at its intrinsic size.
        button.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        button.setOnClickListener(mFinishListener);
        return button;
    }

    public Button setBackButton(String text, int resId) {
        return setLeftButton(text, resId);
    }

    public void addLeftView(View view) {
        mLeftLayout.addView(view);
    }

    public TextView addLeftText(String text) {
        TextView textView = createTextView(text);
        mLeftLayout.addView(textView);
        return textView;
    }

    /**
     * 清空左边，包括返回按钮
     */
    public void clearLeftView() {
        // Also removes the back icon view, so later setLeftVisible or setLeftIcon calls change a
        // view that is not shown.
        mLeftLayout.removeAllViews();
    }

    /************************* 右边 **************************/

    public LinearLayout getRightLayout() {
        // Exposed so callers can add or style right-side views directly.
        return mRightLayout;
    }

    public void clearRightView() {
        mRightLayout.removeAllViews();
    }

    public void clearActions() {
        clearLeftView();
        clearRightView();
    }

    public void addRightView(View view) {
        mRightLayout.addView(view);
    }

    /**
     * 替换右边的内容为一个文字按钮
     */
    public Button setRightButton(String text) {
        // Clearing first means repeated calls leave a single button, while addRightButton keeps
        // appending.
        clearRightView();
        return addRightButton(text);
    }

    public ImageView setRightButton(int resId) {
        // Same as setRightIcon: clears the row, then adds an icon.
        return setRightIcon(resId);
    }

    public Button addRightButton(String text) {
        Button button = createButton(text);
        addRightView(button);
        return button;
    }

    public ImageView addRightButton(int resId) {
        return addRightImage(resId);
    }

    /**
     * 替换右边的内容为一段文字
     */
    public TextView setRightText(String text) {
        clearRightView();
        return addRightText(text);
    }

    public TextView addRightText(String text) {
        TextView textView = createTextView(text);
        addRightView(textView);
        return textView;
    }

    /**
     * 替换右边的内容为一个图标
     */
    public ImageView setRightIcon(int resId) {
        clearRightView();
        return addRightImage(resId);
    }

    public ImageView setRightImage(int resId) {
        return setRightIcon(resId);
    }

    public ImageView addRightImage(int resId) {
        // The view carries its own LinearLayout params, which addView keeps: 10dp side padding and
        // full row height.
        ImageView imageView = getCommonImageView();
        imageView.setImageResource(resId);
        addRightView(imageView);
        return imageView;
    }

    public ImageView addRightImageButton(int resId) {
        return addRightImage(resId);
    }

    public ImageView addRightImageView(int resId) {
        return addRightImage(resId);
    }

    /**
     * 标题栏统一样式的图标，未加入标题栏
     */
    public ImageView getCommonImageView() {
        // Returned unattached so callers can change it or add it to any row.
        ImageView imageView = new ImageView(getContext());
        int padding = dp2px(10);
        imageView.setPadding(padding, 0, padding, 0);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    private Button createButton(String text) {
        // No layout params are set, so the row gives the button its defaults; the transparent
        // color replaces the default button background.
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    private TextView createTextView(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setGravity(Gravity.CENTER);
        int padding = dp2px(10);
        textView.setPadding(padding, 0, padding, 0);
        // Same padding and full height as the icon helper, so text and icons line up in a row.
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return textView;
    }
}
