/*
 * Adds an id to the inherited PetGotTalentResp fields; toString prints it together with the
 * inherited avatar.
 */
package com.sytalio.forum.entity.homepage;

public class PraiseAvatarModel extends PetGotTalentResp {

    public String id;

    @Override
    public String toString() {
        return "DiaryPraiseAvatarModel{" +
                "id='" + id + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
