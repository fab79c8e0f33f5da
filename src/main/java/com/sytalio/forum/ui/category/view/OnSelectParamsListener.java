/*
 * Receives the confirmed map from group id to the selected tag ids.
 */
package com.sytalio.forum.ui.category.view;

import android.util.SparseArray;

import java.util.ArrayList;

public interface OnSelectParamsListener {
    void onSelect(SparseArray<ArrayList<Integer>> array);

}
