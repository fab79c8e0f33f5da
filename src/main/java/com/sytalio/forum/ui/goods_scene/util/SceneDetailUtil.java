/*
 * Builds an HTML page string for a WebView from a list of image URLs, with styles that make each
 * image full width and stacked with no gaps.
 */
package com.sytalio.forum.ui.goods_scene.util;

import java.util.List;

/**
 * 场景页头部：把图片列表拼成 WebView 显示的 html，图片宽度铺满、上下无间隙
 */
public class SceneDetailUtil {

    public static String getDetailHeader(List<String> imageList) {
        StringBuilder builder = new StringBuilder();
        builder.append("<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,user-scalable=no\"/>")
                .append("<style>body{margin:0;padding:0;}img{width:100%;display:block;}</style></head><body>");
        // A null list yields the empty page shell; URLs are inserted as they are, without
        // escaping.
        if (imageList != null) {
            for (String url : imageList) {
                builder.append("<img src=\"").append(url).append("\"/>");
            }
        }
        builder.append("</body></html>");
        return builder.toString();
    }
}
