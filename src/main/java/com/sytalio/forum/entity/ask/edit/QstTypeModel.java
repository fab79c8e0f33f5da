/*
 * Serializable model that pairs an int question type with a list of description strings, and
 * prints both through toString.
 */
package com.sytalio.forum.entity.ask.edit;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 问题类型
 */
public class QstTypeModel implements Serializable {
    public int type;
    /**
     * Starts as an empty list, so callers can add to it or iterate over it without a null check.
     */
    public ArrayList<String> desc = new ArrayList<String>();

    @Override
    public String toString() {
        return "QstTypeModel{" +
                "type=" + type +
                ", desc=" + desc +
                '}';
    }
}
