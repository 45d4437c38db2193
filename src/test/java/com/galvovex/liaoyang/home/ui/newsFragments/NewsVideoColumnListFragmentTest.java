/*
 * Robolectric tests for the video page of the third bottom tab. setUp starts the app and switches
 * tabs. It waits for the pager to hold four pages, moves to the last one and then waits for list
 * rows before any test runs. Both tests read row 2 of that list. The second test prepares
 * ShadowMediaPlayer for the row's video URL so playback, full screen, sharing and pause or resume
 * on tab changes can be checked through the shared VideoPlayerManager player.
 */
package com.galvovex.liaoyang.home.ui.newsFragments;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.liaoyang.AppHost;
import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.activity.FullVideoActivity;
import com.galvovex.liaoyang.newsdetail.DetailVideoActivity;
import com.galvovex.liaoyang.widget.listvideo.VideoPlayerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsVideoColumnListFragmentTest extends AppHost {

    private Activity home;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        home = AppHost.startApp(server);
        AppHost.tapTab(home, 2); // 地方: the video list is its last page
        // The tab's fragment is looked up by its tag "7" in the activity's fragment manager; its
        // view holds the news pager.
        final Fragment local = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("7");
        final ViewPager pager = (ViewPager) local.getView().findViewById(R.id.news_pager);
        // The pager's adapter arrives only after the server's columns load. Calling
        // setCurrentItem(3) before there are four pages would not reach the video page.
        AppHost.runUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        pager.setCurrentItem(3);
        // The video fragment is a child fragment tagged with its class name, so it exists only
        // after the pager has built page 3.
        list = (ListView) local.getChildFragmentManager().findFragmentByTag(NewsVideoColumnListFragment.class.getName())
                .getView().findViewById(R.id.news_list_view);
        // Row index 2 is used throughout, so at least three children must be laid out first.
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() > 2;
            }
        });
        // Drops intents started during setup so each test's getNextStartedActivity sees only its
        // own taps.
        AppHost.clearStarted(home);
    }

    /** The video page shows the server's video rows; a row tap opens the video article; scrolling shows no toast. */
    @Test
    public void videoTabShowsRowsAndOpensTheTappedOne() throws Exception {
        // Row 2's texts in view order: title, duration, source, date, play count and a trailing
        // "0".
        assertEquals(Arrays.asList("一分钟看懂新政策", "01:02", "本台", "2024-01-15", "102次播放", "0"),
                AppHost.texts(list.getChildAt(2)));

        list.getChildAt(2).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3002, next.getIntExtra("news_id", 0));

        // scrolling the list shows the user no toast
        int toasts = ShadowToast.shownToastCount();
        // Scrolls half a row's height; the toast count taken just before must stay the same.
        list.scrollListBy(list.getChildAt(1).getHeight() / 2);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /** Play asks first off Wi-Fi, then plays the row's own video; full screen and share open; leaving its tab pauses it, coming back resumes it. */
    @Test
    public void playFullScreenShareAndLeave() throws Exception {
        String url = url("other/video/3002.mp4");
        // ShadowMediaPlayer only prepares data sources that have been registered. This one is
        // given 62000 ms duration and 0 ms preparation delay, so isPlaying can become true.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(62000, 0));
        View row = list.getChildAt(2);
        row.findViewById(R.id.video_icon).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return VideoPlayerManager.getMediaPlayer().isPlaying();
            }
        });
        // Confirms the shared player was given this row's URL, not another row's.
        assertEquals(DataSource.toDataSource(url), shadowOf(VideoPlayerManager.getMediaPlayer()).getDataSource());

        // the orientation the manifest fixes, which the host does not apply by itself
        home.setRequestedOrientation(home.getPackageManager().getActivityInfo(home.getComponentName(), 0).screenOrientation);
        ViewGroup player = (ViewGroup) list.getChildAt(2).findViewById(R.id.item_video_view);
        ((ViewGroup) player.getChildAt(1)).getChildAt(1).performClick();
        Intent full = shadowOf(home).getNextStartedActivity();
        assertEquals(FullVideoActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(url, full.getStringExtra("video"));

        list.getChildAt(2).findViewById(R.id.video_share_img).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share wraps its intent in a chooser; the wrapped EXTRA_TEXT must mention the news id
        // 3002.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("3002"));

        // Moving to tab 0 must pause the shared player, and returning to tab 2 must resume it.
        AppHost.tapTab(home, 0);
        assertFalse(VideoPlayerManager.getMediaPlayer().isPlaying());
        AppHost.tapTab(home, 2);
        assertTrue(VideoPlayerManager.getMediaPlayer().isPlaying());
    }
}
