/*
 * Holds one image string and returns it through IBaseImageModel.getImage.
 */
package com.sytalio.forum.entity.find;

import com.sytalio.forum.entity.club.IBaseImageModel;

public class CommonImageModel implements IBaseImageModel {

    public String image;

    @Override
    public String getImage() {
        return image;
    }
}
