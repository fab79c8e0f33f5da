/*
 * Static helpers that resolve Android resources through the application context held by
 * GlobalContext, so callers need no Context of their own. The index lookups return a default value
 * instead of throwing when the index is out of range. Every readRawStrById overload ends in the
 * Context-and-Charset version, which reads a raw resource as text.
 */
package com.gm.common.utils;

import android.content.Context;
import android.content.res.Resources;

import com.gm.common.context.GlobalContext;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class ResUtil {

	public static String getString(int resId) {
		return getResources().getString(resId);
	}

	public static int getColor(int rId) {
		return getResources().getColor(rId);
	}

	public static String[] getStringArray(int arId) {
		return getResources().getStringArray(arId);
	}

	public static int[] getIntArray(int arId) {
		return getResources().getIntArray(arId);
	}

	public static int getDimen(int rId) {
		return getResources().getDimensionPixelSize(rId);
	}

	public static int getDimensionPixelSize(int rId) {
		return getDimen(rId);
	}

	public static Resources getResources() {
		return GlobalContext.getContext().getResources();
	}

	public static String getStrInArray(int rId, int index) {
		String[] arr = getStringArray(rId);
		// With a 3-element array, index 3 fails because 3 > 2, and index -1 fails because -1 < 0;
		// both cases return an empty string instead of throwing ArrayIndexOutOfBoundsException.
		if (index < 0 || index > arr.length - 1)
			return "";
		else
			return arr[index];
	}

	public static int getIntInArray(int rId, int index) {
		int[] arr = getIntArray(rId);
		// An out-of-range index returns 0, which a caller cannot tell apart from a stored 0.
		if (index < 0 || index > arr.length - 1)
			return 0;
		else
			return arr[index];
	}

	public static String getFormatString(int rId, Object... args) {
		return StringUtils.getFormatStr(rId, args);
	}

	public static String readRawStrById(Context context, int rawId) {
		return readRawStrById(context, rawId, "UTF-8");
	}

	public static String readRawStrById(int rawId) {
		return readRawStrById(GlobalContext.getContext(), rawId, "UTF-8");
	}

	public static String readRawStrById(int rawId, Charset charset) {
		return readRawStrById(GlobalContext.getContext(), rawId, charset);
	}

	public static String readRawStrById(int rawId, String charset) {
		// Charset.forName throws here for an unknown or illegal name, so that error reaches the
		// caller instead of producing a null result.
		return readRawStrById(rawId, Charset.forName(charset));
	}

	public static String readRawStrById(Context context, int rawId, String charset) {
		return readRawStrById(context, rawId, Charset.forName(charset));
	}

	public static String readRawStrById(Context context, int rawId, Charset charset) {

		// Stays null when opening or reading fails, because the catch only prints the stack trace.
		String ResStr = null;
		InputStreamReader inputreader = null;
		BufferedReader buffIn = null;

		try {
			inputreader = new InputStreamReader(context.getResources().openRawResource(rawId), charset);
			buffIn = new BufferedReader(inputreader);
			StringBuffer sb = new StringBuffer();
			String line;
			// readLine drops line terminators, so a resource holding the lines a and b yields ab.
			while ((line = buffIn.readLine()) != null) {
				sb.append(line);
			}

			ResStr = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (buffIn != null)
					buffIn.close();
				if (inputreader != null)
					inputreader.close();
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		return ResStr;
	}

}
