package com.gm.base.app;

import com.gm.common.context.GlobalContext;

/**
 * 同 GlobalContext。
 */
public class AppContextHolder extends GlobalContext {
}
