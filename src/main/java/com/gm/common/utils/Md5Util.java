/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the 16-byte digest as 32 lowercase hex
 * characters. strToMd5 is a plain alias of strToMd5_32.
 */
package com.gm.common.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要。
 */
public class Md5Util {

    /**
     * 32 位小写十六进制 MD5。
     */
    public static String strToMd5_32(String str) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff turns the signed byte into 0..255, so -1 prints as ff. %02x pads, so
                // 0x0a prints as 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null str, is printed and yields an empty string instead of
            // throwing.
            return "";
        }
    }

    public static String strToMd5(String str) {
        return strToMd5_32(str);
    }
}
