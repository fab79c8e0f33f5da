/*
 * Shared static counter; each index() call pre-increments it, so the first call returns 2.
 */
package com.sytalio.forum.util;

public class Index {

    static int index = 1;

    public final static int index() {
        return ++index;
    }

}
