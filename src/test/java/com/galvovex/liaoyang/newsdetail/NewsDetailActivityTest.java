/*
 * Tests the article detail screen under Robolectric, driving its WebView page by hand. open picks
 * a row in the home list and hands the started intent to show, which builds the screen, reports
 * the page as loaded and waits for the screen's background collect checks. Links the page would
 * follow are fed to its WebViewClient through link. Taps, popup items and toasts are checked
 * against the test server's recorded requests. The fields hold the screen that show built last,
 * and the helpers act on it.
 */
package com.galvovex.liaoyang.newsdetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.liaoyang.AppHost;
import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.comment.ui.CommentActivity;
import com.galvovex.liaoyang.common.ReadHistory;
import com.galvovex.liaoyang.core.cache.CacheManager;
import com.galvovex.liaoyang.memberCenter.ui.NewLoginActivity;
import com.galvovex.liaoyang.newsdetail.model.CollectStore;
import com.galvovex.liaoyang.search.ui.SearchNewsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import server.NewsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest extends AppHost {

    /**
     * Controller of the current detail screen, used for pause, stop and destroy.
     */
    private ActivityController<NewsDetailService.NewsDetailActivity> screen;
    private Activity detail;
    /**
     * The article's WebView, found through AppHost.articlePage; its shadow records the URLs loaded
     * into it.
     */
    private WebView page;
    /**
     * First URL the page loaded, which the tests check as the article template.
     */
    private String template;
    private String loadedCall; // the screen's last JS call once the page has loaded

    @After
    public void tearDown() {
        // Runs work still queued on the main looper so it does not spill into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A row of the home list opens the article; the template gets the server's article. */
    @Test
    public void openFromListShowsTheArticle() throws Exception {
        // Row 0 of the home list is article 1001, whose title the data file must contain.
        open(0);
        assertTrue(data().contains("市政府召开常务会议部署重点工作"));
        assertTrue(template.endsWith("/FounderReader/localClientTemplate/content_template.html"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_detail_bottom).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.content_view_audio).getVisibility());
    }

    /** With the server unreachable the error view shows; a tap on it, once it answers, loads the article. */
    @Test
    public void errorViewRetries() throws Exception {
        open(0);
        // Starting on port 0 takes a free port; stopping it at once leaves a port that nothing
        // answers on.
        NewsServer down = NewsServer.start(0);
        down.stop();
        ReaderApplication.getInstance().setBaseUrl("http://127.0.0.1:" + down.port() + "/");
        // Built directly and not through show, because show waits for collect checks that the
        // stopped server can never record.
        screen = Robolectric.buildActivity(NewsDetailService.NewsDetailActivity.class,
                new Intent(detail, NewsDetailService.NewsDetailActivity.class).putExtra("news_id", 1002)).setup();
        detail = screen.get();
        AppHost.runUntil(() -> detail.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE);
        // Restores the working server before the retry tap.
        ReaderApplication.getInstance().setBaseUrl(url(""));
        tap(R.id.layout_error);
        AppHost.runUntil(() -> detail.findViewById(R.id.layout_error).getVisibility() == View.GONE
                && data().contains("太子河沿岸绿道全线贯通"));
    }

    /** Praise reaches the server and shows +1; the second tap says it was done; a reopen tells the page. */
    @Test
    public void praiseOnceThenAlreadyPraised() throws Exception {
        open(0);
        TextView count = (TextView) detail.findViewById(R.id.tv_detail_praise_num);
        String before = count.getText().toString();
        // The tap must raise the count by one, tell the page isPraised(true) and reach the server
        // as a praise event.
        tap(R.id.img_detail_praise);
        waitFor("praise");
        assertEquals("" + (Integer.parseInt(before) + 1), count.getText().toString());
        assertEquals("javascript:isPraised(true)", shadowOf(page).getLastLoadedUrl());
        AppHost.runUntil(() -> server.requests.toString().contains("event=praise"));
        // After a praise the cancel image is the one tapped, and it only says the praise was
        // already given.
        tap(R.id.img_detail_praise_cancle);
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());

        // Reopening the same article must tell the page it is already praised once loading
        // finishes.
        show(new Intent(detail, NewsDetailService.NewsDetailActivity.class).putExtra("news_id", 1001));
        assertEquals("javascript:isPraised(true)", loadedCall);
    }

    /** Collect needs a login; logged in it reaches the server, swaps the buttons, is kept and shows on reopen. */
    @Test
    public void collectNeedsLoginThenToggles() throws Exception {
        open(0);
        // Logged out, collect opens the login screen.
        tap(R.id.img_btn_detail_collect);
        assertEquals(NewLoginActivity.class.getName(), next().getComponent().getClassName());

        // With an account saved, the article is opened again so the new screen reads the login.
        AppHost.saveLogin("1");
        open(0);
        tap(R.id.img_btn_detail_collect);
        waitFor("collect");
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img_btn_detail_collect_cancle).getVisibility());
        assertTrue(CollectStore.getInstance().isCollected("1001"));
        // A new screen must read the collected state back and show the cancel button.
        show(new Intent(detail, NewsDetailService.NewsDetailActivity.class).putExtra("news_id", 1001));
        AppHost.runUntil(() -> detail.findViewById(R.id.img_btn_detail_collect_cancle).getVisibility() == View.VISIBLE);
        tap(R.id.img_btn_detail_collect_cancle);
        waitFor("已从我的收藏中移除");
        assertFalse(CollectStore.getInstance().isCollected("1001"));
    }

    /** The server's comment count shows; the list opens; writing needs a login, then posts. */
    @Test
    public void commentsCountListAndWrite() throws Exception {
        open(0);
        // The count arrives asynchronously; the server's answer for this article is 2.
        AppHost.runUntil(() -> ((TextView) detail.findViewById(R.id.tv_detailed_comment_num)).getText().length() > 0);
        assertEquals("2", ((TextView) detail.findViewById(R.id.tv_detailed_comment_num)).getText().toString());
        tap(R.id.img_btn_commont_viewer);
        Intent list = next();
        assertEquals(CommentActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1001, list.getIntExtra("newsid", 0));
        // Logged out, publishing a comment is refused with the login toast.
        tap(R.id.img_btn_comment_publish);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        AppHost.saveLogin("1"); // as the login screen does; the screen reads the account at the tap
        tap(R.id.img_btn_comment_publish);
        Dialog input = ShadowDialog.getLatestDialog();
        find(input.getWindow().getDecorView(), EditText.class).setText("好新闻");
        // Sends the dialog, waits for the success toast, then checks that the text reached the
        // server.
        find(input.getWindow().getDecorView(), android.widget.Button.class).performClick();
        waitFor("评论成功");
        assertTrue(request("submitComment").contains("好新闻"));
    }

    /** share://qzone shares to QZone with the row's picture; the share button opens the system sheet; copy link fills the clipboard. */
    @Test
    public void shareToQZoneAndCopyLink() throws Exception {
        open(0);
        // The share link goes through the client; QZone's last parameters must carry the article
        // title and the list row's picture.
        link("share://qzone");
        assertEquals("市政府召开常务会议部署重点工作", ShareSDK.getPlatform(QZone.NAME).lastParams.getTitle());
        assertEquals(url("other/img/news.png"), ShareSDK.getPlatform(QZone.NAME).lastParams.getImageUrl()); // the row's picture
        tap(R.id.img_btn_detail_share);
        // The share button starts a chooser; its wrapped intent holds the title followed by the
        // link.
        Intent sheet = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sheet.getStringExtra(Intent.EXTRA_TEXT).startsWith("市政府召开常务会议部署重点工作 http"));
        // Copy link is picked from the more popup and must put the article's share URL on the
        // clipboard.
        popupItem(R.id.popwindow_copy_url);
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/share/1001?site=1"));
    }

    /** The font dialog's first item (小) saves -5 and tells the page; reopened, it marks 小. */
    @Test
    public void fontSizeDialogSavesAndTellsThePage() throws Exception {
        open(0);
        popupItem(R.id.popwindow_fontsize);
        ViewGroup sizes = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.custom_view);
        // The first child of the dialog's custom view is the 小 item.
        sizes.getChildAt(0).performClick();
        assertEquals("javascript:changeFontSize('-5')", shadowOf(page).getLastLoadedUrl());
        assertEquals("-5", CacheManager.get(detail).getAsString("detailFontSize_siteID_1"));
        // The size is saved in two places, the per-site cache entry and the readerMsg preferences,
        // and both must hold -5.
        assertEquals(-5, detail.getSharedPreferences("readerMsg", 0).getInt("contentViewFontSize", 0));
        // Reopening the dialog must mark the saved size.
        popupItem(R.id.popwindow_fontsize);
        sizes = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.custom_view);
        assertEquals(0xFFE33E33, ((TextView) sizes.getChildAt(0)).getCurrentTextColor()); // 小 is marked
    }

    /** The menu's night item switches night mode on. */
    @Test
    public void nightItemSwitchesNightMode() throws Exception {
        open(0);
        popupItem(R.id.popwindow_night);
        assertTrue(ReaderApplication.getInstance().isNightMode);
    }

    /** audio:// reads the article aloud; pause and resume swap; a second audio:// stops it; once read to the end, audio:// reads again. */
    @Test
    public void readAloudStartsPausesAndStops() throws Exception {
        open(0);
        // The first audio link starts reading and shows the audio bar; idling the looper lets the
        // start toast and the title appear.
        link("audio://");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_detail_audio).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("开始播放"));
        assertEquals("市政府召开常务会议部署重点工作",
                ((TextView) detail.findViewById(R.id.news_detail_audio_content)).getText().toString());
        tap(R.id.news_detail_audio_pause);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.news_detail_audio_resume).getVisibility());
        tap(R.id.news_detail_audio_resume);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.news_detail_audio_pause).getVisibility());
        // A second audio link while reading stops it and hides the bar.
        link("audio://");
        assertEquals(View.GONE, detail.findViewById(R.id.ll_detail_audio).getVisibility());

        // A third link starts again; idling lets reading finish, the bar then hides, and a fourth
        // link must show it again.
        link("audio://");
        shadowOf(Looper.getMainLooper()).idle(); // the engine reads to the end
        assertTrue(ShadowToast.showedToast("播放完成"));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_detail_audio).getVisibility());
        link("audio://");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_detail_audio).getVisibility());
    }

    /** A video link plays in the video view, an mp3 in the audio view; landscape hides the bar, back there only leaves full screen; leaving lets the screen sleep. */
    @Test
    public void mediaLinksPlayAndRotate() throws Exception {
        open(0);
        String base = url("other/");
        // The video link shows the video view.
        link("video://" + base + "video/1.mp4");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.video_videoview).getVisibility());
        // Landscape is set both in the passed configuration and in the resources' own, so the
        // screen sees it whichever it reads; the bar must then hide.
        Configuration land = new Configuration(detail.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        detail.getResources().getConfiguration().orientation = Configuration.ORIENTATION_LANDSCAPE;
        detail.onConfigurationChanged(land);
        assertEquals(View.GONE, detail.findViewById(R.id.newsdetail_bar).getVisibility());
        // A full back press, down then up, in full screen must only return to portrait and leave
        // the screen open.
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());
        assertFalse(detail.isFinishing());
        // The wake lock must be released after stop and still after destroy.
        screen.pause().stop();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld()); // the play did not take the resume's lock twice
        screen.destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        open(1);
        // Robolectric's media player needs media info for each data source; this registers the mp3
        // so the audio view can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "audio/1001.mp3"), new ShadowMediaPlayer.MediaInfo());
        link("video://" + base + "audio/1001.mp3");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.video_audioview).getVisibility());
    }

    /** The page's image, related, tag, ad and author links open their screens; follow needs a login; a web link only loads. */
    @Test
    public void pageLinksOpenTheirScreens() throws Exception {
        open(0);
        // A plain web link loads in the page itself and starts no screen.
        link("https://www.example.com/images/tour.html");
        assertEquals("https://www.example.com/images/tour.html", shadowOf(page).getLastLoadedUrl());
        assertEquals(null, next()); // no image viewer
        String img = url("other/img/news.png");
        // An image link opens the viewer, which shows 1/1 with the article title.
        link("image://" + img);
        Activity viewer = AppHost.start(next());
        assertTrue(AppHost.texts(viewer.getWindow().getDecorView()).contains("1/1  市政府召开常务会议部署重点工作"));
        // A related-article link opens another detail screen for the id in its path.
        link("relatedarticle:///1002.do");
        Intent related = next();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), related.getComponent().getClassName());
        assertEquals(1002, related.getIntExtra("news_id", 0));
        // The tag in the path is percent-encoded UTF-8 and must reach search decoded.
        link("articletag:///%E8%BE%BD%E9%98%B3");
        Intent tag = next();
        assertEquals(SearchNewsActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("辽阳", tag.getStringExtra("keyWordsStr"));
        // An ad link passes the rest of the URL as the URL extra.
        link("adv:///" + img);
        assertEquals(img, next().getStringExtra("URL"));
        link("showauthorlist://");
        assertEquals(MyFocusDetaileActivity.class.getName(), next().getComponent().getClassName());
        // Logged out, following the author is refused with the login toast.
        link("relatedauthor://");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Shows the related intent to check that article 1002 loads.
        show(related);
        assertTrue(data().contains("太子河沿岸绿道全线贯通"));

        // Logged in, a fresh screen first asks for the author's follow state.
        AppHost.saveLogin("1");
        open(0);
        AppHost.runUntil(() -> "javascript:changeFollowImg(0)".equals(shadowOf(page).getLastLoadedUrl())); // the follow check's answer comes before the tap's
        // The first tap follows author 7 and the second unfollows.
        link("relatedauthor://");
        waitFor("添加关注成功");
        assertTrue(request("follow").contains("authorID=7"));
        link("relatedauthor://");
        waitFor("取消成功");
    }

    /** The read is kept in the history; page view, share and exit reach the statistics. */
    @Test
    public void historyAndStatistics() throws Exception {
        open(0);
        // The opened article must be first in the read history.
        assertEquals(Integer.valueOf(1001), ReadHistory.getIds(detail).get(0));
        // A share link adds a share statistic before the screen is torn down.
        link("share://wechat");
        // Destroying the screen sends the exit and page-end statistics; both are awaited before
        // the whole request log is checked.
        screen.pause().stop().destroy();
        AppHost.runUntil(() -> server.requests.toString().contains("type=exit")
                && server.requests.toString().contains("event=pageEnd"));
        String sent = server.requests.toString();
        assertTrue(sent, sent.contains("type=view") && sent.contains("type=share") && sent.contains("event=pageStart")
                && sent.contains("event=share"));
    }

    private void open(int row) throws Exception {
        final Activity home = AppHost.startApp(server);
        // Single-element array, so the anonymous callable can store the list it finds.
        final ListView[] list = new ListView[1];
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                list[0] = find(home.findViewById(R.id.container), ListView.class); // the shown column's list, not the drawer's
                return list[0] != null && list[0].getAdapter().getCount() > 1;
            }
        });
        // Header views take list positions, so the row index is shifted past them.
        int pos = row + list[0].getHeaderViewsCount();
        AppHost.clearStarted(home); // the start-up ad's article and any earlier screen's starts: the next one is the row's
        // The click passes the adapter's id for that position, as a real tap would.
        list[0].performItemClick(null, pos, list[0].getAdapter().getItemId(pos));
        show(shadowOf(home).getNextStartedActivity());
    }

    private void show(Intent intent) throws Exception {
        // Counts the collect checks made before this screen exists, so the wait below sees only
        // this screen's two.
        final int checks = collectChecks();
        screen = Robolectric.buildActivity(NewsDetailService.NewsDetailActivity.class, intent).setup();
        detail = screen.get();
        // The first URL the page loaded is kept as the template.
        page = AppHost.articlePage(detail);
        template = shadowOf(page).getLastLoadedUrl();
        AppHost.clearStarted(detail); // the list's start intents
        // Robolectric's WebView does not really load, so page finish and full progress are
        // reported to the clients by hand; the screen's answer to them is what loadedCall keeps.
        shadowOf(page).getWebViewClient().onPageFinished(page, template);
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        loadedCall = shadowOf(page).getLastLoadedUrl();
        // both collect-state checks (create, resume) answered: a late answer would undo a collect tap's result
        AppHost.runUntil(() -> collectChecks() >= checks + 2 && detail.findViewById(R.id.img_btn_detail_collect).isClickable());
        // A short pause and then a wait whose condition is already true give answers still in
        // flight time to arrive before the test goes on.
        Thread.sleep(100);
        AppHost.runUntil(() -> true);
    }

    private int collectChecks() {
        // Locks the request list while counting, since requests may be recorded meanwhile.
        synchronized (server.requests) {
            int n = 0;
            for (String r : server.requests) {
                n += r.startsWith("getCollectState ") ? 1 : 0;
            }
            return n;
        }
    }

    private String data() throws Exception {
        // Reads the data.js the screen writes under its files directory for the template, decoded
        // as UTF-8.
        return new String(Files.readAllBytes(new File(detail.getFilesDir(),
                "FounderReader/localClientTemplate/data.js").toPath()), "UTF-8");
    }

    private void link(String url) {
        // Calls the client as the page would when following a URL; the return value is ignored.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
    }

    private void popupItem(int id) throws Exception {
        // The more button opens a popup, and the item is clicked inside the latest popup window.
        tap(R.id.lldetail_more);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    private void tap(int id) throws Exception {
        AppHost.userTap(detail.findViewById(id));
    }

    private Intent next() {
        // Takes the next recorded start off the queue, or null when there is none.
        return shadowOf(detail).getNextStartedActivity();
    }

    /** Waits until the server got the call, or the toast says the text. */
    private void waitFor(final String what) throws Exception {
        // A toast text matches as soon as that toast is latest; a request name matches once that
        // request is recorded and any toast has shown.
        AppHost.runUntil(() -> what.equals(ShadowToast.getTextOfLatestToast())
                || (request(what).length() > 0 && ShadowToast.getTextOfLatestToast() != null));
    }
}
