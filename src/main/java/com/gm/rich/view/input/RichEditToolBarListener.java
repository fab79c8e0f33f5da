/*
 * Contract for an input toolbar. Factory methods build the editor, the image and emoji
 * InputSelectView toggles and the send view from an inflated layout. Setters configure the hint,
 * the send label, the text limit, the toggles' open state and a key listener.
 */
package com.gm.rich.view.input;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public interface RichEditToolBarListener {

    public EditText createEdit(View inflate);

    public InputSelectView createImgBtn(View inflate);

    public InputSelectView createEmojiBtn(View inflate);

    public TextView createSentView(View inflate_toolbar);

    public void setImg(boolean isOpen);

    public void setEmoji(boolean isOpen);

    public void setTextHint(String hint);

    public void setSentText(String sentText);

    public void setMaxTextCount(int maxTextCount);

    public void setSendEditClickListener(View.OnKeyListener keyListener, int i);

    public void showSoftInput();

    /**
     * Receives the current text length.
     */
    public void onTextCount(int length);

    public void reset(boolean isSendSuccess);
}
