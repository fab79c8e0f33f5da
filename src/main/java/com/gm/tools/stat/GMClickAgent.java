package com.gm.tools.stat;

import com.gm.analytics.utils.AnalyticsUtil;

/**
 * 同 AnalyticsUtil。
 */
public class GMClickAgent extends AnalyticsUtil {
}
