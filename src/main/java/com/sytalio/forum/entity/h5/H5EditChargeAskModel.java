package com.sytalio.forum.entity.h5;

import java.io.Serializable;

public class H5EditChargeAskModel implements Serializable {

    /**
     * All four fields default to 0. expert and price matter only when type is 2.
     */
    public int type = 0; // type = 3 回答  type = 2 大V提问
    public int qst_id = 0; // 编辑 回答/大V提问 传ID
    public int expert = 0; // type = 2 大V提问 expert 提问大V uid
    public int price = 0; // type = 2 大V提问 暂为“开放”，目前为0，32为“保密”

    @Override
    public String toString() {
        return "H5EditChargeAskModel{" +
                "type=" + type +
                ", qst_id=" + qst_id +
                ", expert=" + expert +
                ", price=" + price +
                '}';
    }
}
