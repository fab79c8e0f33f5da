package com.gm.tools.stat;

import com.gm.analytics.stat.ErrorLog;

/**
 * 同 ErrorLog。
 */
public class StatLog extends ErrorLog {
}
