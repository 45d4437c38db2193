/*
 * Shares an article either through the system chooser, carrying the title and url as plain text,
 * or through one ShareSDK platform picked by name as a webpage share. A single shared instance
 * keeps the context from the latest getInstance call, and share uses that context. release drops
 * the context, so getInstance must run again before the next share.
 */
package com.galvovex.liaoyang.share;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * Shares an article: to one platform through ShareSDK (QQ.NAME, Wechat.NAME, ...), or, with no
 * platform, through the system share sheet.
 */
public class ShareHelper {

    private static ShareHelper instance;
    private Context context;

    public static synchronized ShareHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ShareHelper();
        }
        // The context is replaced on every call, even when the instance already exists, so the
        // latest caller's context is the one used.
        instance.context = context;
        return instance;
    }

    /** Through the system share sheet. */
    public void share(String title, String text, String imagePath, String imageUrl, String url) {
        share(title, text, imagePath, imageUrl, url, null);
    }

    public void share(String title, String text, String imagePath, String imageUrl, String url, String platform) {
        if (platform == null) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, title);
            // Only the title and url reach the system sheet; text and both image arguments are
            // used only for a named platform.
            send.putExtra(Intent.EXTRA_TEXT, title + " " + url);
            Intent chooser = Intent.createChooser(send, "分享到");
            // NEW_TASK lets startActivity work when the stored context is not an Activity.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
            return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setTitleUrl(url);
        sp.setText(text);
        sp.setImagePath(imagePath);
        sp.setImageUrl(imageUrl);
        sp.setUrl(url);
        // getPlatform looks the platform up by its name, for example the value of Wechat.NAME.
        ShareSDK.getPlatform(platform).share(sp);
    }

    /** Lets go of the screen that shared. */
    public void release() {
        context = null;
    }
}
