package com.gm.common.log;

import com.gm.analytics.stat.ErrorLog;

/**
 * 同 ErrorLog。
 */
public class ErrorLogger extends ErrorLog {
}
