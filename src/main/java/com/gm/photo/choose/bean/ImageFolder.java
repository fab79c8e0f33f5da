/*
 * Describes one image folder for the folder picker: its path, a cover image, a display name and a
 * picture count.
 */
package com.gm.photo.choose.bean;

/**
 * 图片文件夹：路径、第一张图片、名称、数量
 */
public class ImageFolder {
    private String dir;
    private String firstImagePath;
    private String name;
    private int count;

    public String getDir() {
        return dir;
    }

    /**
     * 名称取路径的最后一段(含前面的 "/")
     */
    public void setDir(String dir) {
        this.dir = dir;
        int lastIndexOf = dir.lastIndexOf("/");
        // For example, "/sdcard/DCIM" gives "/DCIM", and a path with no slash is used whole; name
        // changes only through setDir, and dir must not be null.
        this.name = lastIndexOf >= 0 ? dir.substring(lastIndexOf) : dir;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
