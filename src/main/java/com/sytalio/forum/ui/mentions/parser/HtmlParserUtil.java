/*
 * Reads the attributes of the element a SAX XMLReader has just opened into a name-to-value map. It
 * reaches them by reflection through private fields of the reader, since the tag-handler callback
 * gets no attribute list.
 */
package com.sytalio.forum.ui.mentions.parser;

import android.text.Editable;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.XMLReader;

/**
 * @描述: Html Parser 的 相关工具方法
 */

public class HtmlParserUtil {
    /**
     * 获取标签的属性集合
     *
     * @param tag    标签名称
     * @param output Html 编辑对象
     * @param reader Parser 元素
     * @return hashMap 标签属性的hashMap集合
     */
    public static Map<String,String> parseStart(String tag, Editable output, XMLReader reader) {
        // This map is returned even when reflection fails, so callers get an empty map rather than
        // null.
        Map<String,String> startTags = new HashMap<String,String>();
        // 通过反射获取Attributes（Attributes用来获取标签属性）
        try {
            // The chain reader.theNewElement, then theAtts, then data and length must all exist on
            // the runtime classes. A missing or inaccessible field prints the trace and skips
            // straight to the return.
            Field theNewElementField = reader.getClass().getDeclaredField("theNewElement");
            theNewElementField.setAccessible(true);
            Object theNewElementElement = theNewElementField.get(reader);
            Field theAttsField = theNewElementElement.getClass().getDeclaredField("theAtts");
            theAttsField.setAccessible(true);
            Object theAttsElement = theAttsField.get(theNewElementElement);
            Field dataField = theAttsElement.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            // data is a flat array holding five slots per attribute, and length counts attributes,
            // not slots.
            String[] data = (String[]) dataField.get(theAttsElement);
            Field lengthField = theAttsElement.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int  length = (Integer) lengthField.get(theAttsElement);

            for(int i=0;i<length;i++){
                // Slot 1 of each group is the key and slot 4 the value. For example, the second
                // attribute (i=1) reads data[6] and data[9]. A repeated key keeps the last value.
                startTags.put(data[i*5+1],data[i*5+4]);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return startTags;
    }
}
