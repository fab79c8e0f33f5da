package com.gm.analytics.stat;

import com.gm.analytics.utils.AnalyticsUtil;

/**
 * 同 AnalyticsUtil。
 */
public class StatUtil extends AnalyticsUtil {
}
