/*
 * Builds the profile header view from code or XML and wires its child views. Each constructor
 * registers the instance with its own notifier. onFinishInflate inflates the header layout into
 * the instance once and fires that notifier. onViewChanged then copies every child view into the
 * inherited fields and attaches click listeners. The static build factories construct the view and
 * call onFinishInflate themselves, because no XML inflater will call it for them. Binding
 * therefore depends on init_ having run in the constructor before onFinishInflate is first
 * reached.
 */
package com.sytalio.forum.ui.tab_profile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineCommonHeaderLayout_
    extends MineCommonHeaderLayout
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice. onFinishInflate can be reached both from a build
     * factory and from the framework when the view is declared in XML. A second inflate would add
     * a duplicate set of children under this view.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier: init_ registers this view on it, and onFinishInflate fires it so that
     * onViewChanged runs once, after the layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Each constructor calls init_ after the parent constructor has returned. The child views do
     * not exist yet at this point; only the binding registration happens here.
     */
    public MineCommonHeaderLayout_(Context context) {
        super(context);
        init_();
    }

    public MineCommonHeaderLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MineCommonHeaderLayout_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Creating the view in code means nothing else will call onFinishInflate. Calling it here is
     * what inflates the layout and fills the fields, so callers receive a fully bound view typed
     * as the parent class.
     */
    public static MineCommonHeaderLayout build(Context context) {
        MineCommonHeaderLayout_ instance = new MineCommonHeaderLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (! alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the inflated layout to this view, which is what
            // lets findViewById on this view find the child ids during binding.
            inflate(getContext(), R.layout.user_profile_common_header_layout, this);
            // Calls onViewChanged on the registered listener, which is this view itself, to fill
            // the fields and attach listeners. It must follow inflate, since before that every
            // lookup would return null.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs after binding, so parent logic there sees the fields
        // filled. It runs on every call, even when the guard skipped inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener adds to whichever notifier is the static current one, so
        // this instance's notifier is swapped in for the call. The previous one is then put back,
        // so other views being built at the same time stay on their own notifiers.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The generic cast is unchecked and erased. If a layout id refers to a view of a different
        // class, the ClassCastException surfaces at the explicit cast in onViewChanged.
        return ((T) findViewById(id));
    }

    public static MineCommonHeaderLayout build(Context context, AttributeSet attrs) {
        MineCommonHeaderLayout_ instance = new MineCommonHeaderLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MineCommonHeaderLayout build(Context context, AttributeSet attrs, int defStyle) {
        MineCommonHeaderLayout_ instance = new MineCommonHeaderLayout_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the inflated layout lacks that id, which leaves the field
        // null. The null checks below then skip attaching a listener to it.
        iv_avatar = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_avatar));
        iv_frame = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_frame));
        iv_sex = ((ImageView) hasViews.internalFindViewById(R.id.iv_sex));
        tv_group_title = ((TextView) hasViews.internalFindViewById(R.id.tv_group_title));
        tv_level = ((ImageView) hasViews.internalFindViewById(R.id.tv_level));
        tv_focus_count = ((TextView) hasViews.internalFindViewById(R.id.tv_focus_count));
        tv_fans_count = ((TextView) hasViews.internalFindViewById(R.id.tv_fans_count));
        tv_collect_count = ((TextView) hasViews.internalFindViewById(R.id.tv_collect_count));
        rl_edit_box = ((LinearLayout) hasViews.internalFindViewById(R.id.rl_edit_box));
        edit_profile = ((TextView) hasViews.internalFindViewById(R.id.edit_profile));
        iv_set_ic = ((ImageView) hasViews.internalFindViewById(R.id.iv_set_ic));
        rl_follow_box = ((LinearLayout) hasViews.internalFindViewById(R.id.rl_follow_box));
        tv_follow_btn = ((TextView) hasViews.internalFindViewById(R.id.tv_follow_btn));
        iv_mgs_btn = ((ImageView) hasViews.internalFindViewById(R.id.iv_mgs_btn));
        rl_mgs_box = ((LinearLayout) hasViews.internalFindViewById(R.id.rl_mgs_box));
        tv_mgs_btn = ((TextView) hasViews.internalFindViewById(R.id.tv_mgs_btn));
        iv_unfollow_btn = ((ImageView) hasViews.internalFindViewById(R.id.iv_unfollow_btn));
        ll_location_box = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_location_box));
        tv_location = ((TextView) hasViews.internalFindViewById(R.id.tv_location));
        tv_right_text_arrow = ((TextView) hasViews.internalFindViewById(R.id.tv_right_text_arrow));
        tv_introduce = ((TextView) hasViews.internalFindViewById(R.id.tv_introduce));
        ll_introduce = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_introduce));
        ll_container = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_container));
        ll_focus = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_focus));
        ll_fans = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_fans));
        tv_auth_tag = ((TextView) hasViews.internalFindViewById(R.id.tv_auth_tag));
        ll_collect = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_collect));
        // Fourteen of the bound views get a listener here. Each listener first reports the click
        // to the GrowingIO agent and then calls the parent method with the same name as the view.
        // The other bound views, such as the count texts and the edit, follow and message boxes,
        // get no listener from this class.
        if (tv_level!= null) {
          View.OnClickListener listener = new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // The analytics call comes before the app handler, so the click is recorded
                    // even if the handler throws.
                    VdsAgent.onClick(this, view);
                    MineCommonHeaderLayout_.this.tv_level();
                }
            }
;
          tv_level.setOnClickListener(listener);
        }
        if (tv_group_title!= null) {
          View.OnClickListener listener0 = new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MineCommonHeaderLayout_.this.tv_group_title();
                }
            }
;
          tv_group_title.setOnClickListener(listener0);
        }
        if (edit_profile!= null) {
          View.OnClickListener listener1 = new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MineCommonHeaderLayout_.this.edit_profile();
                }
            }
;
          edit_profile.setOnClickListener(listener1);
        }
        if (iv_set_ic!= null) {
          View.OnClickListener listener2 = new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MineCommonHeaderLayout_.this.iv_set_ic();
                }
            }
;
          iv_set_ic.setOnClickListener(listener2);
        }
        if (tv_location!= null) {
          View.OnClickListener listener3 = new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MineCommonHeaderLayout_.this.tv_location();
                }
            }
;
          tv_location.setOnClickListener(listener3);
        }
        // The collect, focus and fans listeners go on the containers ll_collect, ll_focus and
        // ll_fans, not on the count text views bound above.
        if (ll_collect!= null) {
          View.OnClickListener listener4 = new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MineCommonHeaderLayout_.this.ll_collect();
                }
            }
;
          ll_collect.setOnClickListener(listener4);
        }
        if (ll_focus!= null) {
          View.OnClickListener listener5 = new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MineCommonHeaderLayout_.this.ll_focus();
                }
            }
;
          ll_focus.setOnClickListener(listener5);
        }
        if (ll_fans!= null) {
          View.OnClickListener listener6 = new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MineCommonHeaderLayout_.this.ll_fans();
                }
            }
;
          ll_fans.setOnClickListener(listener6);
        }
        if (iv_avatar!= null) {
          View.OnClickListener listener7 = new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MineCommonHeaderLayout_.this.iv_avatar();
                }
            }
;
          iv_avatar.setOnClickListener(listener7);
        }
        if (tv_follow_btn!= null) {
          View.OnClickListener listener8 = new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MineCommonHeaderLayout_.this.tv_follow_btn();
                }
            }
;
          tv_follow_btn.setOnClickListener(listener8);
        }
        if (iv_unfollow_btn!= null) {
          View.OnClickListener listener9 = new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MineCommonHeaderLayout_.this.iv_unfollow_btn();
                }
            }
;
          iv_unfollow_btn.setOnClickListener(listener9);
        }
        // The message icon and the message text each get their own listener and call separate
        // parent methods, iv_mgs_btn and tv_mgs_btn.
        if (iv_mgs_btn!= null) {
          View.OnClickListener listener10 = new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MineCommonHeaderLayout_.this.iv_mgs_btn();
                }
            }
;
          iv_mgs_btn.setOnClickListener(listener10);
        }
        if (tv_mgs_btn!= null) {
          View.OnClickListener listener11 = new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MineCommonHeaderLayout_.this.tv_mgs_btn();
                }
            }
;
          tv_mgs_btn.setOnClickListener(listener11);
        }
        if (ll_introduce!= null) {
          View.OnClickListener listener12 = new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MineCommonHeaderLayout_.this.ll_introduce();
                }
            }
;
          ll_introduce.setOnClickListener(listener12);
        }
    }

}
