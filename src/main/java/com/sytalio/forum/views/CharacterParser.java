/*
 * Converts Chinese text to toneless lowercase pinyin with pinyin4j, one character at a time. The
 * static method does the work; the lazily built singleton only offers it as an instance method.
 */
package com.sytalio.forum.views;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音，用于按首字母排序和检索
 */
public class CharacterParser {

    private static CharacterParser sInstance;

    /**
     * synchronized, so two threads calling at once cannot each build an instance.
     */
    public static synchronized CharacterParser getInstance() {
        if (sInstance == null) {
            sInstance = new CharacterParser();
        }
        return sInstance;
    }

    /**
     * 整句转拼音：汉字换成不带声调的小写拼音，其他字符原样保留
     */
    public static String getSpellStr(String chs) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : chs.toCharArray()) {
            String[] pinyin = null;
            try {
                // Returns null for characters that are not Chinese; for a character with several
                // readings it returns them all.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // Uses the first reading and keeps any other character unchanged, so "A中1" becomes
            // "Azhong1"; when the conversion throws, pinyin stays null and the character is kept
            // as it is.
            sb.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c));
        }
        return sb.toString();
    }

    /**
     * Same result as getSpellStr, reached through the singleton.
     */
    public String getSelling(String chs) {
        return getSpellStr(chs);
    }
}
