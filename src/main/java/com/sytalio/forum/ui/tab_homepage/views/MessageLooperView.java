/*
 * Rotating strip of server reminders that scroll vertically one at a time. setupFlipper must run
 * first to create the adapter and the slide animations. loadRemindData then fetches reminders,
 * replaces the adapter contents and shows the strip; flipping runs only while more than one
 * reminder is present. Each row's close callback removes it, stops flipping when one or none
 * remain and hides the strip when empty. reload and hide reset the flipper and adapter before
 * refetching or hiding.
 */
package com.sytalio.forum.ui.tab_homepage.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterViewFlipper;
import android.widget.LinearLayout;

import com.gm.common.adapter.BaseListAdapter;
import com.gm.common.utils.CollectionUtils;
import com.gm.lib.model.ResultModel;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.utils.DensityUtils;
import com.sytalio.forum.entity.homepage.MainRemindReq;
import com.sytalio.forum.entity.homepage.MainRemindResp;

import java.util.ArrayList;

public class MessageLooperView extends LinearLayout {
    /**
     * Assigned during view binding and dereferenced by every method here.
     */
    public AdapterViewFlipper flipper;

    Context context;
    LooperAdapter adapter;

    public MessageLooperView(Context context) {
        this(context, null);
    }

    public MessageLooperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageLooperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    void setupFlipper() {
        adapter = new LooperAdapter(context);
        flipper.setAdapter(adapter);

        // The in and out animators each move translationY by one row height over 200 ms with
        // deceleration.
        ObjectAnimator inAnimation = new ObjectAnimator();
        inAnimation.setPropertyName("translationY");
        inAnimation.setDuration(200);
        ObjectAnimator outAnimation = new ObjectAnimator();
        outAnimation.setPropertyName("translationY");
        outAnimation.setDuration(200);

        // Converts 40 dp to pixels; at density 3.0 this is 120 px, so an incoming row slides from
        // 120 to 0 while the outgoing one moves from 0 to -120.
        int height = DensityUtils.dpToPx(context, 40.0F);
        inAnimation.setFloatValues(height, 0.f);
        outAnimation.setFloatValues(0.f, -1 * height);
        inAnimation.setInterpolator(new DecelerateInterpolator());
        outAnimation.setInterpolator(new DecelerateInterpolator());

        flipper.setInAnimation(inAnimation);
        flipper.setOutAnimation(outAnimation);
    }

    public void loadRemindData() {
        new MainRemindReq().httpData(context, new HttpCallback<MainRemindResp[]>() {
            @Override
            public void onGMSuccess(MainRemindResp[] result) {
                handleSuccess(result);
            }

            public void handleSuccess(MainRemindResp[] result) {
                // Stops rotation before the data set is swapped.
                flipper.stopFlipping();

                ArrayList<MainRemindResp> list = (ArrayList<MainRemindResp>) CollectionUtils.arrayToList(result);
                adapter.clear();
                adapter.addAll(list);
                // The strip is shown even for an empty result; it is hidden only for failures with
                // code 11112.
                setVisibility(VISIBLE);

                // A single reminder stays still; two or more start the rotation.
                if (adapter.getCount() > 1) {
                    flipper.startFlipping();
                }
            }

            @Override
            public void onGMFail(ResultModel model) {
                // Only this code clears and hides the strip; any other failure leaves the current
                // reminders and state unchanged.
                if (model.code == 11112) {
                    flipper.stopFlipping();
                    adapter.clear();
                    setVisibility(GONE);
                }
            }

            @Override
            public void onNetFail(ResultModel netModel) {
                // Same rule on network failure: only code 11112 hides the strip.
                if (netModel.code == 11112) {
                    flipper.stopFlipping();
                    adapter.clear();
                    setVisibility(GONE);
                }
            }
        });
    }

    /**
     * Clears at once so stale reminders disappear while the new request is pending; visibility
     * stays as it was until a response arrives.
     */
    public void reload() {
        flipper.stopFlipping();
        adapter.clear();
        loadRemindData();
    }

    /**
     * Stops rotation and empties the adapter so the hidden strip keeps no reminders.
     */
    public void hide() {
        flipper.stopFlipping();
        adapter.clear();
        setVisibility(GONE);
    }

    public class LooperAdapter extends BaseListAdapter<MainRemindResp> {

        public LooperAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MessageLooperItemView view;
            if (convertView == null) {
                // New rows come from MessageLooperItemView.build; recycled rows are cast back and
                // refilled.
                view = MessageLooperItemView.build(context);
            } else {
                view = (MessageLooperItemView) convertView;
            }
            view.setData((MainRemindResp) getItem(position));
            // The listener is replaced on every bind so it captures this bind's position.
            view.setOnCloseListener(new MessageLooperItemView.OnCloseListener() {

                @Override
                public void onClose(View view) {
                    // Removes by the position captured at bind time. With two rows, closing one
                    // leaves one: flipping stops but the strip stays visible. Closing the last row
                    // hides the strip.
                    remove(position);
                    if (getCount() <= 1) {
                        flipper.stopFlipping();
                        if (getCount() == 0) {
                            setVisibility(GONE);
                        }
                    }
                }
            });
            return view;
        }
    }
}
