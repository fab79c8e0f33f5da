/*
 * Provides the text entry row of the input area: subclasses build the content view and locate the
 * edit text and send button, and may add emoji and image toggle buttons. The constructor finds
 * these views, then setupButtons attaches click, focus, touch and text listeners. Each toggle
 * button's selected state records whether its panel is open, and each change is reported to the
 * RichEditBottomListener set through setRichEditBottomListener, which shows or hides the panels.
 * The class is itself a RichEditListener, so emoji picks and deletes arrive through insertText and
 * deleteText.
 */
package com.sytalio.forum.views.input;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.KeyboardUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.ToastUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.utils.EmojiUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public abstract class BaseRichEditLayout extends LinearLayout implements RichEditListener {
    public Activity activity;
    public OnSendListener sendListener;
    /**
     * Character limit checked by the text watcher; it stays at 200 until setMaxTextCount changes
     * it.
     */
    public int maxTextCount = 200;
    public EditText editText;
    public TextView sendButton;
    public InputSelectView emojiButton, imageButton;
    RichEditBottomListener bottomListener;

    public BaseRichEditLayout(Context context) {
        this(context, null);
    }

    public BaseRichEditLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRichEditLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The context has to be an Activity; any other context makes this cast throw.
        activity = (Activity) context;
        View contentView = createContentView();
        if (contentView != null) {
            addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            emojiButton = findEmojiButton(contentView);
            if (emojiButton != null)
                emojiButton.setImageResource(R.drawable.selector_reply_bottom_face);
            imageButton = findImageButton(contentView);
            if (imageButton != null)
                imageButton.setImageResource(R.drawable.selector_reply_add_picture);
            editText = findEditText(contentView);
            sendButton = findSendButton(contentView);
            // Send starts disabled and is enabled only once the text watcher sees non-blank text.
            if (sendButton != null)
                sendButton.setEnabled(false);
            setupButtons();
        }
    }


    public abstract View createContentView();

    public abstract EditText findEditText(View contentView);

    public abstract TextView findSendButton(View contentView);

    /**
     * These default hooks return null, so a subclass without toggle buttons gets none, and
     * setupButtons then adds only the text watcher.
     */
    public InputSelectView findEmojiButton(View contentView) {
        return null;
    }

    public InputSelectView findImageButton(View contentView) {
        return null;
    }

    public void setEmoji(boolean isShow) {
        if (emojiButton != null)
            emojiButton.setSelected(isShow);
    }

    public void setImg(boolean isShow) {
        if (imageButton != null)
            imageButton.setSelected(isShow);
    }

    /**
     * Both toggles are always cleared and the listener is always told the result. Only a
     * successful send also empties the text, drops focus and hides the keyboard, so a failed send
     * keeps the draft.
     */
    public void resetInput(boolean success) {
        setEmoji(false);
        setImg(false);
        if (success) {
            editText.setText("");
            editText.clearFocus();
            KeyboardUtil.hideKeyboard(activity, editText);
        }
        if (bottomListener != null)
            bottomListener.onSendResult(success);
    }

    public void setupButtons() {
        if (emojiButton != null)
            setupEmojiListener();
        if (imageButton != null)
            setupImageListener();
        if (sendButton != null)
            setupSendListener();
        // With an edit text present, either branch ends up attaching the text watcher, because
        // setupFocusListeners adds it itself. The limit and send enabling therefore work with or
        // without toggle buttons.
        if (emojiButton == null && imageButton == null) {
            addTextLimitWatcher();
        } else {
            if (editText != null)
                setupFocusListeners();
        }
    }

    public void addTextLimitWatcher() {
        if (editText != null) {
            editText.addTextChangedListener(new TextWatcher() {
                private CharSequence previousText = null;
                public int selectionStart = 0, selectionEnd = 0;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    previousText = s;
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Send enabling uses the trimmed length, so text made only of spaces keeps the
                    // button disabled, while the limit check below uses the untrimmed length.
                    int count;
                    selectionStart = editText.getSelectionStart();
                    selectionEnd = editText.getSelectionEnd();
                    count = editText.getText().toString().trim().length();
                    updateSendEnabled(count);
                    // Over the limit, the character before the cursor is removed and the cursor
                    // moves back one. Example with a limit of 200: typing a 201st character at the
                    // end leaves the cursor at 201, so the range 200 to 201 is deleted and the
                    // cursor is set to 200.
                    if (previousText.length() > maxTextCount) {
                        final int pos = selectionStart - 1;
                        String format = String.format(ResUtil.getString(R.string.reply_max_count), maxTextCount);
                        ToastUtil.show(format);
                        editable.delete(selectionStart - 1, selectionEnd);
                        editText.setText(editable);
                        editText.setSelection(pos);
                    }
                }
            });
        }
    }

    public void setupSendListener() {
        if (sendButton != null) {
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Clicking send only notifies the listener; no text is read or cleared here.
                    if (sendListener != null)
                        sendListener.onSend();
                }
            });
        }
    }

    public void setupFocusListeners() {
        if (editText != null) {
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Nothing happens once the activity is finishing. Gaining focus closes both
                    // panels and clears both toggles, so the toggle states match the closed
                    // panels.
                    if (activity.isFinishing())
                        return;
                    if (hasFocus) {
                        if (activity.isFinishing())
                            return;
                        if (bottomListener != null)
                            bottomListener.hidePanels();
                        setImg(false);
                        setEmoji(false);
                    }
                }
            });
            // Any touch on the edit text closes the panels as well; returning false lets the
            // EditText still handle the touch itself, for example to place the cursor.
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (bottomListener != null)
                        bottomListener.hidePanels();
                    setImg(false);
                    setEmoji(false);
                    return false;
                }
            });
            addTextLimitWatcher();
        }
    }

    public void setupEmojiListener() {
        if (emojiButton != null) {
            emojiButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (activity.isFinishing())
                        return;
                    // The new state is the inverse of the current selection. Opening asks for the
                    // face panel and clears the image toggle, and closing asks for the keyboard
                    // instead.
                    boolean isShow = !emojiButton.isSelected();
                    if (isShow) {
                        if (bottomListener != null)
                            bottomListener.showFacePanel();
                        setImg(false);
                    } else {
                        if (bottomListener != null)
                            bottomListener.showKeyboard();
                    }
                    // Requesting focus can fire the focus listener, which hides the panels and
                    // clears both toggles. setEmoji therefore runs afterwards so the emoji toggle
                    // ends in the intended state. The face panel still appears because
                    // InputBottomLayout shows it after a delay.
                    if (editText != null)
                        editText.requestFocus();
                    setEmoji(isShow);
                }
            });
        }

    }

    public void setupImageListener() {
        if (imageButton != null) {
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (activity.isFinishing())
                        return;
                    // The toggle is flipped first and its new selection read back, so the branch
                    // follows the state just set. Unlike the emoji button, focus is requested only
                    // when going back to the keyboard.
                    boolean selected = imageButton.isSelected();
                    setImg(!selected);
                    if (imageButton.isSelected()) {
                        if (bottomListener != null)
                            bottomListener.showPicturePanel();
                        setEmoji(false);
                    } else {
                        if (bottomListener != null)
                            bottomListener.showKeyboard();
                        if (editText != null)
                            editText.requestFocus();
                    }
                }
            });
        }
    }

    public void setRichEditBottomListener(RichEditBottomListener bottomListener) {
        this.bottomListener = bottomListener;
    }

    @Override
    public void insertText(String text) {
        SpannableStringBuilder charSequence = EmojiUtil.getInstance().parseEmoji((Context) activity, (CharSequence) text);
        LogUtil.debug("insert CharSequence %s", charSequence);
        Editable editable = editText.getEditableText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        // With the cursor before the end, the parsed text goes in at the selection start without
        // replacing any selected text; otherwise it is appended. Example: in a 5-character text, a
        // cursor at 2 inserts at 2, while a cursor at 5 fails the end < 5 test and appends.
        if (start >= 0 && end < editText.length()) {
            editable.insert(start, charSequence);
        } else {
            editable.append(charSequence);
        }
    }

    @Override
    public void deleteText() {
        // Sends only a key-down delete event, which the EditText handles like a backspace press at
        // the cursor.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        editText.dispatchKeyEvent(event);
    }

    public void setMaxTextCount(int maxTextCount) {
        this.maxTextCount = maxTextCount;
    }

    public void setTextHint(String string) {
        if (editText != null)
            editText.setHint(string);
    }

    public void setEditKeyListener(View.OnKeyListener listener, int actionId) {
        editText.setOnKeyListener(listener);
        // actionId is applied as the IME options, which sets the action key the keyboard shows.
        editText.setImeOptions(actionId);
    }

    /**
     * A zero or negative count disables send, and any positive count enables it.
     */
    public void updateSendEnabled(int count) {
        if (sendButton != null) {
            if (count <= 0) {
                sendButton.setEnabled(false);
            } else {
                sendButton.setEnabled(true);
            }
        }
    }

    public void setSentText(String string) {
        if (sendButton != null)
            sendButton.setText(string);
    }

    /**
     * Returns the trimmed text; this needs a non-null edit text.
     */
    public String getEditContent() {
        return editText.getText().toString().trim();
    }

    public void setOnSendListener(OnSendListener sendListener) {
        this.sendListener = sendListener;
    }
}
