// Stand-in for the ShareSDK platform QZone.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
