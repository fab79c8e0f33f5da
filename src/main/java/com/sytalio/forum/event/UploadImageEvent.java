/*
 * Carries an int type to compare against the constants, which run 1 to 8 and then 10, leaving 9
 * unnamed; the constructor stores any int and checks it against none of them.
 */
package com.sytalio.forum.event;

public class UploadImageEvent {

    public static final int MEMBER_UPLOAD_IMAGE = 1;
    public static final int MINE_UPDATE_BG_IMAGE = 2;
    public static final int CRITIQUE_IMAGE = 3;
    public static final int TRAIL_EXP_IMAGE = 4;
    public static final int PET_AVATAR_UPDATE = 5;
    public static final int ASK_SELECT_PHOTO = 6;
    public static final int USER_AVATAR_UPDATE = 7;
    public static final int USER_AVATAR_UPDATE_MINE = 8;// 个人中心头像修改
    public static final int H5_SELECT = 10;//h5选择

    public int type;

    public UploadImageEvent(int type) {
        this.type = type;
    }
}
