/*
 * Serializable holder for a medal's id, name, icon, type and level.
 */
package com.sytalio.forum.entity.user;

import java.io.Serializable;

public class MedalModel implements Serializable {
    public int id;
    /**
     * Starts as "" rather than null, so a medal with no name or icon still holds a string.
     */
    public String name = "";
    public String icon = "";
    public int type;
    public int level;
}
