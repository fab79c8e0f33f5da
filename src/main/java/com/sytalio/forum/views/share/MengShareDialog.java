/*
 * An empty class with no fields, constructors or methods.
 */
package com.sytalio.forum.views.share;

public class MengShareDialog {
}
