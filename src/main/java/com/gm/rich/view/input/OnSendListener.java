/*
 * Declares one callback with no arguments, onSend, and no return value.
 */
package com.gm.rich.view.input;

public interface OnSendListener {
    public void onSend();
}
