/*
 * Declares SimpleDBKey with no members.
 */
package com.sytalio.forum.entity.db;

public class SimpleDBKey {
}
