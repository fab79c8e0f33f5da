/*
 * Builds UserCenterHeaderLayout. Each build method constructs the view and calls onFinishInflate,
 * which inflates user_center_header_layout into it a single time and then notifies onViewChanged.
 * onViewChanged looks up the twelve child views by id, stores them in the parent's fields and
 * wires the see-more label's click to the parent handler. The constructors register the instance
 * with its own notifier first, so the notification after inflation reaches onViewChanged.
 */
package com.sytalio.forum.ui.user.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_mine.view.MineCommonHeaderLayout_;
import com.sytalio.forum.ui.tab_mine.view.MineHeaderPetView;
import com.sytalio.forum.ui.tab_mine.view.UserDynamicsCountView_;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserCenterHeaderLayout_ extends UserCenterHeaderLayout
        implements HasViews, OnViewChangedListener {

    /**
     * True after the first onFinishInflate; later calls skip inflation but still run the parent's
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Owned by this instance; init_ registers the view on it and onFinishInflate fires it after
     * inflation.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Every constructor ends in init_, so registration is in place before any build method calls
     * onFinishInflate.
     */
    public UserCenterHeaderLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public UserCenterHeaderLayout_(Context context) {
        super(context);
        init_();
    }

    /**
     * Returns the view with its children inflated and bound, ready for setData.
     */
    public static UserCenterHeaderLayout build(Context context) {
        UserCenterHeaderLayout_ instance = new UserCenterHeaderLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    public UserCenterHeaderLayout_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this view as the root adds the layout's children directly to it.
            inflate(getContext(), R.layout.user_center_header_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener works on the current notifier, so this instance's notifier
        // is made current only for the call and the previous one is restored, leaving the outer
        // notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; the explicit casts in onViewChanged fix the expected type of each child.
        return (T) findViewById(id);
    }

    public static UserCenterHeaderLayout build(Context context, AttributeSet attrs) {
        UserCenterHeaderLayout_ instance = new UserCenterHeaderLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static UserCenterHeaderLayout build(Context context, AttributeSet attrs, int defStyle) {
        UserCenterHeaderLayout_ instance = new UserCenterHeaderLayout_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // rl_mine_content_bg, uial_answer and udc are cast to the underscore subclasses, so the
        // layout must declare those exact classes for the casts to succeed.
        rl_mine_content_bg = (MineCommonHeaderLayout_) hasViews.internalFindViewById(R.id.rl_mine_content_bg);
        // No cast is needed here because the generic return type is inferred as View for this
        // field.
        address_divider = hasViews.internalFindViewById(R.id.address_divider);
        tv_detail_address = (TextView) hasViews.internalFindViewById(R.id.tv_detail_address);
        tv_detail_introduce = (TextView) hasViews.internalFindViewById(R.id.tv_detail_introduce);
        tv_see_more_introduce = (TextView) hasViews.internalFindViewById(R.id.tv_see_more_introduce);
        ll_detail_introduce = (LinearLayout) hasViews.internalFindViewById(R.id.ll_detail_introduce);
        ll_address = (LinearLayout) hasViews.internalFindViewById(R.id.ll_address);
        ll_introduce = (LinearLayout) hasViews.internalFindViewById(R.id.ll_introduce);
        uiai_info = (UserInfoAdviceInfoLayout) hasViews.internalFindViewById(R.id.uiai_info);
        mine_pet_layout = (MineHeaderPetView) hasViews.internalFindViewById(R.id.mine_pet_layout);
        uial_answer = (UserInfoAdviceAnswerLayout_) hasViews.internalFindViewById(R.id.uial_answer);
        udc = (UserDynamicsCountView_) hasViews.internalFindViewById(R.id.udc);
        // The click handler is attached only if the layout has this id; it passes the click to
        // VdsAgent and then calls the parent's tv_see_more_introduce.
        if (tv_see_more_introduce != null) {
            tv_see_more_introduce.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    UserCenterHeaderLayout_.this.tv_see_more_introduce();
                }
            });
        }
    }
}
