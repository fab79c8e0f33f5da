/*
 * Serializable wrapper for a word list; the constructor starts it empty, so toString prints an
 * empty list rather than null.
 */
package com.sytalio.forum.utils.record.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ResultModel implements Serializable {

    public ArrayList<String> word;

    public ResultModel() {
        this.word = new ArrayList<>();
    }

    @Override
    public String toString() {
        return "ResultModel{" +
                "word=" + word +
                '}';
    }


}
