/*
 * Callback with one no-argument onClick method that carries no click details.
 */
package com.sytalio.forum.ui.tab_cart.adapter;

public interface ICartItemClickListener {
    public void onClick();

}
