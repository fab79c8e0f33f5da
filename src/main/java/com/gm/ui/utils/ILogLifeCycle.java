/*
 * Contract for classes that can switch lifecycle logging on and write log lines.
 */
package com.gm.ui.utils;

/**
 * 生命周期日志
 */
public interface ILogLifeCycle {

    boolean getLogEnabled();

    void logLifeCycle(String content);
}
