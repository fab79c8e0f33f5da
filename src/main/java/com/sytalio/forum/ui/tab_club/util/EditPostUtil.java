/*
 * Converts post text between the editor's HTML and the markup the forum sends and stores. Local
 * image tags become either [attach]id[/attach] or an img tag with data-aid and a remote url, <b>
 * pairs become [b] pairs, and <br> becomes a newline. The reverse helpers turn stored text back
 * into editor HTML using ImageModel lists. Image tags are matched only as the exact form <img
 * src="path">, so any tag with other attributes is left alone by the replace helpers. The checks
 * for title and body show a toast and return false on invalid input.
 */
package com.sytalio.forum.ui.tab_club.util;

import android.text.SpannedString;

import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.GMFileUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.edit.ImageModel;
import com.sytalio.forum.entity.upload.UploadImg;
import com.onegravity.rteditor.converter.tagsoup.util.StringEscapeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditPostUtil {

    /**
     * 检测帖子正文是否合法
     *
     * @return 是否合法
     */
    public static boolean checkContentValid(String content) {
        String startTxt = content;
        // Removes <b>, </b> and runs of <br/> so that text with only bold tags and breaks counts
        // as empty; a plain <br> or an img tag still counts as content.
        String filterContent = startTxt.replaceAll("(<b>)|(</b>)|(<br/>)*", "");
        filterContent = filterContent.trim();
        if (filterContent.length() <= 0) {
            GMToastUtil.showToast(R.string.please_write_post_content);
            return false;
        }

        return true;
    }

    /**
     * 检测帖子标题是否合法
     *
     * @return 是否合法
     */
    public static boolean checkTitleValid(String content) {
        // Length counts UTF-16 chars: 0 asks for a title, 1 is too short, 61 or more is too long,
        // so 2 to 60 pass.
        int contentNum = content.length();
        if (contentNum <= 0) {
            GMToastUtil.showToast(R.string.please_write_post_title);
            return false;
        }

        if (contentNum < 2) {
            GMToastUtil.showToast(R.string.post_content_not_less);
            return false;
        }

        if (contentNum > 60) {
            GMToastUtil.showToast(R.string.post_content_not_more);
            return false;
        }

        return true;
    }

    /**
     * 替换文案中图片的路径为AId
     */
    public static String replaceImgPath(String src, String fileIdx, String imgAId) {
        // 判断文件是否存在
        if (GMStrUtil.isValid(fileIdx) && !GMFileUtil.fileIsExists(fileIdx)) {
            // When GMStrUtil.isValid accepts fileIdx but no file exists at that path, the tag is
            // removed instead of being turned into an attach marker.
            return deleteNoFile(fileIdx, src);
        }

        return src.replace("<img src=\"" + fileIdx + "\">", "[attach]" + imgAId + "[/attach]");
    }

    /**
     * 替换文案中图片的路径为url与AId
     */
    public static String replaceImgImg(String src, String fileIdx, String url, String imgAId) {
        // The data-aid written here is what getAids later reads back.
        return src.replace("<img src=\"" + fileIdx + "\">", "<img data-aid=\"" + imgAId + "\" src=\"" + url + "\">");
    }

    public static String replaceImgToAttach(String src, String fileIdx, String imgAId) {
        return src.replace("<img src=\"" + fileIdx + "\">", "[attach]" + imgAId + "[/attach]");
    }

    public static String replaceImgAttach(String src, ArrayList<ImageModel> imgList) {
        // Converts each ImageModel's url tag into [attach]id[/attach]; replaceAttachImg below does
        // the reverse with the same url and id pairs.
        if (imgList.size() <= 0) {
            return src;
        }
        String result = src;
        for (int i = 0; i < imgList.size(); i++) {
            result = replaceImgToAttach(result, imgList.get(i).url, imgList.get(i).id + "");
        }
        return result;
    }

    public static String replaceAttachToImg(String src, String fileIdx, String imgAId) {
        return src.replace("[attach]" + imgAId + "[/attach]", "<img src=\"" + fileIdx + "\">");
    }

    public static String replaceAttachImg(String src, ArrayList<ImageModel> imgList) {
        String result = src;
        for (int i = 0; i < imgList.size(); i++) {
            result = replaceAttachToImg(result, imgList.get(i).url, imgList.get(i).id + "");
        }
        return result;
    }

    public static ArrayList<String> getImages(String HTML) {
        ArrayList<String> imgAIds = new ArrayList<>();
        Pattern p_image;
        Matcher m_image;
        // Only tags that begin with <img src=" match, so the data-aid tags built by replaceImgImg
        // are not returned.
        String regExPic = "<img src=\"([^>]*)\">";

        p_image = Pattern.compile(regExPic);
        m_image = p_image.matcher(HTML);
        while (m_image.find()) {
            imgAIds.add(m_image.group(1));
        }
        return imgAIds;
    }

    public static ArrayList<String> getImagesSrc(String HTML) {
        ArrayList<String> imgsrc = new ArrayList<>();
        Pattern p_image;
        Matcher m_image;
        // Matches src=" anywhere in the text, so it also finds the url in tags written by
        // replaceImgImg, where src is the last attribute.
        String regExPic = "src=\"([^>]*)\">";
        p_image = Pattern.compile(regExPic);
        m_image = p_image.matcher(HTML);
        while (m_image.find()) {
            imgsrc.add(m_image.group(1));
        }
        return imgsrc;
    }

    public static List<String> getAids(String HTML) {
        List<String> strings = new ArrayList<>();
        // The lazy capture stops at the first closing quote, and values come back in document
        // order with duplicates kept.
        Pattern regex = Pattern.compile("data-aid=\"(.*?)\"");
        Matcher matcher = regex.matcher(HTML);
        while (matcher.find()) {
            strings.add(matcher.group(1) + "");
        }
        return strings;
    }

    public static List<String> getAtUids(String HTML, int uid) {
        List<String> result = new ArrayList<>();
        Pattern regex = Pattern.compile("data-uid=\"(.*?)\"");
        Matcher matcher = regex.matcher(HTML);
        while (matcher.find()) {
            result.add(matcher.group(1) + "");
        }

        // The given uid is appended after the tagged ones when positive, with no check for
        // duplicates.
        if (uid > 0) {
            result.add(uid + "");
        }
        return result;
    }

    public static String replaceImgPath(String src, HashMap<String, String> imgs) {
        String rst = src;
        // HashMap order is not defined, so each entry is applied to the running result in no fixed
        // order.
        Iterator<Map.Entry<String, String>> iterator = imgs.entrySet().iterator();
        String fileIdx;
        String imgAId;
        Map.Entry<String, String> entry;
        while (iterator.hasNext()) {
            entry = iterator.next();
            fileIdx = entry.getKey();
            imgAId = entry.getValue();
            rst = replaceImgPath(rst, fileIdx, imgAId);
        }
        return rst;
    }

    public static String replaceImgPathNew(String src, ArrayList<UploadImg> localPaths) {
        String rst = src;

        if (localPaths.size() > 0) {
            for (UploadImg imgPath : localPaths) {
                // Entries with an empty path are skipped; each other entry's local tag becomes an
                // img tag with its id and url.
                if (!StringUtils.isEmpty(imgPath.path)) {
                    rst = replaceImgImg(rst, imgPath.path, imgPath.url, imgPath.id);
                }
            }
        }
        return rst;
    }

    /**
     * 将<b>加粗</b>替换成[b]加粗[/b]
     */
    public static String replaceBold(String src) {
        // The lazy match pairs each <b> with the next </b>; since . does not match a newline, a
        // bold run across a line break is left as is.
        return src.replaceAll("<b>(.*?)</b>", "[b]$1[/b]");
    }

    /**
     * 将[b]加粗[/b] 替换成<b>加粗</b>替换
     */
    public static String replaceBoldTo(String src) {
        return src.replaceAll("\\[b](.*?)\\[/b]", "<b>$1</b>");
    }


    /**
     * 将<p></p>替换成\n
     */
    public static String replaceP(String src) {
        return src.replace("<p></p>", "\n");
    }

    /**
     * 将\n替换成<br>\n <p></p>替换成<br>\n
     */
    public static String replacePbr(String src) {
        // Newlines are replaced first so the <br>\n put in for <p></p> is not turned into a second
        // break.
        return src.replace("\n", "<br>\n").replace("<p></p>", "<br>\n");
    }

    /**
     * 将 \n替换成<br>\n
     */
    public static String replaceNbr(String src) {
        return src.replace("\n", "<br>\n");
    }

    /**
     * 用远程结果替换文案中的本地地址,过滤特殊字符
     */
    public static String filterResultNew(String content, ArrayList<UploadImg> localPaths) {
        String replaceContent = replaceImgPathNew(content, localPaths);
        SpannedString.valueOf(replaceContent);
        // <br/> is made <br> so that the next step turns every break into a newline.
        replaceContent = replaceContent.replaceAll("<br/>", "<br>");

        replaceContent = replaceBold(replaceContent);
        replaceContent = replaceContent.replaceAll("<br>", "\n");
        return replaceContent;
    }

    /**
     * 用上传结果替换文案中的本地地址,过滤特殊字符
     */
    public static String filterResult(String content, HashMap<String, String> fileIdxs) {
        // Marks are made before deleteNoFile, which then strips every img tag still left, such as
        // those not in fileIdxs.
        String replaceContent = replaceImgPath(content, fileIdxs);
        // 删除文件不存在的图片标签
        replaceContent = deleteNoFile(replaceContent);
        replaceContent = replaceContent.replaceAll("<br/>", "<br>");
        // 草稿功能，html 进行过滤处理
        replaceContent = replaceDraft(replaceContent);

        // 如果图片前后出现了<br>,则在发的帖子中去掉一个<br>,避免在内容格式中存在多个空格
        replaceContent = replaceContent.replaceAll("(<br>)+\\[attach](\\d+)\\[/attach]", "<br>[attach]$2[/attach]");
        replaceContent = replaceContent.replaceAll("\\[attach](\\d+)\\[/attach](<br>)+", "[attach]$1[/attach]<br>");
        replaceContent = replaceContent.replaceAll("\\[/attach](<br>)+\\[attach]", "[/attach][attach]");

        replaceContent = replaceBold(replaceContent);
        // Entities are unescaped only after the tag rules have run, so text such as &lt;b&gt; is
        // not taken for a tag.
        replaceContent = StringEscapeUtils.unescapeHtml4(replaceContent);

        // 如果是以<br/>开头的,去掉
        final int brLength = "<br/>".length();
        // The length check keeps a text of only <br/> from becoming empty.
        if (replaceContent.startsWith("<br/>") && replaceContent.length() > brLength) {
            replaceContent = replaceContent.substring(brLength);
        }
        replaceContent = replaceContent.replaceAll("<br>", "\n");

        return replaceContent;
    }

    /**
     * 将[attach]替换成<img src="xxx">
     */
    public static String filterAttachResult(String content, ArrayList<ImageModel> list) {
        String replaceContent = replacePbr(content);
        replaceContent = replaceBoldTo(replaceContent);
        replaceContent = replaceAttachImg(replaceContent, list);

        return replaceContent;
    }

    public static String filterHtmlToAttachResult(String content, ArrayList<ImageModel> imgList) {
        String replaceContent = replacePbr(content);
        replaceContent = replaceBold(replaceContent);
        replaceContent = replaceImgAttach(replaceContent, imgList);

        return replaceContent;
    }

    /**
     * 删除文本路径无效图片
     *
     * @param fileIdx 需要替换文件名
     * @param content 原始内容
     * @return 删除该图片标签后的内容
     */
    public static String deleteNoFile(String fileIdx, String content) {
        // Pattern.quote makes regex characters in the path match literally.
        return content.replaceAll(Pattern.quote("<img src=\"" + fileIdx + "\">"), "");
    }

    /**
     * 删除文本中的图片标签
     */
    public static String deleteNoFile(String content) {
        // The lazy match removes each img tag up to its first >.
        return content.replaceAll("<img (.*?)>", "");
    }

    public static String replaceDraft(String src) {
        if (src == null)
            return "";

        String result = src;
        // Whitespace on either side of a break is removed first so that runs can collapse, e.g.
        // <br> \n <br> becomes <br><br> and then <br>.
        result = result.replaceAll("<br>\\s+", "<br>");
        result = result.replaceAll("\\s+<br>", "<br>");

        result = result.replaceAll("(<br>)+", "<br>");

        // Drops bold that wraps only a break and moves a break out of the end of a bold run, e.g.
        // <br></b><br> becomes </b><br>.
        result = result.replaceAll("<b><br></b>", "<br>");
        result = result.replaceAll("<br></b><br>", "</b><br>");

        return result;
    }

    /**
     * 测试代码
     */
    public static void main(String[] args) {

        String test = "vvvvvfff<b>ggvvggg<br/></b><b><br/></b><b>bvv<img src=\"/storage/emulated/0/Pictures/Screenshots/Screenshot_20170329-105859.png\"><br/></b><b><br/></b><b>bbbgggv<br/></b><b><br/>\n" +
                "</b><b><img src=\"/storage/emulated/0/Pictures/Screenshots/Screenshot_20170413-160100.png\"><br/></b><b><br/></b><b>ggggfvvv</b>gvvg";

        // Prints the result of replacing one image path and then of passing that through
        // replaceDraft, for checking by hand.
        String result = replaceImgPath(test, "/storage/emulated/0/Pictures/Screenshots/Screenshot_20170413-160100.png", "13523423");
        System.out.println(result);

        System.out.println("==================");
        System.out.println(replaceDraft(result));

    }
}
