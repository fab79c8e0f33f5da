/*
 * Serializable marker type with no fields or methods.
 */
package com.sytalio.forum.entity.homepage;

import java.io.Serializable;

public class TagDetails implements Serializable {
}
