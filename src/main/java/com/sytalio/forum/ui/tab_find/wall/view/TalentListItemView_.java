/*
 * Subclass of TalentListItemView that supplies the layout and view lookups behind
 * AndroidAnnotations' @EViewGroup and @ViewById. A build method constructs the view and calls
 * onFinishInflate, which inflates talent_list_item_view into itself once and notifies the listener
 * registered in init_. onViewChanged then assigns every @ViewById field by id. Each constructor
 * runs init_, so the registration exists before any inflate.
 */
package com.sytalio.forum.ui.tab_find.wall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_find.view.LikeFriendButton;
import com.sytalio.forum.views.AvatarImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TalentListItemView_ extends TalentListItemView implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier: init_ registers this view with it, and onFinishInflate fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Guards inflation so the layout is added only once, even if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;

    public TalentListItemView_(Context context) {
        super(context);
        init_();
    }

    public TalentListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TalentListItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * The framework calls onFinishInflate only for views inflated from XML, so each build calls it
     * itself to inflate and bind before returning.
     */
    public static TalentListItemView build(Context context) {
        TalentListItemView_ instance_ = new TalentListItemView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    public static TalentListItemView build(Context context, AttributeSet attrs) {
        TalentListItemView_ instance_ = new TalentListItemView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static TalentListItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        TalentListItemView_ instance_ = new TalentListItemView_(context, attrs, defStyleAttr);
        instance_.onFinishInflate();
        return instance_;
    }

    private void init_() {
        // The global notifier is swapped for this instance's one just long enough to register this
        // view, then the previous one is restored, so the listener lands only on this view's own
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflated with this view as parent, so the layout's children are added directly under
            // this LinearLayout.
            inflate(getContext(), R.layout.talent_list_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type the caller expects must match the view at that id, or the cast
        // fails where the result is used.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Assigns each @ViewById field from the inflated layout; an id missing from the layout
        // leaves its field null.
        iv_user_avatar = (AvatarImageView)hasViews.internalFindViewById(R.id.iv_user_avatar);
        tv_user_name = (TextView)hasViews.internalFindViewById(R.id.tv_user_name);
        tv_fans_count = (TextView)hasViews.internalFindViewById(R.id.tv_fans_count);
        tv_grade = (TextView)hasViews.internalFindViewById(R.id.tv_grade);
        auth_info = (TextView)hasViews.internalFindViewById(R.id.auth_info);
        auth_img = (ImageView)hasViews.internalFindViewById(R.id.auth_img);
        btn_focus = (LikeFriendButton)hasViews.internalFindViewById(R.id.btn_focus);
        tv_user_location = (TextView)hasViews.internalFindViewById(R.id.tv_user_location);
        tv_user_introduce = (TextView)hasViews.internalFindViewById(R.id.tv_user_introduce);
        fl_image_first = hasViews.internalFindViewById(R.id.fl_image_first);
        fl_image_second = hasViews.internalFindViewById(R.id.fl_image_second);
        fl_image_third = hasViews.internalFindViewById(R.id.fl_image_third);
        ll_content = (LinearLayout)hasViews.internalFindViewById(R.id.ll_content);
    }

}
