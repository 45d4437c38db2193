/*
 * Drives the e-paper article screen against the app's news server. Each test builds the same
 * intent (column 2, a news id, a praise count of 5) and starts the screen. For a known article it
 * takes the screen's WebView and fires onPageFinished by hand. Then it calls the WebView client's
 * callbacks directly with chosen URLs and checks which screen or load each one causes. Together
 * these cover the template and data file, the font size, the bottom actions, the link schemes and
 * the error view for an unknown id.
 */
package com.galvovex.liaoyang.digital.epaper.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galvovex.liaoyang.AppHost;
import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.comment.ui.CommentActivity;
import com.galvovex.liaoyang.core.cache.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EpaperNewsDetailServiceTest extends AppHost {
    /**
     * Set by open (and by the unknown-article test) before any check reads it.
     */
    private Activity detail;
    /**
     * The screen's article WebView, taken from AppHost.articlePage after the screen has started.
     */
    private WebView web;

    /** The article shows through the template with the saved font size; praise, collect, share, comment and a related link work. */
    @Test
    public void showsTheArticleAndItsActionsWork() throws Exception {
        CacheManager.get(ReaderApplication.getInstance()).put("detailFontSize_siteID_" + ReaderApplication.siteId, "2");
        open(2001);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/FounderReader/localClientTemplate/content_template.html"));
        // The screen writes the article's data into data.js beside the template. Finding the title
        // there shows that article 2001 was fetched and written.
        String data = new String(Files.readAllBytes(new File(detail.getFilesDir(), "FounderReader/localClientTemplate/data.js").toPath()), "UTF-8");
        assertTrue(data.contains("全市经济运行稳中向好"));
        // Progress 100 counts as the page being done. The screen then applies the saved size as a
        // javascript: load, which becomes the last loaded URL.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals("javascript:changeFontSize('2')", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_detail_bottom).getVisibility());
        // The praise count "5" comes from the countPraise extra set in intent(), not from the
        // server.
        assertEquals("5", ((TextView) detail.findViewById(R.id.tv_detail_praise_num)).getText().toString());

        AppHost.userTap(detail.findViewById(R.id.img_detail_praise));
        // The praise request runs off the main thread, so the test polls until the count reads 6,
        // one more than the 5 passed in.
        AppHost.runUntil(() -> "6".equals(((TextView) detail.findViewById(R.id.tv_detail_praise_num)).getText().toString()));
        // userId=0 is what the server records when no account is logged in, as in this test.
        assertTrue(server.requests.contains("praise {newsId=2001, userId=0}"));
        AppHost.userTap(detail.findViewById(R.id.img_btn_detail_collect));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img_btn_detail_collect_cancle).getVisibility());
        AppHost.userTap(detail.findViewById(R.id.img_btn_detail_share));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).getNextStartedActivity().getAction());
        AppHost.userTap(detail.findViewById(R.id.img_btn_commont_viewer));
        Intent comment = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(2001, comment.getIntExtra("newsid", 0));

        // A relatedarticle: URL is not loaded in the page. It starts another e-paper article
        // screen, and the id 2002 comes from the URL's path.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "relatedarticle:///2002.do");
        Intent related = shadowOf(detail).getNextStartedActivity();
        assertEquals(EpaperNewsDetailService.EpapaerNewsDetailActivity.class.getName(), related.getComponent().getClassName());
        assertEquals(2002, related.getIntExtra("news_id", 0));
    }

    /** A web link loads in the page, even with "image" in its address; a tap on the article's (first and only) image opens the viewer at that image. */
    @Test
    public void imageLinkOpensTheViewerAtThatImage() throws Exception {
        open(2001);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url("other/image/1.html"));
        assertEquals(url("other/image/1.html"), shadowOf(web).getLastLoadedUrl());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "image://" + url("other/img/news.png"));
        Activity viewer = AppHost.start(shadowOf(detail).getNextStartedActivity());
        assertEquals(Arrays.asList("1/1  全市经济运行稳中向好"), AppHost.texts(viewer.getWindow().getDecorView()));
    }

    /** An article the server does not have shows the error view. */
    @Test
    public void unknownArticleShowsTheErrorView() throws Exception {
        detail = AppHost.start(intent(9999));
        // 9999 is an id the server does not have. The failed load arrives later, so the test polls
        // for the error view.
        AppHost.runUntil(() -> detail.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.layout_newdetail).getVisibility());
    }

    /** Starts the screen as its host does, and lets the template finish loading. */
    private void open(int newsId) throws Exception {
        detail = AppHost.start(intent(newsId));
        web = AppHost.articlePage(detail);
        // The shadow WebView never finishes loading by itself, so the test reports the last loaded
        // URL (the template) as finished.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
    }

    private static Intent intent(int newsId) {
        // These are the extras the screen reads on start. An empty leftImageUrl and a praise count
        // of 5 are enough for these tests.
        return new Intent(RuntimeEnvironment.getApplication(), EpaperNewsDetailService.EpapaerNewsDetailActivity.class)
                .putExtra("column_id", 2).putExtra("news_id", newsId).putExtra("leftImageUrl", "").putExtra("countPraise", 5);
    }
}
