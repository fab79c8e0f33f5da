/*
 * Shows toast messages through one shared Toast that is built lazily from the GlobalContext
 * context and then reused, with its text and duration reset on every call. Every public overload
 * ends in the private showToast, and Context arguments are ignored.
 */
package com.gm.common.utils;

import android.content.Context;
import android.widget.Toast;

import com.gm.common.context.GlobalContext;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class ToastUtil {

	/**
	 * Shared by all calls; null until the first message is shown.
	 */
	static Toast toast = null;

	public static void show(String text) {
		showToast(text, Toast.LENGTH_SHORT);
	}

	public static void show(int resId) {
		String text = ResUtil.getString(resId);
		showToast(text, Toast.LENGTH_SHORT);
	}

	public static void show(String text, int duration) {
		showToast(text, duration);
	}

	public static void showToast(int resId) {
		show(resId);
	}

	public static void show(Context context, String text) {
		show(text);
	}

	public static void show(Context context, int resId) {
		show(resId);
	}

	private static void showToast(String text, int duration) {
		try {
			if (toast == null) {
				toast = Toast.makeText(GlobalContext.getContext(), text, duration);
			}
			toast.setDuration(duration);
			toast.setText(text);
			toast.show();
			VdsAgent.showToast(toast);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
