/*
 * BaseFragment subclass whose only behaviour is returning a fixed log tag.
 */
package com.sytalio.forum;

public class TabEmptyFragment extends BaseFragment {

	@Override
	String getLogTag() {
		return "TabEmptyFragment";
	}

}
