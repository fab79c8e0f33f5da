/*
 * Field-less result type for the pet-create call; it only supplies serialVersionUID for Java
 * serialization.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;

public class PetAddInfoResp implements Responseable, Serializable{
    public static final long serialVersionUID = 1L;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
