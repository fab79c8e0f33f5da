package com.gm.analytics.event;

import com.gm.analytics.utils.AnalyticsUtil;

/**
 * 同 AnalyticsUtil。
 */
public class EventTracker extends AnalyticsUtil {
}
