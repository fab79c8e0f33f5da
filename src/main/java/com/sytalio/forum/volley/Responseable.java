/*
 * Declares no methods, so any class can implement it without adding members.
 */
package com.sytalio.forum.volley;

public interface Responseable {
}
