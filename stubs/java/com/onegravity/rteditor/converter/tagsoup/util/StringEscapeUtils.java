// Stand-in for the app's fork of Android-RTEditor (not available here): HTML entity unescaping.
package com.onegravity.rteditor.converter.tagsoup.util;

public class StringEscapeUtils {

    /** 把 &amp;amp; &amp;lt; &amp;gt; &amp;quot; &amp;apos; &amp;nbsp; 和 &amp;#NN; / &amp;#xHH; 还原成字符，其余原样保留 */
    public static String unescapeHtml4(String input) {
        if (input == null || input.indexOf('&') < 0) {
            return input;
        }
        StringBuilder out = new StringBuilder(input.length());
        int i = 0;
        while (i < input.length()) {
            char c = input.charAt(i);
            int semi = c == '&' ? input.indexOf(';', i) : -1;
            String replacement = semi > i && semi - i <= 10 ? entity(input.substring(i + 1, semi)) : null;
            if (replacement != null) {
                out.append(replacement);
                i = semi + 1;
            } else {
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }

    private static String entity(String name) {
        // Only these six names are known in this stub; the Commons Lang unescapeHtml4 it mirrors
        // decodes every HTML 4 entity, so "&eacute;" becomes é there but stays as written here.
        switch (name) {
            case "amp":
                return "&";
            case "lt":
                return "<";
            case "gt":
                return ">";
            case "quot":
                return "\"";
            case "apos":
                return "'";
            case "nbsp":
                return "\u00a0";
            default:
                break;
        }
        try {
            if (name.startsWith("#x") || name.startsWith("#X")) {
                return new String(Character.toChars(Integer.parseInt(name.substring(2), 16)));
            } else if (name.startsWith("#")) {
                return new String(Character.toChars(Integer.parseInt(name.substring(1))));
            }
        } catch (IllegalArgumentException e) {
            return null;
        }
        return null;
    }
}
