/*
 * Plain GMBaseFragment subclass that adds no members of its own.
 */
package com.sytalio.forum.views.ui.fragment;

import com.gm.lib.base.GMBaseFragment;

public class LoadingFragment extends GMBaseFragment {
}
