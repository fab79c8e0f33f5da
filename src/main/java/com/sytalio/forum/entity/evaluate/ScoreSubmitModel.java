/*
 * Serializable pair of pid and score that getJsonObject copies into a new JSON object under keys
 * with the same names.
 */
package com.sytalio.forum.entity.evaluate;

import java.io.Serializable;

import org.json.JSONObject;

public class ScoreSubmitModel implements Serializable {

    public int pid;
    public int score;

    /**
     * If a put throws, the trace is printed and the object is returned with the keys already set.
     */
    public JSONObject getJsonObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("pid", pid);
            obj.put("score", score);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
}
