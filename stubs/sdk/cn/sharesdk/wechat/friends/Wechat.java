// Stand-in for the ShareSDK platform Wechat.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
