/*
 * Fragment that adds nothing of its own to GMBaseFragment.
 */
package com.sytalio.forum.views.fragment;

import com.gm.lib.base.GMBaseFragment;

public class LoadingFragment extends GMBaseFragment {
}
