package com.gm.analytics.utils;

import com.gm.analytics.utils.AnalyticsUtil;

/**
 * 同 AnalyticsUtil。
 */
public class AnalyticsUtils extends AnalyticsUtil {
}
