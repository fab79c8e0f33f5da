/*
 * Serializable data holder for the nested origin_result part of a recognition result, read and
 * written through public fields; strings start empty and ints start at zero, so toString never
 * prints null for them.
 */
package com.sytalio.forum.utils.record.model;

import java.io.Serializable;

public class OriginResultModel implements Serializable {

    public String corpus_no = "";
    public int err_no;
    /**
     * Starts null, so toString shows result=null until something assigns it.
     */
    public ResultModel result;
    public String sn = "";
    public String voice_energy = "";
    public int	error;
    public String	desc = "";
    public int	sub_error;

    @Override
    public String toString() {
        return "OriginResultModel{" +
                "corpus_no='" + corpus_no + '\'' +
                ", err_no=" + err_no +
                ", result=" + result +
                ", sn='" + sn + '\'' +
                ", voice_energy='" + voice_energy + '\'' +
                ", error=" + error +
                ", desc=" + desc +
                ", sub_error=" + sub_error +
                '}';
    }

}
