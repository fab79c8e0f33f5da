/*
 * Wraps the image strings returned for an evaluation; the list starts empty rather than null.
 */
package com.sytalio.forum.entity.evaluate;

import java.io.Serializable;
import java.util.ArrayList;

public class EdetailsGoodsHomeImagesResp implements Serializable {

    public ArrayList<String> images = new ArrayList<String>();

}
