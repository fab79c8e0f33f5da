package com.gm.statistics.event;

import com.gm.analytics.utils.AnalyticsUtil;

/**
 * 同 AnalyticsUtil。
 */
public class StatisticsHelper extends AnalyticsUtil {
}
