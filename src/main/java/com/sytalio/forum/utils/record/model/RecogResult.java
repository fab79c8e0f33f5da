/*
 * Model for one recognition callback payload: parseJson maps a JSON string onto the public fields
 * through JsonUtil and keeps the raw text in origalJson. The result_type predicates and hasError
 * classify the payload, while the getters and setters expose the same fields the JSON mapping
 * fills.
 */
package com.sytalio.forum.utils.record.model;

import com.gm.lib.utils.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class RecogResult implements Serializable {

    public int error;
    public int sub_error;
    public String desc = "";
    public ArrayList<String> results_recognition = new ArrayList<>();
    public String best_result = "";
    public String result_type = "";
    public OriginResultModel origin_result;
    public String origalJson = "";

    private final static int ERROR_NONE = 0;

    public static RecogResult parseJson(String json) {

        RecogResult recogResult = JsonUtil.getInstance().jsonStr2Model(json, RecogResult.class);
        // Assigned after mapping, so the raw string always replaces any origalJson value the
        // mapping itself produced.
        recogResult.setOrigalJson(json);
        return recogResult;
    }

    public boolean hasError() {
        // Any nonzero code, negative or positive, counts as an error.
        return error != ERROR_NONE;
    }

    /**
     * The three type checks compare exact, case-sensitive strings, so an empty or unknown
     * result_type makes all three return false.
     */
    public boolean isFinalResult() {
        return "final_result".equals(result_type);
    }

    public boolean isPartialResult() {
        return "partial_result".equals(result_type);
    }

    public boolean isNluResult() {
        return "nlu_result".equals(result_type);
    }

    public String getOrigalJson() {
        return origalJson;
    }

    public void setOrigalJson(String origalJson) {
        this.origalJson = origalJson;
    }


    /**
     * Returns the field's own list, so a caller's changes show up in this result.
     */
    public ArrayList<String> getResultsRecognition() {
        return this.results_recognition;
    }

    public void setResultsRecognition(ArrayList<String> results_recognition) {
        this.results_recognition = results_recognition;
    }


    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Reads origin_result, which stays null unless the JSON mapping or setOrigalResult assigns it.
     */
    public OriginResultModel getOrigalResult() {
        return this.origin_result;
    }

    public void setOrigalResult(OriginResultModel origin_result) {
        this.origin_result = origin_result;
    }


    public String getResultType() {
        return result_type;
    }

    public void setResultType(String result_type) {
        this.result_type = result_type;
    }

    public int getSubError() {
        return sub_error;
    }

    public void setSubError(int sub_error) {
        this.sub_error = sub_error;
    }

    @Override
    public String toString() {
        return "RecogResult{" +
                "error=" + error +
                ", sub_error=" + sub_error +
                ", desc='" + desc + '\'' +
                ", origalJson='" + origalJson + '\'' +
                ", result_type='" + result_type + '\'' +
                ", origin_result='" + origin_result + '\'' +
                ", results_recognition=" + results_recognition +
                '}';
    }


}
