/*
 * Builds UmengEvent.java from a text file: main calls genFile, genFile wraps the output of
 * readFile in a package line and a class header, and saveStr2File writes the result. Both paths
 * are taken relative to the working directory, so the tool must be started from the project root.
 * Every input line becomes one commented public static final String whose value is its key.
 */
package com.sytalio.forum.umeng;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class genEventFile {

    public static final String PACKAGE_NAME = "com.sytalio.forum.umeng";

    /**
     * Appended to the canonical working directory, so the output goes to
     * <cwd>/app/src/main/java/... and not to this file's own source folder.
     */
    public static final String SOURCE_FILE_PATH = "/app/src/main/java/com/sytalio/forum/umeng/";

    public static void main(String[] args) {
        genFile();
    }

    public static void genFile() {
        String str = "";
        str += "package " + PACKAGE_NAME + ";\n\n";
        str += "/**\n * Created by auto\n */\n";
        str += "public class UmengEvent {\n\n";
        str += (readFile());
        str += "\n}";
        // Replaces any existing UmengEvent.java in full; if readFile throws, this line is never
        // reached and the old file is left as it was.
        saveStr2File(str, "UmengEvent.java");
    }


    public static String readFile() {
        String strTxt = "";
        // Each line must hold at least two commas. For example, "LIKE,点赞,1" gives the key LIKE and
        // the comment 点赞, and the text after the last comma is dropped. A line with fewer commas
        // throws, and generation stops without writing the class file.
        String fileName = getProjectPath() + "/app/src/main/java/com/sytalio/forum/umeng/tongji.txt";
        try {
            BufferedReader br = new BufferedReader(new FileReader(fileName));
            StringBuilder sb = new StringBuilder();
            String line = br.readLine();

            // 每行格式：常量名,注释,...
            while (line != null) {
                System.out.printf("---line---%s", line.toString());
                String key = line.substring(0, line.indexOf(","));
                String annotation = line.substring(line.indexOf(",") + 1, line.lastIndexOf(","));
                String tmpCotent = "";
                tmpCotent += "    /**\n";
                annotation = "     * " + annotation;
                tmpCotent += annotation + "\n     */\n";
                tmpCotent += "    public static final String " + key + " = " + "\"" + key + "\";\n";
                sb.append(tmpCotent + "\n");
                line = br.readLine();
            }
            strTxt = sb.toString();
            br.close();
        } catch (Exception e) {
            // Wraps every failure, including a missing input file or a malformed line, so
            // generation stops at the first problem.
            throw new RuntimeException(e);
        }
        return strTxt;
    }

    public static String getProjectPath() {
        File file = new File("");
        String filePath = null;
        try {
            // The canonical form of an empty path is the JVM's working directory; if this throws,
            // null is returned and callers build paths that begin with "null".
            filePath = file.getCanonicalPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return filePath;
    }


    public static void saveStr2File(String content, String fileName) {
        FileOutputStream outputStream = null;
        try {
            File fileTemp = new File(getProjectPath() + SOURCE_FILE_PATH, fileName);
            outputStream = new FileOutputStream(fileTemp);
            // getBytes uses the platform default charset, so the Chinese comment text is written
            // in whatever encoding that platform uses.
            outputStream.write(content.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
