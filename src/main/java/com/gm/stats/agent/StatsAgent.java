package com.gm.stats.agent;

import com.gm.analytics.utils.AnalyticsUtil;

/**
 * 同 AnalyticsUtil。
 */
public class StatsAgent extends AnalyticsUtil {
}
