/*
 * Callback reporting whether a single item was checked, along with that item's data.
 */
package com.sytalio.forum.utils;

public interface ISingleCheckListener {
    void onSingleCheck(boolean isCheck, String itemData);
}
