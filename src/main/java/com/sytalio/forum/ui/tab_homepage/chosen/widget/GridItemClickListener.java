/*
 * Callback for a grid item click, given position, index and type.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.widget;

public interface GridItemClickListener {

    public void click(int position, int index, String type);

}
