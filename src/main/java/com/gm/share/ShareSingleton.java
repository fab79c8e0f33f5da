package com.gm.share;

/**
 * Declares no fields or methods.
 */
public class ShareSingleton {
}
