package com.gm.common.app;

import com.gm.common.context.GlobalContext;

/**
 * 同 GlobalContext。
 */
public class ContextHolder extends GlobalContext {
}
