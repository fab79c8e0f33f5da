/*
 * Partial speech recognition result with public fields. Both isSuccess and getResult first require
 * result_type to equal RESULT_SUCCESS_TYPE, then prefer best_result and fall back to the first
 * entry of results_recognition.
 */
package com.sytalio.forum.utils.record.model;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.utils.GMStrUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class RecogPartialResult implements Serializable {

    public ArrayList<String> results_recognition = new ArrayList<>();
    public int error;
    public String best_result = "";
    public String result_type = "";
    public final static String RESULT_SUCCESS_TYPE = "partial_result";

    public OriginResultModel origin_result;

    private final static int ERROR_NONE = 0;

    public boolean isSuccess() {

        // Needs either a best_result accepted by GMStrUtil.isValid or a results_recognition list
        // accepted by CollectionUtil.isListMoreOne; the type check follows.
        if (!(GMStrUtil.isValid(best_result) || CollectionUtil.isListMoreOne(results_recognition))) {
            return false;
        }

        if (!RESULT_SUCCESS_TYPE.equals(result_type)) {
            return false;
        }

        return true;
    }

    public String getResult() {

        if (!RESULT_SUCCESS_TYPE.equals(result_type)) {
            return "";
        }

        if (GMStrUtil.isValid(best_result)) {
            return best_result;
        }

        // Reached only when best_result is not valid, so the list's first entry serves as the
        // result.
        if (CollectionUtil.isListMoreOne(results_recognition)) {
            return results_recognition.get(0);
        }

        return "";
    }

}
