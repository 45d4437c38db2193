// Stand-in for the ShareSDK platform SinaWeibo.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
