package com.galvovex.liaoyang.digital.epaper.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.liaoyang.AppHost;
import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.memberCenter.ui.NewLoginActivity;
import com.galvovex.liaoyang.memberCenter.ui.PersonalInfoActivity;
import com.galvovex.liaoyang.newsdetail.NewsDetailService;
import com.galvovex.liaoyang.util.ColumnUtil;
import com.galvovex.liaoyang.view.dialog.PermissionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import server.NewsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EpaperFragmentTest extends AppHost {
    private FragmentActivity home;

    /** The e-paper tab (and its own screen, style 102) shows the first paper's latest issue in the page viewer. */
    @Test
    public void epaperTabShowsTheLatestIssue() throws Exception {
        openEpaper();
        assertEquals("1/2  第01版：要闻", text(home, R.id.epaper_page));
        assertEquals("20240116", text(home, R.id.main_date));
        assertTrue(server.requests.contains("getPaperLayouts {paperId=1, date=}"));

        ColumnUtil.openColumn(home, ReaderApplication.getInstance().columns.get(1), ReaderApplication.getInstance());
        final FragmentActivity screen = (FragmentActivity) AppHost.start(next());
        AppHost.runUntil(() -> text(screen, R.id.epaper_page).length() > 0);
        assertEquals("1/2  第01版：要闻", text(screen, R.id.epaper_page));
    }

    /** A swipe shows page 2; a tap on its article's area shows the dialog without a subscription, with one opens the article; logged out it opens the login screen, also while the pages reload. */
    @Test
    public void tapOnAPageAreaOpensItsArticle() throws Exception {
        AppHost.saveLogin("2");
        ViewPager pager = openEpaper();
        pager.setCurrentItem(1);
        settle();
        assertEquals("2/2  第02版：综合", text(home, R.id.epaper_page));

        tap(pager, 0.5f, 0.25f);
        AppHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof PermissionDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
        server.grantSubscription("2");
        tap(pager, 0.5f, 0.25f);
        assertOpened(2003, "冬季安全生产检查启动");

        AppHost.start(new Intent(home, PersonalInfoActivity.class)).findViewById(R.id.personal_logout).performClick();
        tap(pager, 0.5f, 0.25f);
        assertEquals(NewLoginActivity.class.getName(), next().getComponent().getClassName());

        // A tap while reloaded pages are still being built (as on a return to the screen) is handled the same.
        final View bar = child("layout").findViewById(R.id.progress_bar);
        ((PaperLayoutFragment) fragment("layout")).loadPaper("");
        AppHost.runUntil(() -> bar.getVisibility() == View.GONE);
        tap(pager, 0.5f, 0.25f);
        assertEquals(NewLoginActivity.class.getName(), next().getComponent().getClassName());
    }

    /** The catalogue shows the date line and each page with its titles; a title tap is checked, then opens the article. */
    @Test
    public void catalogueListsPagesAndOpensATitle() throws Exception {
        AppHost.saveLogin("3");
        openEpaper();
        home.findViewById(R.id.epaper_switch).performClick();
        AppHost.runUntil(() -> catalogueRows() == 3);
        ListView list = (ListView) home.findViewById(R.id.fragment2_lv);
        assertEquals(Arrays.asList("20240116   ", "第01版：要闻", "全市经济运行稳中向好", "城乡居民收入持续增长",
                "第02版：综合", "冬季安全生产检查启动"), AppHost.texts((View) list.getParent().getParent()));

        ListView titles = (ListView) list.getChildAt(1).findViewById(R.id.fragment2_columnitem_LV);
        titles.getChildAt(1).performClick();
        AppHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof PermissionDialog);
        server.grantSubscription("3");
        titles.getChildAt(1).performClick();
        assertOpened(2002, "城乡居民收入持续增长");
    }

    /** A failed load shows the retry view in the page viewer and the catalogue; the catalogue's, once the server answers, shows the issue. */
    @Test
    public void failedLoadShowsRetryInBothViews() throws Exception {
        home = (FragmentActivity) AppHost.startApp(server);
        NewsServer down = NewsServer.start(0);
        down.stop();
        ReaderApplication.getInstance().setBaseUrl("http://127.0.0.1:" + down.port() + "/");
        AppHost.tapTab(home, 1);
        settle();
        final View layoutError = child("layout").findViewById(R.id.epaper_error_view);
        AppHost.runUntil(() -> layoutError.getVisibility() == View.VISIBLE);
        home.findViewById(R.id.epaper_switch).performClick();
        settle();
        final View listError = child("list").findViewById(R.id.epaper_error_view);
        AppHost.runUntil(() -> listError.getVisibility() == View.VISIBLE);

        ReaderApplication.getInstance().setBaseUrl(url(""));
        listError.findViewById(R.id.epaper_error_retry).performClick();
        AppHost.runUntil(() -> catalogueRows() == 3);
        assertEquals(View.GONE, listError.getVisibility());
    }

    private ViewPager openEpaper() throws Exception {
        home = (FragmentActivity) AppHost.startApp(server);
        AppHost.clearStarted(home); // the start-up screens (ad article, first-run pop-up) are not this area's
        AppHost.tapTab(home, 1);
        AppHost.runUntil(() -> {
            ViewGroup pages = (ViewGroup) home.findViewById(R.id.fragment3_fl);
            return pages != null && pages.getChildCount() > 0 && ((ViewPager) pages.getChildAt(0)).getChildCount() > 0;
        });
        return (ViewPager) ((ViewGroup) home.findViewById(R.id.fragment3_fl)).getChildAt(0);
    }

    /** Rows in the catalogue: a header and one per page. */
    private int catalogueRows() {
        ListView list = (ListView) home.findViewById(R.id.fragment2_lv);
        return list == null ? 0 : list.getCount();
    }

    /** The e-paper column's child fragment with this tag. */
    private Fragment fragment(String tag) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof EpaperFragment) {
                return f.getChildFragmentManager().findFragmentByTag(tag);
            }
        }
        throw new AssertionError("no e-paper column");
    }

    private View child(String tag) {
        return fragment(tag).getView();
    }

    /** The next screen started, once there is one. */
    private Intent next() throws Exception {
        final Intent[] next = new Intent[1];
        AppHost.runUntil(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The next screen started is the article's, and it loads that article into its template. */
    private void assertOpened(int newsId, String title) throws Exception {
        Intent next = next();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(newsId, next.getIntExtra("news_id", 0));
        Activity article = AppHost.start(next);
        AppHost.articlePage(article);
        assertTrue(new String(Files.readAllBytes(new File(article.getFilesDir(),
                "FounderReader/localClientTemplate/data.js").toPath()), "UTF-8").contains(title));
    }

    private static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void settle() throws Exception {
        for (int i = 0; i < 5; i++) {
            AppHost.runUntil(() -> true);
            Thread.sleep(100);
        }
    }

    private static void tap(ViewPager pager, float x, float y) {
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, pager.getWidth() * x, pager.getHeight() * y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, pager.getWidth() * x, pager.getHeight() * y, 0));
    }
}
