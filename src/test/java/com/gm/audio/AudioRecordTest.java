/*
 * Robolectric tests of the voice-answer recorder. A shadowed MediaRecorder writes a real output
 * file, and touch events on the record button drive recording. EventBus delivers the record and
 * answer events into this test's fields, and the test server's store is checked for the submitted
 * answer. One test records, plays back and submits; the other slides the finger away before
 * release and expects no recording.
 */
package com.gm.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.gm.audio.views.AudioRecordButton;
import com.google.gson.JsonObject;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.event.AskAudioEvent;
import com.sytalio.forum.ui.ask.views.AudioRecordView_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import de.greenrobot.event.EventBus;

/** The paid-question answer is recorded by the record button, played back, then uploaded as the expert's answer. */
@Config(shadows = AudioRecordTest.WritingRecorder.class)
public class AudioRecordTest extends AppTest {

    /** The platform recorder writes its output file once it starts, as the device's does. */
    @Implements(MediaRecorder.class)
    public static class WritingRecorder extends ShadowMediaRecorder {
        /**
         * Without this write the output file would stay empty and the length check on the finished
         * recording would fail.
         */
        @Implementation
        @Override
        protected void start() {
            super.start();
            // getOutputPath is the path the recorder was given, so the bytes land where the record
            // button expects its file.
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Filled by the onEvent handlers below once the test registers with EventBus; null means the
     * event never came.
     */
    AskAudioEvent.RecordFinishEvent finished;

    AskAudioEvent.AnswerFinishEvent answered;

    public void onEvent(AskAudioEvent.RecordFinishEvent event) {
        finished = event;
    }

    public void onEvent(AskAudioEvent.AnswerFinishEvent event) {
        answered = event;
    }

    @Test
    public void recordButtonRecordsAFileThatPlaysBackAndIsSubmitted() {
        logIn("1002");
        // 专家只能回答已付款的问题
        server.store.find("ask_orders", "qst_id", "602").addProperty("paid", 1);
        // Every media source reports a 2000 ms duration and no preparation delay, which fixes both
        // the recorded length and the playback time checked below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AudioRecordView_ screen = new AudioRecordView_(activity);
        // Called directly because the view is constructed in code rather than inflated from a
        // layout.
        screen.onFinishInflate();
        screen.setQuestionId(602);
        AudioRecordButton button = screen.findViewById(R.id.bt_record);
        EventBus.getDefault().register(this);

        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The main looper advances 200 ms while the finger stays down, so recording runs before
        // the release.
        idle(200);
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 0, 0, 0));
        idle(100);

        assertTrue(finished != null && new File(finished.filePath).length() > 0);
        // The 2 seconds come from the 2000 ms duration set above, not from the 200 ms hold.
        assertEquals(2f, finished.seconds, 0.01f);
        // After a finished recording the same button switches to submitting.
        assertEquals("提交", button.getText().toString());

        boolean[] done = {false};
        MediaManager.playSound(finished.filePath, mp -> done[0] = true);
        // 2100 ms covers the 2000 ms playback the shadow reports, so the completion callback has
        // fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(done[0]);
        MediaManager.release();

        // 再点一次提交：语音先上传，再作为专家的回答提交
        t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 0, 0, 0));
        // The answer event follows both the upload and the answer submission, so waiting on it
        // covers both requests.
        assertTrue(waitUntil(() -> answered != null));
        JsonObject question = server.store.find("ask_questions", "id", "602");
        assertEquals(1, question.get("is_answer").getAsInt());
        // The stored question must point to the answer id the event reported.
        assertEquals(answered.ansId, question.get("answer_id").getAsString());
    }

    /** The finger slides up off the button, as the dialog says, and lets go: the recording is dropped. */
    @Test
    public void slidingUpBeforeLettingGoCancelsTheRecording() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AudioRecordView_ screen = new AudioRecordView_(activity);
        screen.onFinishInflate();
        AudioRecordButton button = screen.findViewById(R.id.bt_record);
        EventBus.getDefault().register(this);

        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle(200);
        // The release point is 200 px above the touch-down, off the button, which the button
        // treats as a cancel.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 0, -200, 0));
        idle(100);

        // No record event was posted and the button is back to its idle label.
        assertNull(finished);
        assertEquals("按住 录音", button.getText().toString());
    }
}
