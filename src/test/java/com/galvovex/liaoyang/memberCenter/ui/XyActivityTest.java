/*
 * Robolectric test that starts the agreement screen and the privacy screen directly. For each, it
 * checks the title text, the URL the WebView loaded and that a progress of 100 hides the progress
 * bar.
 */
package com.galvovex.liaoyang.memberCenter.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galvovex.liaoyang.AppHost;
import com.galvovex.liaoyang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XyActivityTest extends AppHost {

    /** The agreement and privacy screens show their titles and load the server's pages; the progress bar hides at 100. */
    @Test
    public void agreementAndPrivacyLoadTheServersPages() throws Exception {
        check(XyActivity.class, "用户服务协议", "/other/protocol.html");
        check(ZCActivity.class, "隐私政策", "/other/privacy.html");
    }

    /**
     * Starts the screen from an application-context intent, so no home activity is needed, then
     * checks it against the expected title and server path.
     */
    private void check(Class<? extends Activity> screen, String title, String page) throws Exception {
        Activity activity = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), screen));
        assertTrue(AppHost.texts(activity.getWindow().getDecorView()).contains(title));
        // The WebView is looked up as the first child of the fl_about_us container, not by an id.
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.fl_about_us)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(url(page), url);
        View bar = activity.findViewById(R.id.content_init_progressbar);
        // Drives the screen's own WebChromeClient directly with progress 100, because the shadow
        // WebView does not report load progress.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }
}
