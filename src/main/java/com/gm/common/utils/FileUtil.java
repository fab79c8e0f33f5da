/*
 * File checks, recursive deletion, folder creation, and writing or reading one object by Java
 * serialization. saveObject and readObject pair up through the same dir and fileName. Failures are
 * reported as false or null, and the stack trace is printed.
 */
package com.gm.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 文件的判断、删除与对象序列化存取。
 */
public class FileUtil {

    public static boolean isFileExists(String path) {
        // A null or empty path counts as not existing and is never turned into a File.
        return path != null && path.length() > 0 && new File(path).exists();
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean fileIsExists(String path) {
        return isFileExists(path);
    }

    public static boolean deleteFile(String path) {
        // A missing file gives false, as does a delete that fails.
        if (!isFileExists(path)) {
            return false;
        }
        return new File(path).delete();
    }

    /**
     * 删除目录下的所有文件及子目录（目录本身保留）；path 是文件时删除该文件。
     */
    public static void deleteFiles(String path) {
        if (path == null) {
            return;
        }
        deleteChildren(new File(path));
    }

    /**
     * Recursion starts at the given path. The top directory is kept, and only its contents are
     * removed.
     */
    private static void deleteChildren(File file) {
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
            return;
        }
        File[] children = file.listFiles();
        // listFiles returns null when the path cannot be listed, and then nothing below it is
        // removed.
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A directory is emptied first, because File.delete does not remove a directory that
            // still has entries.
            if (child.isDirectory()) {
                deleteChildren(child);
            }
            child.delete();
        }
    }

    public static boolean createNewFolder(String path) {
        File dir = new File(path);
        // The result is true whenever something already exists at path, even a plain file.
        // Otherwise mkdirs also creates any missing parent folders.
        return dir.exists() || dir.mkdirs();
    }

    /**
     * 把可序列化的对象写到 dir/fileName，失败时返回 false。
     */
    public static boolean saveObject(Object object, String dir, String fileName) {
        ObjectOutputStream out = null;
        try {
            // The result is not checked. If the folder is missing, FileOutputStream throws, and
            // the method returns false.
            createNewFolder(dir);
            out = new ObjectOutputStream(new FileOutputStream(new File(dir, fileName)));
            // The object and everything it references must be Serializable, or
            // NotSerializableException leads to false. The file may already exist by then, partly
            // written.
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 读回 saveObject 写的对象，文件不存在或读取失败时返回 null。
     */
    public static Object readObject(String dir, String fileName) {
        // The file is checked before opening it, so a missing file gives null without a printed
        // stack trace.
        File file = new File(dir, fileName);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            // The caller has to cast the result, and the class must still match the one that was
            // written.
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
