package com.gm.report.error;

import com.gm.analytics.stat.ErrorLog;

/**
 * 同 ErrorLog。
 */
public class ErrorReporter extends ErrorLog {
}
