/*
 * Abstract BaseFragment parent for tab screens, adding only a public no-argument constructor.
 */
package com.sytalio.forum;

public abstract class TabFragment extends BaseFragment{


	public TabFragment() {
		super();
	}




}
