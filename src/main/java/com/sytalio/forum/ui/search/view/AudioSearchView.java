/*
 * Press-and-hold voice search panel. Holding tv_input starts speech recognition with a volume
 * animation. Releasing it stops recognition, then either runs the recognized text as a search
 * after two seconds or shows a short error. Recognized text lives only in tv_result, which
 * getResult reads and search hands to the OnSearchListener. The two Rx timers, auto-search and
 * error hide, are kept in subscription and errorSubscription so that a new press, a tap on the
 * result or detaching can cancel them.
 */
package com.sytalio.forum.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.common.utils.LogUtil;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.utils.record.VoiceRecognitionExecutor;
import com.sytalio.forum.utils.record.listener.SimpleRecogListener;

import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

@EViewGroup(R.layout.audio_search_layout)
public class AudioSearchView extends RelativeLayout {

    Context mContext;
    @ViewById
    TextView tv_input;
    @ViewById
    TextView tv_result;
    @ViewById
    TextView tv_error_message;

    @ViewById
    FrameLayout fl_record;

    @ViewById
    AudioVolumeView audio_volume_view;
    @ViewById
    RelativeLayout rl_volume_progress;

    /**
     * Press and release times in milliseconds, set by the touch listener and compared in stop() to
     * tell a too-short press from a failed recognition.
     */
    long isStartTime, isEndTime;
    Subscription subscription, errorSubscription;

    VoiceRecognitionExecutor voiceRecognitionExecutor;
    /**
     * Set only by the recognizer's onStart callback and cleared by cancel, stop and release; while
     * it is true, start() does not start the recognizer again.
     */
    public boolean isStart = false;

    public AudioSearchView(Context context) {
        this(context, null);
    }

    public AudioSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The recognizer is created only here, from the constructor; once release() nulls it, nothing
     * recreates it and the view can no longer record.
     */
    private void init(final Context context) {
        this.mContext = context;

        if (null == voiceRecognitionExecutor) {
            voiceRecognitionExecutor = new VoiceRecognitionExecutor(mContext, new SimpleRecogListener() {
                @Override
                public void onStart() {
                    // Wiping the old result keeps stop() from treating earlier text as a new
                    // recognition.
                    clear();
                    isStart = true;
                    LogUtil.d("voiceRecognitionExecutor %s", "onStart");

                }

                @Override
                public void onResult(String result) {
                    setResult(result);
                    LogUtil.d("voiceRecognitionExecutor - result %s", result);
                }

                @Override
                public void onError() {

                    LogUtil.d("voiceRecognitionExecutor %s", "onError");
                    // Only stops the volume animation; the error text is chosen later by stop().
                    hideVolume();

                }

                @Override
                public void onFinish() {
                    LogUtil.d("voiceRecognitionExecutor %s", "onFinish");
                }
            });
        }
    }

    public void setResult(String result) {
        tv_result.setVisibility(View.VISIBLE);
        tv_error_message.setVisibility(View.GONE);

        tv_result.setText(result);
    }

    public void hideVolume() {
        rl_volume_progress.setVisibility(View.GONE);
        audio_volume_view.stop();
    }

    /**
     * Shows the message in place of the result and, one second later, hides it together with the
     * record frame unless it was already hidden.
     */
    public void setError(String message) {
        tv_result.setVisibility(View.GONE);
        tv_error_message.setVisibility(View.VISIBLE);
        tv_error_message.setText(message);

        // observeOn moves the tick to the main thread, because the timer emits on a background
        // scheduler and views may only be changed on the main thread.
        errorSubscription = Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {
                if (tv_error_message.getVisibility() == View.VISIBLE) {
                    fl_record.setVisibility(GONE);
                    tv_error_message.setVisibility(View.GONE);
                }
                unSubscribe();
            }
        });
    }

    public void start() {
        // Cancels a pending auto-search or error hide left by the last press, so it cannot hide
        // the frame during this one.
        unSubscribe();
        fl_record.setVisibility(VISIBLE);

        // A null executor after release, or a session still running, skips recognition, though the
        // frame is still shown.
        if (null != voiceRecognitionExecutor && !isStart) {
            voiceRecognitionExecutor.start();

            rl_volume_progress.setVisibility(View.VISIBLE);
            audio_volume_view.start();
        }
    }

    public void cancel() {
        isStart = false;
        if (null != voiceRecognitionExecutor) {
            voiceRecognitionExecutor.cancel();
        }
        fl_record.setVisibility(GONE);
    }

    public void stop() {
        isStart = false;
        if (null != voiceRecognitionExecutor) {
            voiceRecognitionExecutor.stop();
        }
        if (GMStrUtil.isValid(getResult())) {
            // Within this two-second window, a tap on tv_result searches at once and cancels the
            // timer.
            subscription = Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Long aLong) {
                    search();
                }
            });
        } else {
            // Example: a press at 10000 ms released at 11500 ms gives 1500, under 2000, so the
            // too-short message shows; 2000 or more shows the recognition-failed message.
            if (isEndTime - isStartTime < 2000) {
                setError("说的太短了");
            } else {
                setError("识别失败，请重试！");
            }
        }
        // Runs in both branches, so the volume animation stops with every release.
        hideVolume();
    }

    public String getResult() {
        // The text is trimmed before the check, and anything GMStrUtil.isValid rejects comes back
        // as an empty string rather than null.
        String result = tv_result.getText().toString().trim();
        if (GMStrUtil.isValid(result)) {
            return result;
        } else {
            return "";
        }
    }

    // 释放资源
    public void release() {
        // Can run more than once; a later call finds the executor null and only cancels the
        // timers.
        isStart = false;
        if (null != voiceRecognitionExecutor) {
            voiceRecognitionExecutor.release();
            voiceRecognitionExecutor = null;
        }

        unSubscribe();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the recognizer and cancels both timers once the view leaves the window.
        release();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void unSubscribe() {
        // Each subscription is cancelled and nulled only while still active; a finished one is
        // left as it is.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }

        if (errorSubscription != null && !errorSubscription.isUnsubscribed()) {
            errorSubscription.unsubscribe();
            errorSubscription = null;
        }
    }

    /**
     * Runs after the views are bound and wires the press-and-hold gesture on tv_input.
     */
    @AfterViews
    void init() {

        tv_input.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // DOWN starts recording; UP or CANCEL stops it, so a press that is interrupted
                // still ends the recording.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    isStartTime = System.currentTimeMillis();
                    start();

                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    isEndTime = System.currentTimeMillis();
                    stop();
                }
                // Returning true for ACTION_DOWN is what makes Android deliver the later UP or
                // CANCEL to this listener.
                return true;
            }
        });

    }

    @Click
    void tv_result() {
        // search() hides the frame and clears the text; unSubscribe then cancels the pending
        // two-second timer from stop() so it does not run search again.
        search();
        unSubscribe();
    }

    private OnSearchListener onSearchListener;

    public void search() {

        String result = getResult();

        LogUtil.d("result %s", result);

        // Empty text or no listener skips the callback, but the frame is still hidden and the text
        // cleared.
        if (GMStrUtil.isValid(result) && null != onSearchListener) {
            onSearchListener.onSearch(result);
        }

        fl_record.setVisibility(GONE);
        clear();

    }

    public void clear() {
        tv_result.setText("");
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }


    /**
     * Receives the trimmed recognized text, only when GMStrUtil.isValid accepts it.
     */
    public interface OnSearchListener {

        void onSearch(String content);
    }

}
