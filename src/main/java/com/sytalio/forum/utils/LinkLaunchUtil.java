/*
 * Maps web links from the petclub.example sites to in-app screens. launch tries the handlers in a
 * fixed order and stops at the first one that returns true. Each pattern handler compiles one or
 * more regular expressions and runs find() on the link. On a match it takes the numeric id from
 * the first capture group and starts the matching activity; with no match it returns false and has
 * no side effect, so the chain moves on. The main method and the Test methods run copies of the
 * patterns against sample links and print the captured ids, with no Activity involved.
 */
package com.sytalio.forum.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.ui.brand_activity.BrandActivitiesActivity;
import com.sytalio.forum.ui.goods_detail.GoodsDetailsActivity;
import com.sytalio.forum.ui.main.MainActivity;
import com.sytalio.forum.ui.tab_club.ClubDetailActivity;
import com.sytalio.forum.ui.tab_club.PostDetailNewActivity;
import com.sytalio.forum.ui.tab_profile.UserProfileActivity;
import com.sytalio.forum.ui.tag.TagDetailListNewActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkLaunchUtil {

    /**
     * 识别链接并跳转到对应的页面，识别成功返回true
     */
    public static boolean launch(Activity activity, String link) {
        // Returns false when StringUtils.isEmpty rejects the link or when the activity is null.
        // Every handler below calls methods on the link directly, so this check is the only guard
        // in front of them.
        if (StringUtils.isEmpty(link) || activity == null)
            return false;

        // Short-circuit order matters: youku runs first and takes any link that contains that
        // word, even a site link. The chain stops at the first true, and tagDetail is not part of
        // it.
        return youku(activity, link) || goodsDetail(activity, link) || post(activity, link) ||
                mall(activity, link) || forum(activity, link) || brandactive(activity, link) ||
                userCenter(activity,link);
    }

    /** 帖子链接 */
    public static boolean post(Activity activity, String link) {
        String pattern = "https?://bbs\\.petclub\\.example/thread-(\\d+)-(\\d+)-(\\d+)\\.html";
        Matcher matcher = Pattern.compile(pattern).matcher(link);
        if (matcher.find()) {
            PostDetailNewActivity.launch(activity, matcher.group(1));
            return true;
        }

        pattern = "https?://club\\.petclub\\.example/thread-(\\d+)-(\\d+)-(\\d+)\\.html";
        matcher = Pattern.compile(pattern).matcher(link);
        if (matcher.find()) {
            PostDetailNewActivity.launch(activity, matcher.group(1));
            return true;
        }

        pattern = "https?://club\\.petclub\\.example/bbs-detail\\.html\\?id=(\\d+)";

        matcher = Pattern.compile(pattern).matcher(link);
        if (matcher.find()) {
            PostDetailNewActivity.launch(activity, matcher.group(1));
            return true;
        }

        // This form carries a page number in group 2, but only the post id from group 1 is passed
        // on.
        pattern = "https?://club\\.petclub\\.example/bbs-detail\\.html\\?id=(\\d+)&p=(\\d+)";

        matcher = Pattern.compile(pattern).matcher(link);
        if (matcher.find()) {
            PostDetailNewActivity.launch(activity, matcher.group(1));
            return true;
        }

        pattern = "https?://m\\.petclub\\.example/bbs/thread-(\\d+)-(\\d+)-(\\d+)\\.html";
        matcher = Pattern.compile(pattern).matcher(link);

        if (matcher.find()) {
            PostDetailNewActivity.launch(activity, matcher.group(1));
            return true;
        }

        // The trailing .* adds nothing under find(). A link such as ...viewthread&tid=1232&extra=x
        // still yields post id 1232.
        pattern = "https?://bbs\\.petclub\\.example/forum\\.php\\?mod=viewthread&tid=(\\d+).*";
        matcher = Pattern.compile(pattern).matcher(link);
        if (matcher.find()) {
            PostDetailNewActivity.launch(activity, matcher.group(1));
            return true;
        }

        pattern = "https?://bbs\\.petclub\\.example/viewthread\\.php\\?tid=(\\d+).*";
        matcher = Pattern.compile(pattern).matcher(link);
        if (matcher.find()) {
            PostDetailNewActivity.launch(activity, matcher.group(1));
            return true;
        }

        return false;
    }

    /** 商品链接 */
    public static boolean goodsDetail(Activity activity, String link) {
        // Goods ids are converted with FormatUtil.str2Int before launch, unlike post and club ids,
        // which are passed as strings.
        String pattern = "https?://m\\.petclub\\.example/mall/detail/index\\.html\\?id=(\\d+).*";
        Matcher matcher = Pattern.compile(pattern).matcher(link);
        if (matcher.find()) {
            GoodsDetailsActivity.launch(activity, FormatUtil.str2Int(matcher.group(1)));
            return true;
        }

        // The only goods form that carries a sku, and it is tried before the path form below. For
        // example, view?id=2165&skuid=6647 opens goods 2165 with sku 6647.
        pattern = "https?://mall\\.petclub\\.example/mall/view\\?id=(\\d+)&skuid=(\\d+)";
        matcher = Pattern.compile(pattern).matcher(link);
        if (matcher.find()) {
            GoodsDetailsActivity.launch(activity, FormatUtil.str2Int(matcher.group(1)), FormatUtil.str2Int(matcher.group(2)));
            return true;
        }

        pattern = "https?://mall\\.petclub\\.example/mall/view/(\\d+).*";
        matcher = Pattern.compile(pattern).matcher(link);
        if (matcher.find()) {
            GoodsDetailsActivity.launch(activity, FormatUtil.str2Int(matcher.group(1)));
            return true;
        }
        return false;
    }

    /** 品牌活动*/
    public static boolean brandactive(Activity activity, String link) {
        String pattern = "https?://m\\.petclub\\.example/mall/brandactive/index\\.html\\?id=(\\d+)*";
        Matcher matcher = Pattern.compile(pattern).matcher(link);
        if (matcher.find()) {
            BrandActivitiesActivity.launch(activity, matcher.group(1));
            return true;
        }
        return false;
    }

    /** 商城首页*/
    public static boolean mall(Activity activity, String link) {

        // Uses exact string equality, not a pattern, so only these four literal links open the
        // main screen. Any extra path, query text or a different scheme falls through to the next
        // handler.
        if(link.equals("http://m.petclub.example/mall.html") ||
                link.equals("https://m.petclub.example/mall.html") ||
                link.equals("http://mall.petclub.example") ||
                link.equals("http://mall.petclub.example/")){

            MainActivity.launch(activity, 3);
            return true;
        }
        return false;
    }

    /** 俱乐部链接*/
    public static boolean forum(Activity activity, String link) {

        // The first number is the club id and the second is ignored. For example,
        // forum-1234-12.html opens club 1234.
        String pattern = "https?://bbs\\.petclub\\.example/forum-(\\d+)-(\\d+)\\.html";
        Matcher matcher = Pattern.compile(pattern).matcher(link);
        if (matcher.find()) {
            ClubDetailActivity.launch(activity, matcher.group(1));
            return true;
        }

        pattern = "https?://club\\.petclub\\.example/forum-(\\d+)-(\\d+)\\.html";
        matcher = Pattern.compile(pattern).matcher(link);
        if (matcher.find()) {
            ClubDetailActivity.launch(activity, matcher.group(1));
            return true;
        }

        pattern = "https?://club\\.petclub\\.example/bbs-list\\.html\\?id=(\\d+)";
        matcher = Pattern.compile(pattern).matcher(link);
        if (matcher.find()) {
            ClubDetailActivity.launch(activity, matcher.group(1));
            return true;
        }

        return false;
    }

    /** 优酷视频链接，交给系统打开*/
    public static boolean youku(Activity activity, String link) {
        // The substring may appear anywhere in the link. A plain ACTION_VIEW intent lets whatever
        // installed app handles the URI open it. If no app can, startActivity throws
        // ActivityNotFoundException.
        if (link.contains("youku")) {
            Uri uri = Uri.parse(link);
            Intent launchIntent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(launchIntent);
            return true;
        }

        return false;
    }

    /** 用户主页 */
    public static boolean userCenter(Activity activity, String link) {
        String id = null;
        Matcher matcher = Pattern.compile("https?://www\\.petclub\\.example/(\\d+)").matcher(link);
        if(matcher.find()){
            id = matcher.group(1);
        }else{
            matcher = Pattern.compile("https?://i\\.petclub\\.example/user/(\\d+)").matcher(link);
            if(matcher.find()){
                id = matcher.group(1);
            }
        }
        // The profile opens only if GMStrUtil.isValid accepts the captured id. Otherwise false
        // lets launch try the next handler.
        if( GMStrUtil.isValid(id)){
            UserProfileActivity.launch(activity, id);
            return true;
        }else{
            return false;
        }
    }

    /** 专题详情 */
    public static boolean tagDetail(Activity activity, String link) {
        // launch never calls this, so topic links open only when a caller invokes it directly. The
        // id is converted to int before launch.
        String pattern = "https?://lingdang\\.petclub\\.example/theme/special\\.html\\?id=(\\d+)";
        Matcher matcher = Pattern.compile(pattern).matcher(link);
        if (matcher.find()) {
            TagDetailListNewActivity.launch(activity, FormatUtil.str2Int(matcher.group(1)), "");
            return true;
        }
        return false;
    }

    /**
     * Runs each sample check in turn and prints a dashed line and a blank line between groups.
     */
    public static void main(String[] args) {
        TestClubLink();
        System.out.println("-----------------------");
        System.out.println();
        TestPostLink();
        System.out.println("-----------------------");
        System.out.println();
        TestGoodsLink();
        System.out.println("-----------------------");
        System.out.println();
        TestBrandaActive();
        System.out.println("-----------------------");
        System.out.println();
        TestUserCenter();
    }

    /**
     * The Test methods repeat the handler patterns instead of calling the handlers, because those
     * need an Activity. If a pattern above changes, the copy here must change with it to stay
     * meaningful.
     */
    public static void TestClubLink() {
        String link = "http://bbs.petclub.example/forum-1234-12.html";
        String pattern = "https?://bbs\\.petclub\\.example/forum-(\\d+)-(\\d+)\\.html";
        Matcher matcher = Pattern.compile(pattern).matcher(link);
        if (matcher.find()) {
            System.out.println(link);
            System.out.println("俱乐部id－－－ >" + matcher.group(1));
        }
    }

    public static void TestPostLink() {
        String link = "https://bbs.petclub.example/thread-2998887-1-1.html";

        String pattern = "https?://bbs\\.petclub\\.example/thread-(\\d+)-(\\d+)-(\\d+).html";
        Matcher matcher = Pattern.compile(pattern).matcher(link);
        if (matcher.find()) {
            System.out.println(link);
            System.out.println("帖子 id －－－>" + matcher.group(1));
        }

        link = "http://m.petclub.example/bbs/thread-1123-1-1.html";
        pattern = "https?://m\\.petclub\\.example/bbs/thread-(\\d+)-(\\d+)-(\\d+)\\.html";
        matcher = Pattern.compile(pattern).matcher(link);
        if (matcher.find()) {
            System.out.println(link);
            System.out.println("帖子 id －－－>" + matcher.group(1));
        }

        // Unlike the other samples, this one prints only the id, not the link.
        link = "http://bbs.petclub.example/forum.php?mod=viewthread&tid=1232";
        pattern = "https?://bbs\\.petclub\\.example/forum\\.php\\?mod=viewthread&tid=(\\d+).*";
        matcher = Pattern.compile(pattern).matcher(link);
        if (matcher.find()) {
            System.out.println("帖子 id －－－>" + matcher.group(1));
        }
    }


    public static void TestGoodsLink() {
        // The trailing /hh shows that text after the id is tolerated; the printed id is 1114.
        String link = "https://m.petclub.example/mall/detail/index.html?id=1114/hh";
        String pattern = "https?://m\\.petclub\\.example/mall/detail/index\\.html\\?id=(\\d+).*";
        Matcher matcher = Pattern.compile(pattern).matcher(link);
        if (matcher.find()) {
            System.out.println(link);
            System.out.println("商品 id －－－>" + matcher.group(1));
        }

        link = "https://mall.petclub.example/mall/view/1113";
        pattern = "https?://mall\\.petclub\\.example/mall/view/(\\d+).*";
        matcher = Pattern.compile(pattern).matcher(link);
        if (matcher.find()) {
            System.out.println(link);
            System.out.println("商品 id －－－>" + matcher.group(1));
        }

        link = "http://mall.petclub.example/mall/view?id=2165&skuid=6647";
        pattern = "https?://mall\\.petclub\\.example/mall/view\\?id=(\\d+)&skuid=(\\d+)";
        matcher = Pattern.compile(pattern).matcher(link);
        if (matcher.find()) {
            System.out.println(link);
            System.out.println("商品 id －－－>" + matcher.group(1) + "  商品sku id----->" + matcher.group(2));
        }
    }

    public static void TestBrandaActive(){
        String link = "https://m.petclub.example/mall/brandactive/index.html?id=216";
        String pattern = "https?://m\\.petclub\\.example/mall/brandactive/index\\.html\\?id=(\\d+)*";
        Matcher matcher = Pattern.compile(pattern).matcher(link);
        if (matcher.find()) {
            System.out.println(link);
            System.out.println("品牌 id －－－>" + matcher.group(1));
        }
    }

    public static void TestUserCenter(){
        String link = "https://www.petclub.example/1111";
        String pattern = "https?://www\\.petclub\\.example/(\\d+)";
        Matcher matcher = Pattern.compile(pattern).matcher(link);
        if(matcher.find()){
            System.out.println(link);
            System.out.println("user-id-----"+ matcher.group(1));
        }
        link = "https://i.petclub.example/user/1122";
        pattern = "https?://i\\.petclub\\.example/user/(\\d+)";
        matcher = Pattern.compile(pattern).matcher(link);
        if(matcher.find()){
            System.out.println(link);
            System.out.println("user-id-----"+ matcher.group(1));
        }
    }
}
