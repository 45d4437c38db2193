// Stand-in for the ShareSDK platform WechatMoments.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
