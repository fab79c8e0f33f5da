/*
 * Stores one comment draft: its pid, title, text and local image paths. checkValid drops paths
 * whose files no longer exist, and getImagePaths runs it before each read.
 */
package com.sytalio.forum.entity.evaluate;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FileUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class DraftCommentItemInfo implements Serializable {
    public int pid;
    public String title = "";
    public String comment = "";
    public ArrayList<String> imagePaths = new ArrayList<>(); // 本地的地址

    public void checkValid(){
        ArrayList<String> temp = new ArrayList<>();
        if(CollectionUtil.isListMoreOne(imagePaths)){
            for (String s : imagePaths) {
                if(FileUtil.isFileExists(s)) temp.add(s);
            }
        }
        // The field is replaced by a new list, order kept. When isListMoreOne fails, it becomes
        // empty.
        imagePaths = temp;
    }

    public ArrayList<String> getImagePaths(){
        // This getter has a side effect: it rewrites imagePaths before returning it.
        checkValid();
        return imagePaths;
    }

    @Override
    public String toString() {
        return "DraftCommentItemInfo{" +
                "pid=" + pid +
                ", title='" + title + '\'' +
                ", comment='" + comment + '\'' +
                ", imagePaths=" + imagePaths +
                '}';
    }
}
