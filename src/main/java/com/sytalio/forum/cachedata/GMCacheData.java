/*
 * Stores response strings as UTF-8 files under CACHE_DIR, one file per key, named by the key's
 * 32-character MD5. A read succeeds only while the file's age is within the timeout chosen by the
 * CacheModel, so writing a key again refreshes its age. Failures on either side are logged and
 * reported as null or false rather than thrown.
 */
package com.sytalio.forum.cachedata;

import com.gm.common.utils.Md5Util;
import com.gm.lib.utils.GMFileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 接口返回内容的文件缓存：以 url 的 md5 为文件名，按 CacheModel 的时长判断是否过期
 */
public class GMCacheData implements CacheDatable {

	public static final String CACHE_DIR = GMFileUtil.CACHE_PATH + "http/";

	private static final long MINUTE = 60 * 1000L;
	public static final long TIMEOUT_SHORT = 5 * MINUTE;
	public static final long TIMEOUT_MEDIUM = 60 * MINUTE;
	public static final long TIMEOUT_ML = 24 * 60 * MINUTE;
	public static final long TIMEOUT_LONG = 7 * 24 * 60 * MINUTE;

	/**
	 * 没有缓存、已过期或读取失败时返回 null
	 */
	@Override
	public String readCache(String mCacheKey, CacheModel cacheModel) {
		long timeout = getTimeout(cacheModel);
		File file = getCacheFile(mCacheKey);
		// A CacheModel with no timeout maps to 0 and so never reads from the cache.
		if (timeout <= 0 || !file.exists()) {
			return null;
		}
		// Age is measured from the last write; e.g. with the short 5-minute model, a file written
		// 6 minutes ago is skipped but left on disk.
		if (System.currentTimeMillis() - file.lastModified() > timeout) {
			return null;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	@Override
	public boolean writeCache(String mCacheKey, String mCacheKeyValue) {
		if (mCacheKeyValue == null) {
			return false;
		}
		File dir = new File(CACHE_DIR);
		// The directory is created on demand; a failure here returns false before any stream is
		// opened.
		if (!dir.exists() && !dir.mkdirs()) {
			return false;
		}
		FileOutputStream out = null;
		try {
			// FileOutputStream truncates an existing file, so a rewrite replaces the old content
			// whole.
			out = new FileOutputStream(getCacheFile(mCacheKey));
			out.write(mCacheKeyValue.getBytes("UTF-8"));
			out.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			close(out);
		}
	}

	/**
	 * 删除目录下的全部缓存文件
	 */
	@Override
	public boolean clearCache(File directory) {
		if (directory == null || !directory.isDirectory()) {
			return false;
		}
		boolean result = true;
		File[] files = directory.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					// Subdirectories are emptied first because File.delete fails on a non-empty
					// directory. Any single failure makes the result false while the loop still
					// tries the rest.
					result &= clearCache(file);
				}
				result &= file.delete();
			}
		}
		return result;
	}

	private File getCacheFile(String mCacheKey) {
		return new File(CACHE_DIR, Md5Util.strToMd5_32(mCacheKey));
	}

	private static long getTimeout(CacheModel cacheModel) {
		switch (cacheModel) {
			case CONFIG_CACHE_MODEL_SHORT:
				return TIMEOUT_SHORT;
			case CONFIG_CACHE_MODEL_MEDIUM:
				return TIMEOUT_MEDIUM;
			case CONFIG_CACHE_MODEL_ML:
				return TIMEOUT_ML;
			case CONFIG_CACHE_MODEL_LONG:
				return TIMEOUT_LONG;
			default:
				return 0;
		}
	}

	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
			}
		}
	}
}
