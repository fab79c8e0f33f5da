/*
 * AndroidAnnotations subclass of PetActivity that fills the @Extra fields from the intent, binds
 * the @ViewById fields and offers a fluent intent builder for starting the screen. In onCreate the
 * extras are read before PetActivity.onCreate runs. Setting the layout afterwards fires the
 * view-changed notifier, whose callback looks up each view and then calls init(). Callers start
 * the screen with intent(...) and setters named after the extras, which write the same keys that
 * injectExtras_ reads.
 */
package com.sytalio.forum.ui.pet;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.views.CheckImageView;
import com.sytalio.forum.views.NoScrollListView;
import com.sytalio.forum.views.birth.FallAnimationView;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PetActivity_
    extends PetActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier for this instance; init_ registers onViewChanged with it, and each setContentView
     * override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier as the current one so the listener registered in init_
        // attaches to it, and restores the previous notifier after the superclass onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so view binding and init() run after
        // EventBus registration and after the extras are read.
        setContentView(R.layout.mypet_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong view type shows up as a ClassCastException where the result is
        // assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change binds every view again and calls init() again.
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

    /**
     * The Fragment variants take the fragment's activity as context and keep the fragment so a
     * result goes back to it.
     */
    public static PetActivity_.IntentBuilder_ intent(Context context) {
        return new PetActivity_.IntentBuilder_(context);
    }

    public static PetActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new PetActivity_.IntentBuilder_(fragment);
    }

    public static PetActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PetActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups by id in the current content view; an id that is absent leaves its field null.
        lv_pets = ((NoScrollListView) hasViews.internalFindViewById(R.id.lv_pets));
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        tv_add_pet = ((TextView) hasViews.internalFindViewById(R.id.tv_add_pet));
        fall_anim_view = ((FallAnimationView) hasViews.internalFindViewById(R.id.fall_anim_view));
        ll_no_select = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_no_select));
        iv_no_pet_select = ((CheckImageView) hasViews.internalFindViewById(R.id.iv_no_pet_select));
        // init() is the @AfterViews method, called once every field above is assigned.
        init();
    }

    private void injectExtras_() {
        // Only keys present in the bundle overwrite fields, so absent extras keep PetActivity's
        // defaults; an intent with no extras changes nothing.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("isMine")) {
                isMine = extras_.getBoolean("isMine");
            }
            if (extras_.containsKey("isSelect")) {
                isSelect = extras_.getBoolean("isSelect");
            }
            if (extras_.containsKey("isNoSelect")) {
                isNoSelect = extras_.getBoolean("isNoSelect");
            }
            if (extras_.containsKey("uid")) {
                uid = extras_.getString("uid");
            }
            if (extras_.containsKey("petId")) {
                petId = extras_.getString("petId");
            }
            if (extras_.containsKey("dogIds")) {
                dogIds = extras_.getStringArrayList("dogIds");
            }
            if (extras_.containsKey("petResps")) {
                // petResps travels as a Serializable and is cast back to the list type unchecked.
                petResps = ((ArrayList<PetResp> ) extras_.getSerializable("petResps"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent refreshes the extra fields but does not call init() again, so the shown
        // list stays the same.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PetActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PetActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), PetActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PetActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks who receives the result: support fragment first, then framework fragment, then
            // an Activity context; any other context can only start the screen, and no result
            // comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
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
         * Each setter stores its value under the key that injectExtras_ reads and returns the
         * builder for chaining.
         */
        public PetActivity_.IntentBuilder_ isMine(boolean isMine) {
            return super.extra("isMine", isMine);
        }

        public PetActivity_.IntentBuilder_ isSelect(boolean isSelect) {
            return super.extra("isSelect", isSelect);
        }

        public PetActivity_.IntentBuilder_ isNoSelect(boolean isNoSelect) {
            return super.extra("isNoSelect", isNoSelect);
        }

        public PetActivity_.IntentBuilder_ uid(String uid) {
            return super.extra("uid", uid);
        }

        public PetActivity_.IntentBuilder_ petId(String petId) {
            return super.extra("petId", petId);
        }

        public PetActivity_.IntentBuilder_ dogIds(ArrayList<String> dogIds) {
            return super.extra("dogIds", dogIds);
        }

        public PetActivity_.IntentBuilder_ petResps(ArrayList<PetResp> petResps) {
            return super.extra("petResps", petResps);
        }

    }

    /**
     * Extra keys as constants, the same strings the builder writes and injectExtras_ reads.
     */
    public final static String IS_NO_SELECT_EXTRA = "isNoSelect";
    public final static String DOG_IDS_EXTRA = "dogIds";
    public final static String IS_MINE_EXTRA = "isMine";
    public final static String UID_EXTRA = "uid";
    public final static String PET_RESPS_EXTRA = "petResps";
    public final static String PET_ID_EXTRA = "petId";
    public final static String IS_SELECT_EXTRA = "isSelect";

}
