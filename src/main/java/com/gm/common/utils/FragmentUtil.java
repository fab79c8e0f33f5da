/*
 * Puts a Fragment into a container view by running one transaction on the Activity's support
 * FragmentManager or on a parent Fragment's child manager. add stacks the fragment over whatever
 * the container already holds, while replace first removes the fragments in that container. No
 * transaction goes on the back stack, so Back does not undo it.
 */
package com.gm.common.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * 把 Fragment 放进 Activity 或父 Fragment 的容器中。
 */
public class FragmentUtil {

    public static void addFragmentIntoActivity(FragmentActivity activity, Fragment fragment, int containerId) {
        add(activity.getSupportFragmentManager(), fragment, containerId);
    }

    public static void addFragmentIntoFragment(Fragment parent, Fragment fragment, int containerId) {
        add(parent.getChildFragmentManager(), fragment, containerId);
    }

    public static void addFragment(FragmentActivity activity, Fragment fragment, int containerId) {
        addFragmentIntoActivity(activity, fragment, containerId);
    }

    public static void addFragment(Fragment parent, Fragment fragment, int containerId) {
        addFragmentIntoFragment(parent, fragment, containerId);
    }

    /**
     * This uses the child manager, so containerId must be a view inside the parent Fragment's own
     * layout.
     */
    public static void replace(Fragment parent, Fragment fragment, int containerId) {
        parent.getChildFragmentManager().beginTransaction()
                .replace(containerId, fragment)
                .commitAllowingStateLoss();
    }

    public static void add(FragmentActivity activity, Fragment fragment, int containerId) {
        addFragmentIntoActivity(activity, fragment, containerId);
    }

    /**
     * 用 fragment 替换容器中已有的 Fragment。
     */
    public static void replaceFragment(FragmentActivity activity, Fragment fragment, int containerId) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment)
                .commitAllowingStateLoss();
    }

    public static void replace(FragmentActivity activity, Fragment fragment, int containerId) {
        replaceFragment(activity, fragment, containerId);
    }

    public static void setFragment(FragmentActivity activity, Fragment fragment, int containerId) {
        replaceFragment(activity, fragment, containerId);
    }

    public static void showFragment(FragmentActivity activity, Fragment fragment, int containerId) {
        replaceFragment(activity, fragment, containerId);
    }

    /**
     * Every add in this class ends here, and the only difference is which manager is used.
     */
    private static void add(FragmentManager manager, Fragment fragment, int containerId) {
        manager.beginTransaction()
                .add(containerId, fragment)
                .commitAllowingStateLoss();
    }
}
