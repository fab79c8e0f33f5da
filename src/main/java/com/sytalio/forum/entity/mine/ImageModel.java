/*
 * Holds four lists of image strings. Each list starts empty rather than null, so code reading them
 * can iterate without a null check, and toString prints all four.
 */
package com.sytalio.forum.entity.mine;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageModel implements Serializable {

    public ArrayList<String> images = new ArrayList<>();
    public ArrayList<String> imgs1 = new ArrayList<>();
    public ArrayList<String> imgs2 = new ArrayList<>();
    public ArrayList<String> imgs3 = new ArrayList<>();

    @Override
    public String toString() {
        return "ImageModel{" +
                "images=" + images +
                ", imgs1=" + imgs1 +
                ", imgs2=" + imgs2 +
                ", imgs3=" + imgs3 +
                '}';
    }
}
