package com.gm.analytics.util;

import com.gm.analytics.utils.AnalyticsUtil;

/**
 * 同 AnalyticsUtil。
 */
public class AnalyticsHelper extends AnalyticsUtil {
}
