package com.gm.lib.model;

import java.io.Serializable;

/**
 * 接口返回的基类：code 和 message
 */
public class ResultModel implements Serializable {

    public int code;

    public String message;

    public ResultModel() {
    }

    public ResultModel(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
