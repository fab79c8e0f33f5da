/*
 * Receives emoji keycodes and delete presses from the emoji grid; when it is set, these replace
 * the grid's direct EditText edits.
 */
package com.gm.rich.view.input;

public interface RichEditListener {

    public void insertEmoji(String key);

    public void deleteEmoji();
}
