/*
 * Persists search keyword histories as serialized lists, one file per history kind, under a search
 * folder in the disk cache. Callers read a list with getHistory, can drop an existing copy of a
 * keyword with rmRepeat, and write the whole list back with setHistory.
 */
package com.sytalio.forum.ui.search.util;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.FileUtil;
import com.gm.common.utils.PathUtil;

import java.util.ArrayList;

public class SearchUtil {
    public static String FILE_PATH;
    public static String SEARCH_FILE_NAME = "search_history";
    public static String GOODS_SEARCH_FILE_NAME = "goods_history";
    public static String ASK_FILE_NAME = "ask_history";

    static {
        // Runs on first use of the class, so GlobalContext must already hold a context by then.
        FILE_PATH = PathUtil.getDiskCacheDir(GlobalContext.getContext(), "search").getAbsolutePath();
    }

    public static ArrayList getHistory(String fileName) {
        ArrayList result = (ArrayList) FileUtil.readObject(FILE_PATH, fileName);
        // A null read becomes a new empty list, so callers never receive null.
        if (result == null) {
            result = new ArrayList();
        }
        return result;
    }


    /**
     * 从搜索历史中移除与关键词相同的第一项
     *
     * @return 没有重复项时为 true
     */
    public static boolean rmRepeat(ArrayList<String> array, String keywords) {
        // Example: for ["a","b","a"] and "a" the list becomes ["b","a"] and false is returned; an
        // empty list, or no match, returns true and leaves the list unchanged.
        boolean flag = true;
        if (array.size() == 0) {
            flag = true;
        } else {
            for (int i = 0; i < array.size(); i++) {
                if (keywords.equals(array.get(i))) {
                    array.remove(i);
                    flag = false;
                    break;
                }
            }
        }
        return flag;
    }


    public static void setHistory(ArrayList<String> array, String filename) {
        // Replaces the file's whole content with the given list.
        FileUtil.saveObject(array, FILE_PATH, filename);
    }
}
