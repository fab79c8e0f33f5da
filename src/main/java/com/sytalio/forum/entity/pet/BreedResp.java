/*
 * One breed entry, an id and a display name; toString quotes both, including the numeric id.
 */
package com.sytalio.forum.entity.pet;

import java.io.Serializable;

/**
 * 狗品种Resp
 */
public class BreedResp implements Serializable {

    /*种类ID*/
    public int id;

    /*种类名字*/
    public String name;


    @Override
    public String toString() {
        return "BreedResp{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
