/*
 * Holds a post draft loaded from the server and fed to the post editor. The fields are initialised
 * to empty values and the key to "-1", so the editor can read them before any data arrives.
 * filterImages scans the message for image paths. It removes from the message those whose file is
 * gone from the device, and returns every path it found.
 */
package com.sytalio.forum.entity.club;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.utils.GMFileUtil;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.entity.ask.edit.ImageModel;
import com.sytalio.forum.entity.tag.TagModel;
import com.sytalio.forum.ui.tab_club.util.EditPostUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PostDraftModel implements Serializable {

    public int id;

    public int tid;
    /**
     * Static and non-final, so these type codes can be changed at run time by any caller.
     */
    public static int TYPE_THREAD = 1;//发帖的类型 *
    public static int TYPE_ASK = 8;//发问题的类型 *
    public static int TYPE_VIDEO = 6;//发小视频的类型 *

    public int pid;
    public String fid = "";
    public String fName = "";

    public int type;
    public String type_id;
    public String typeName;
    public String subject = "";
    public String message = "";

    public int message_type;

    public ArrayList<AtUserModel> atUserInfo = new ArrayList<>();
    public ArrayList<TagModel> tagInfo = new ArrayList<>();
    public Map<String, String> location = new HashMap<>();
    public ArrayList<ImageModel> images = new ArrayList<>();
    public String key = "-1";
    public int video_id;

    /**
     * Changes message as a side effect. The returned list still contains the missing paths; only
     * the message text drops them. If the message is not valid text, the result is an empty list.
     */
    public ArrayList<String> filterImages() {
        ArrayList<String> images = new ArrayList<>();
        if (GMStrUtil.isValid(message)) {
            images = EditPostUtil.getImages(message);
            if (CollectionUtil.isListMoreOne(images)) {
                for (String filePath : images) {
                    if (!GMFileUtil.fileIsExists(filePath)) {
                        // Each missing path is removed from the already-updated message, so
                        // several missing files are all stripped in one pass.
                        message = EditPostUtil.deleteNoFile(filePath, message);
                    }
                }
            }
        }
        return images;
    }

    @Override
    public String toString() {
        return "PostDraftModel{" +
                "id=" + id +
                "fid='" + fid + '\'' +
                ", tid=" + tid +
                ", pid='" + pid + '\'' +
                ", typeid='" + type_id + '\'' +
                ", typeName='" + typeName + '\'' +
                ", subject='" + subject + '\'' +
                ", message='" + message + '\'' +
                ", message_type=" + message_type +
                ", image='" + images + '\'' +
                ", location='" + location + '\'' +
                ", tagInfo='" + tagInfo + '\'' +
                ", atUserInfo='" + atUserInfo + '\'' +
                '}';
    }
}
