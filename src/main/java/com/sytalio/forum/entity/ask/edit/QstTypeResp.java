/*
 * Holds the category lists returned for a pet, medicine, care and train, plus insect and immune
 * markers read as booleans.
 */
package com.sytalio.forum.entity.ask.edit;

import java.io.Serializable;
import java.util.ArrayList;

public class QstTypeResp implements Serializable {
    public ArrayList<String> medicine = new ArrayList<>();
    public ArrayList<String> care = new ArrayList<>();
    public ArrayList<String> train = new ArrayList<>();
    public long is_insect;
    public long is_immune;

    public boolean isInsect() {
        // Only a positive value counts as true; zero and negatives are false.
        return is_insect > 0;
    }

    public boolean isImmune() {
        return is_immune > 0;
    }
}
