/*
 * Binds the views and intent extras of SearchByTypeActivity. onCreate registers the view listener
 * and reads the "type" and "word" extras before super.onCreate, then sets the layout. Setting the
 * layout calls onViewChanged, which binds four views, hooks the cancel button to
 * onActionButtonClick and calls showSearchResult. setIntent reads the extras again. IntentBuilder
 * writes the same two keys and starts the activity, with or without a result.
 */
package com.sytalio.forum.ui.search;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchByTypeActivity_ extends SearchByTypeActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier becomes the current one for the setup steps and is restored
        // afterwards, so registrations during them attach here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged through the override, and that shows the first
        // results.
        setContentView(R.layout.search_type_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before the layout is set, so searchType and keyword already hold the
        // intent values when showSearchResult runs.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each of the three setContentView variants notifies the listener, so views are rebound
        // whichever one is used.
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
     * Entry point used by SearchByTypeActivity.start to build the intent.
     */
    public static SearchByTypeActivity_.IntentBuilder builder(Context context) {
        return new SearchByTypeActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        cancelButton = ((TextView) hasViews.internalFindViewById(R.id.tv_cancel));
        searchInput = ((EditText) hasViews.internalFindViewById(R.id.et_search));
        clearButton = ((ImageView) hasViews.internalFindViewById(R.id.iv_del));
        resultContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_result));
        // Only the cancel button is null-checked. showSearchResult still needs searchInput to be
        // present in the layout.
        if (cancelButton!= null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    onActionButtonClick();
                }

            }
);
        }
        // Runs last, after every field has been looked up, because it uses searchInput.
        showSearchResult();
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement intent updates searchType and keyword, but showSearchResult does not run
        // again, so the screen only reflects the new values on the next search.
        super.setIntent(newIntent);
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // With no extras at all, both fields keep their defaults: searchType 0 and keyword "".
        if (extras_!= null) {
            // The containsKey checks leave a field at its current value when its key is absent.
            if (extras_.containsKey("type")) {
                searchType = extras_.getInt("type");
            }
            if (extras_.containsKey("word")) {
                keyword = extras_.getString("word");
            }
        }
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<SearchByTypeActivity_.IntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, SearchByTypeActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The result is delivered to the most specific caller set. A support fragment comes
            // first, then a framework fragment, then the activity. A context that is not an
            // activity gets a plain start, and the request code is dropped.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // Start options are only passed on API 16 and above, because the overloads
                    // that take a Bundle start there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // The returned starter wraps the same context for any follow-up after the start.
            return new PostActivityStarter(context);
        }

        public SearchByTypeActivity_.IntentBuilder type(int type) {
            // The key "type" has to match the key read in injectExtras_.
            return super.extra("type", type);
        }

        public SearchByTypeActivity_.IntentBuilder word(String word) {
            // The key "word" has to match the key read in injectExtras_.
            return super.extra("word", word);
        }

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's expected view type.
        return (T) findViewById(id);
    }
}
