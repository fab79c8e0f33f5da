/*
 * Holds one entry of an evaluation report being edited: its kind, the report id, a comment and
 * file paths. comment and filePaths start empty rather than null.
 */
package com.sytalio.forum.entity.evaluate;

import java.io.Serializable;
import java.util.ArrayList;

public class EditReportModel implements Serializable {

    public static final int TYPE_COMMON = 1;
    public static final int TYPE_OTHER = 2;
    public static final int TYPE_FINAL = 3;// 最后一个

    public int type = TYPE_COMMON;

    public int pid;// 评测报告id
    public String comment = "";
    public ArrayList<String> filePaths = new ArrayList<String>();
}
