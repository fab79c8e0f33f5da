// Stand-in for ShareSDK / OnekeyShare (not available here): a share platform, known by its name.
package cn.sharesdk.framework;

public class Platform {
    private final String mName;

    public Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
