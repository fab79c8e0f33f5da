/*
 * Commands for the panel below the input: showing a sub-panel or the keyboard, hiding, handling
 * back and resetting after a send. InputBottomLayout implements it.
 */
package com.gm.rich.view.input;

public interface RichEditBottomListener {

    public void showPictureLayout();

    public void showSoftInput();

    public void showEmojiLayout();

    public void hideBottomLayout();

    public boolean onBackPressed();

    public void reset(boolean isSendSuccess);

}
