/*
 * Plain serializable record for one row of the auth condition list, holding an id, a title that
 * starts as an empty string, an icon resource and a finished flag.
 */
package com.sytalio.forum.ui.auth.model;

import java.io.Serializable;

/**
 * 认证条件的一项：标题、图标、是否已完成
 */
public class AuthConditionData implements Serializable {
    public int id;
    public String title = "";
    public int iconResId;
    public boolean isFinished;
}
