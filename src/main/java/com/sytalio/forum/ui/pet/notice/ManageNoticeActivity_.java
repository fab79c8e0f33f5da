/*
 * Subclass of ManageNoticeActivity that reads the Intent extras into its fields, binds the
 * @ViewById fields and click handlers once the layout is set, and then calls init. onCreate
 * registers this activity with a notifier and injects the extras before super.onCreate, then sets
 * the layout. Setting the layout fires onViewChanged, so the views, listeners and extras are all
 * ready before init runs. IntentBuilder_ writes the same extra keys that injectExtras_ reads,
 * which is how launch hands over notice, petResp and itemData.
 */
package com.sytalio.forum.ui.pet.notice;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.entity.pet_notice.PetNoticeResp;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ManageNoticeActivity_ extends ManageNoticeActivity implements HasViews, OnViewChangedListener {

    /**
     * The builder setters below write literal strings equal to these keys, so renaming a key means
     * changing both places.
     */
    public static final String NOTICE_EXTRA = "notice";
    public static final String PET_RESP_EXTRA = "petResp";
    public static final String ITEM_DATA_EXTRA = "itemData";
    /**
     * Owned by this instance. It holds the listeners registered during onCreate and notifies them
     * from each setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so the registration in init_ lands on it. The
        // previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Sets the layout after the extras are injected, so the onViewChanged it triggers, and the
        // init it calls, see notice, petResp and itemData.
        setContentView(R.layout.manage_notice_activity);
    }

    @Override
    public <T extends View > T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type fails with ClassCastException at the caller's
        // cast, not here.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies only after the layout is attached, so lookups find the new views.
        // A later call binds the views again and runs init again.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ManageNoticeActivity_.IntentBuilder_ intent(Context context) {
        return new ManageNoticeActivity_.IntentBuilder_(context);
    }

    public static ManageNoticeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ManageNoticeActivity_.IntentBuilder_(fragment);
    }

    public static ManageNoticeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ManageNoticeActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Looks up each view by id. A view missing from the layout leaves its field null, and its
     * click binding is skipped. init runs last, once all fields are assigned.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        tv_varr_time = ((TextView) hasViews.internalFindViewById(R.id.tv_varr_time));
        tv_time = ((TextView) hasViews.internalFindViewById(R.id.tv_time));
        bt_edit = ((Button) hasViews.internalFindViewById(R.id.bt_edit));
        tv_goods = ((TextView) hasViews.internalFindViewById(R.id.tv_goods));
        bt_goods = ((Button) hasViews.internalFindViewById(R.id.bt_goods));
        rl_goods = ((LinearLayout) hasViews.internalFindViewById(R.id.rl_goods));
        ll_no_history = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_no_history));
        ll_notice_item = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_notice_item));
        ll_repeat = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_repeat));
        tv_repeat_time = ((TextView) hasViews.internalFindViewById(R.id.tv_repeat_time));
        btn_repeat = ((Button) hasViews.internalFindViewById(R.id.btn_repeat));
        tv_update = ((TextView) hasViews.internalFindViewById(R.id.tv_update));
        if (bt_edit!= null) {
            bt_edit.setOnClickListener(new View.OnClickListener() {
                @Instrumented public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    bt_edit();
                }
            });
        }
        if (bt_goods!= null) {
            bt_goods.setOnClickListener(new View.OnClickListener() {
                @Instrumented public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    bt_goods();
                }
            });
        }
        if (btn_repeat!= null) {
            btn_repeat.setOnClickListener(new View.OnClickListener() {
                @Instrumented public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    btn_repeat();
                }
            });
        }
        if (tv_update!= null) {
            tv_update.setOnClickListener(new View.OnClickListener() {
                @Instrumented public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    tv_update();
                }
            });
        }
        init();
    }

    /**
     * Copies only the keys that are present. A missing itemData stays null, which sends init down
     * the fetch path; a missing notice stays 0.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(NOTICE_EXTRA)) {
                notice = extras_.getInt(NOTICE_EXTRA);
            }
            if (extras_.containsKey(PET_RESP_EXTRA)) {
                petResp = ((PetResp) extras_.getSerializable(PET_RESP_EXTRA));
            }
            if (extras_.containsKey(ITEM_DATA_EXTRA)) {
                itemData = ((PetNoticeResp) extras_.getSerializable(ITEM_DATA_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Injects the extras of the new Intent into the fields. The views are not refilled here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Chained builder for the launch Intent. It keeps a platform or support Fragment, when given
     * one, so startForResult can start the activity through that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, ManageNoticeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ManageNoticeActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), ManageNoticeActivity_.class);
            this.fragmentSupport = fragmentSupport;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter returns the builder for chaining. ManageNoticeActivity.launch chains
         * petResp, itemData and notice before start.
         */
        public ManageNoticeActivity_.IntentBuilder_ notice(int notice) {
            return super.extra("notice", notice);
        }

        public ManageNoticeActivity_.IntentBuilder_ petResp(PetResp petResp) {
            return super.extra("petResp", petResp);
        }

        public ManageNoticeActivity_.IntentBuilder_ itemData(PetNoticeResp itemData) {
            return super.extra("itemData", itemData);
        }

    }

}
