package com.gm.analytics.page;

import com.gm.analytics.utils.AnalyticsUtil;

/**
 * 同 AnalyticsUtil。
 */
public class PageTracker extends AnalyticsUtil {
}
