/*
 * Holds one floor of a thread and splits its message into pieces for display. parseContent folds
 * line breaks, swaps each attachment marker for an [img] tag built from the image list, then walks
 * the tags to fill imageTextList and arrayImages. Both lists stay null until parseContent runs.
 * The like helpers keep islike, count and the users avatar list in step when the current user
 * likes or unlikes the floor.
 */
package com.sytalio.forum.volley.entity;

import com.gm.lib.utils.GMStrUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TieziFloorModel {
    /**
     * Caps how many tag-split segments parseContent turns into pieces; text after that goes into
     * one trailing TEXT piece, and later images get no piece.
     */
    public static final int MAX_PICTURE_COUNT = 10;
    private String author; //用户名
    private String authorid; //用户uid
    private String avatar; //用户头像
    private String groupid;
    private String grouptitle;
    private String dateline; //发表时间戳
    private String message; //回复内容
    private String uavatar;
    private String pid; //楼层id
    private String tid; //帖子id
    private int count; //点赞数
    private int islike; //是否点赞,1点过,0没点过
    private int comment_count; //评论数
    private List<CommentModel> comment; //评论列表
    private List<AvatarModel> users; //头像列表

    private List<TieziImageModel> image;

    private List<TieziFloorImageTextModel> imageTextList;
    /**
     * Every [img] URL in the rewritten message, in order, including URLs past MAX_PICTURE_COUNT
     * that get no piece.
     */
    private String[] arrayImages;

    public boolean isLike() {
        return this.islike == 1;
    }

    public void setLike(boolean isLike) {
        this.islike = isLike ? 1 : 0;
    }

    /**
     * Only moves count by one; call setLike and setAvatarModel with it so the other like state
     * matches.
     */
    public void setLikeCount(boolean liked) {
        if (liked)
            count++;
        else
            count--;
    }

    /**
     * Unliking removes the first entry whose uid equals pid and returns at once, so the list is
     * not changed while iteration goes on. Liking puts a new entry at the front. users must be
     * non-null, and liking twice adds a duplicate.
     */
    public void setAvatarModel(boolean liked, String pid, String avatar) {
        if (!liked) {
            for (AvatarModel am : users) {
                if (am.uid.equals(pid)) {
                    users.remove(am);
                    return;
                }
            }
        } else {
            AvatarModel am = new AvatarModel();
            am.uid = pid;
            am.avatar = avatar;
            users.add(0, am);
        }
    }

    public String getUavatar() {
        return uavatar;
    }

    public String getTid() {
        return tid;
    }

    public String getPid() {
        return pid;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getGrouptitle() {
        return grouptitle;
    }

    /**
     * dateline holds seconds, and appending three zeros gives milliseconds, so "123" becomes
     * 123000. A null or non-numeric dateline throws NumberFormatException.
     */
    public long getTimestamp() {
        return Long.valueOf(dateline + "000");
    }

    public String getMessage() {
        return message;
    }

    public List<TieziImageModel> getImage() {
        return image;
    }

    public class AvatarModel {
        private String uid;
        private String avatar;

        public String getAuthorid() {
            return uid;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    public int getComment_count() {
        return comment_count;
    }

    public List<CommentModel> getComment() {
        return comment;
    }


    public int getCount() {
        return count;
    }

    public List<AvatarModel> getUsers() {
        return users;
    }


    public List<TieziFloorImageTextModel> getImageTextList() {
        return imageTextList;
    }

    public void setImageTextList(List<TieziFloorImageTextModel> imageTextList) {
        this.imageTextList = imageTextList;
    }

    public void parseContent() {
        String contentStr = getMessage();
        // An empty message still leaves an empty list rather than null, so callers can iterate it.
        if (contentStr == null || contentStr.length() == 0) {
            setImageTextList(new ArrayList<TieziFloorImageTextModel>());
            return;
        }

        imageTextList = new ArrayList<TieziFloorImageTextModel>();
        // Runs of \r\n or \n collapse to one \n, so "a\r\n\r\nb" becomes "a\nb". That lets the
        // lone "\n" checks below drop blank gaps between images.
        contentStr = contentStr.replaceAll("((\r\n)|(\n))+", "\n");
        List<TieziImageModel> tieziImageList = getImage();
        // An attachment whose marker is missing from the message is appended at the end, so each
        // listed image is shown; then each marker becomes [img]url[/img]. The image list must be
        // non-null here.
        for (TieziImageModel tieziImage : tieziImageList) {
            if (!contentStr.contains(tieziImage.getPositionKey())) {
                contentStr = contentStr + tieziImage.getPositionKey();
            }
            contentStr = contentStr.replace(tieziImage.getPositionKey(), tieziImage.getImageKey());
        }

        // Collected after the rewrite, so it lists the same URLs the loop below walks.
        ArrayList<String> imageList = getImageList(contentStr);
        arrayImages = new String[imageList.size()];
        imageList.toArray(arrayImages);

        int pos = 0, xpos = 0, index = 0, imagePosition = 0;
        String otherText = "";
        // Each pass takes the text before the next [img] and the URL inside it, then moves pos
        // past [/img]. Example: "hi\n[img]a.jpg[/img]bye" yields an IMAGE_TEXT piece with text
        // "hi\n", URL a.jpg and position 0, then stops with "bye" left over.
        while (true) {
            xpos = contentStr.indexOf(TieziImageModel.START_IMG, pos);
            if (xpos == -1) {
                break;
            }

            int startEnd = contentStr.indexOf(TieziImageModel.END_IMG, pos);
            if (startEnd == -1) {
                break;
            }

            String text = contentStr.substring(pos, xpos);
            String imageUrl = contentStr.substring(xpos + TieziImageModel.START_IMG.length(), startEnd);

            // index counts every segment, while imagePosition counts only segments with a URL.
            if (index < MAX_PICTURE_COUNT) { // 只解析前 MAX_PICTURE_COUNT 段，之后只保留文字
                if (GMStrUtil.isValid(text) && !text.equals("\n") && GMStrUtil.isValid(imageUrl)) {
                    TieziFloorImageTextModel textModel = new TieziFloorImageTextModel();
                    textModel.setType(TieziFloorImageTextModel.ImageTextType.IMAGE_TEXT);
                    textModel.setText(text);
                    textModel.setUrl(imageUrl);
                    textModel.setImagePosition(imagePosition++);
                    imageTextList.add(textModel);
                } else if (GMStrUtil.isValid(text) && !text.equals("\n")) {// 是文本
                    TieziFloorImageTextModel textModel = new TieziFloorImageTextModel();
                    textModel.setType(TieziFloorImageTextModel.ImageTextType.TEXT);
                    textModel.setText(text);
                    imageTextList.add(textModel);
                } else if (GMStrUtil.isValid(imageUrl)) {
                    TieziFloorImageTextModel imageTextModel = new TieziFloorImageTextModel();
                    imageTextModel.setType(TieziFloorImageTextModel.ImageTextType.IMAGE);
                    imageTextModel.setUrl(imageUrl);
                    imageTextModel.setImagePosition(imagePosition++);
                    imageTextList.add(imageTextModel);
                }

                // Only reached when each of the first ten segments carried a URL; the tenth piece
                // is then retyped PICTURES.
                if (imagePosition == MAX_PICTURE_COUNT && GMStrUtil.isValid(imageUrl)) {
                    imageTextList.get(imageTextList.size() - 1).setType(TieziFloorImageTextModel.ImageTextType.PICTURES);
                }
            } else {
                if (GMStrUtil.isValid(text) && !text.equals("\n")) {
                    otherText += text;
                }
            }

            index++;
            pos = startEnd + TieziImageModel.END_IMG.length();
        }

        // Text after the last [/img], or the whole message when it has no tag, also joins
        // otherText, so the example's "bye" ends up here.
        if (pos < contentStr.length()) {
            String text = contentStr.substring(pos, contentStr.length());

            if (GMStrUtil.isValid(text) && !text.equals("\n")) {
                otherText += text;
            }
        }

        // All leftover text becomes one TEXT piece at the end of the list.
        if(GMStrUtil.isValid(otherText) && !otherText.equals("\n")) {
            TieziFloorImageTextModel imageTextModel = new TieziFloorImageTextModel();
            imageTextModel.setType(TieziFloorImageTextModel.ImageTextType.TEXT);
            imageTextModel.setText(otherText);
            imageTextList.add(imageTextModel);
        }
    }

    /**
     *  获取字符串中配图的集合
     *
     * @param sourceStr 字符串
     * @return 图片的url 集合
     */
    private ArrayList<String> getImageList(String sourceStr) {
        // The pattern is lazy, so each [img]…[/img] pair matches on its own. An empty pair, or a
        // pair spanning a line break, is not matched.
        ArrayList<String> imgList = new ArrayList<String>();
        // 图片的规则
        String regex = "\\[img\\](.+?)\\[\\/img\\]";
        // 编译一个图片的匹配
        Pattern pattern = Pattern.compile(regex);
        // 匹配 图片的字符串
        Matcher matcher = pattern.matcher(sourceStr);
        while (matcher.find()) {
            imgList.add(matcher.group(1));
        }
        return imgList;
    }

    public String[] getImageArray() {
        return arrayImages;
    }
}
