/*
 * Hands over a list of file path strings. The list is stored as given, not copied.
 */
package com.sytalio.forum.event;

import java.util.ArrayList;

public class CompressVideoEvent {

    public ArrayList<String> filePath;

    public CompressVideoEvent(ArrayList<String> filePath) {
        this.filePath = filePath;
    }
}
