/*
 * Callback for a grid item long click, given position, index and type.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.widget;

public interface GridItemLongClickListener {

    public void click(int position, int index, String type);

}
