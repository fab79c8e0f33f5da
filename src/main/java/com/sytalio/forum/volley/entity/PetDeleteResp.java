/*
 * Field-less result type for the pet-delete call, exposing serialVersionUID through a static
 * getter.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Responseable;

public class PetDeleteResp implements Responseable{
    public static final long serialVersionUID = 1L;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
