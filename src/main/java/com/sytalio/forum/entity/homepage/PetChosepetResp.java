package com.sytalio.forum.entity.homepage;

import java.io.Serializable;

/**
 * Serializable result holding two integer IDs: species and specific dog.
 */
public class PetChosepetResp implements Serializable{

    public int species_id;  //狗类别
    public int dog_id;	//具体狗
}
