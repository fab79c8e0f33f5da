/*
 * One reminder row in the rotating reminder strip. setData stores the reminder and shows its
 * message. A click on the action, the content or the close button notifies the OnCloseListener so
 * the row can be removed, then reports the reminder as handled to the server. Action and content
 * clicks first launch the reminder's target.
 */
package com.sytalio.forum.ui.tab_homepage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.model.ResultModel;
import com.gm.lib.http.HttpCallback;
import com.sytalio.forum.entity.homepage.MainRemindResp;
import com.sytalio.forum.entity.notify_chat.UpdateRemindReq;

public class MessageLooperItemView extends LinearLayout {
    /**
     * Created through MessageLooperItemView_.build rather than through the constructors of this
     * class.
     */
    public static MessageLooperItemView build(Context context) {
        return MessageLooperItemView_.build(context);
    }

    Context context;

    TextView messageText;

    TextView titleText;

    ImageView closeButton;

    /**
     * Set by setData; read by the click handlers and updateRemindStatus.
     */
    MainRemindResp remind;

    OnCloseListener closeListener;

    public MessageLooperItemView(Context context) {
        this(context, null);
    }

    public MessageLooperItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageLooperItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Order is launch, then close notification, then the status report.
     */
    void onActionClicked() {
        if (remind != null) {
            remind.launch(context);
        }
        if (closeListener != null) {
            closeListener.onClose(this);
        }
        updateRemindStatus();
    }

    void onContentClicked() {
        if (remind != null) {
            remind.launch(context);
        }
        if (closeListener != null) {
            closeListener.onClose(this);
        }
        updateRemindStatus();
    }

    /**
     * Closing skips the launch but still reports the reminder to the server.
     */
    void onCloseClicked() {
        if (closeListener != null) {
            closeListener.onClose(this);
        }
        updateRemindStatus();
    }

    /**
     * Maps reminder types to request types: 1 or 2 become 1 and 3 becomes 2. Any other type
     * returns before a request is sent. remind is read without a null check, so setData must have
     * been called first.
     */
    public void updateRemindStatus() {
        UpdateRemindReq req = new UpdateRemindReq();
        req.id = remind.id;
        if (remind.type == 1 || remind.type == 2) {
            req.type = 1;
        } else if (remind.type == 3) {
            req.type = 2;
        } else {
            return;
        }
        // Every outcome is ignored; the row has already been closed whatever the server answers.
        req.httpData(context, new HttpCallback() {
            @Override
            public void onGMSuccess(Object o) {
                handleSuccess((ResultModel) o);
            }

            public void handleSuccess(ResultModel model) {

            }

            @Override
            public void onNetFail(ResultModel netModel) {

            }

            @Override
            public void onGMFail(ResultModel model) {

            }
        });
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * A reused row calls this again and overwrites the previous reminder.
     */
    public void setData(MainRemindResp item) {
        messageText.setText(item.message);
        remind = item;
    }

    /**
     * Called with this row after any of the three clicks.
     */
    public interface OnCloseListener {
        void onClose(View view);
    }
}
