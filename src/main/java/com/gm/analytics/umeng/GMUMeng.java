package com.gm.analytics.umeng;

import com.gm.analytics.utils.AnalyticsUtil;

/**
 * 同 AnalyticsUtil。
 */
public class GMUMeng extends AnalyticsUtil {
}
