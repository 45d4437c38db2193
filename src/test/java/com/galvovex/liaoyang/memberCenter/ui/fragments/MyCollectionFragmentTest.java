/*
 * Robolectric tests for the collections list opened from the member tab. The first test posts 21
 * collections to the test server's API. It then opens the list for user 1 and pages through it: 20
 * rows first, one more on load more, then back to the first page on a pull-down touch. The second
 * test opens the list for user 2, who has no collections, and checks the empty state.
 * openCollections saves the login, taps the first item of the member tab's first group and returns
 * the list of the screen that opens.
 */
package com.galvovex.liaoyang.memberCenter.ui.fragments;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.galvovex.liaoyang.AppHost;
import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.widget.ListViewOfNews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionFragmentTest extends AppHost {

    /** My collections from the member tab: the first 20, 20 more on load more, and the first page again on pull to refresh. */
    @Test
    public void collectionsPageByTwentyAndRefresh() throws Exception {
        // Adds 21 collections for user 1, one more than the page size of 20, so a second page
        // exists.
        for (int id = 1001; id <= 1021; id++) {
            post("collect", "userId=1&siteId=1&sourceType=0&type=0&newsId=" + id);
        }
        final ListViewOfNews list = openCollections("1");
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The list counts one item beyond its rows: the empty list in the second test has
                // count 1. So 20 rows give 21, and 21 rows give 22.
                return list.getCount() == 21;
            }
        });
        // Child 1 is the first row after the extra item at position 0.
        assertEquals("就业招聘会提供岗位三千个", AppHost.texts(list.getChildAt(1)).get(0));

        list.setSelection(list.getCount() - 1);
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getLastVisiblePosition() == list.getCount() - 1;
            }
        });
        // Load more runs on the scroll-state change to idle, not on setSelection, so the listener
        // is called directly once the last row is visible.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // the list comes to rest on its last row
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getCount() == 22;
            }
        });
        // The second page is requested as pageNo=1; pages start at 0, as the refresh request below
        // shows.
        assertTrue(server.requests.contains("getMyList {siteId=1, type=collect, uid=1, pageNo=1, pageSize=20}"));

        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Scrolls up half the list's height on each check until the first child sits at
                // the top, because a pull only counts as a refresh from the top.
                list.scrollListBy(-list.getHeight() / 2);
                return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() == 0;
            }
        });
        server.requests.clear();
        // The pull is 100 density-independent pixels converted to pixels, for example 100 × 1.5 =
        // 150 px at density 1.5.
        float pull = 100 * list.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // A down, move and up sequence at x 50 drags the list down by the pull distance.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 10 + pull, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 10 + pull, 0));
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getCount() == 21;
            }
        });
        // Only one request may follow the pull: page 0 again, which brings the count back to 21.
        assertEquals("[getMyList {siteId=1, type=collect, uid=1, pageNo=0, pageSize=20}]", server.requests.toString());
    }

    /** A user without collections sees the empty state. */
    @Test
    public void noCollectionsShowTheEmptyState() throws Exception {
        ListViewOfNews list = openCollections("2");
        final TextView empty = (TextView) ((View) list.getParent()).findViewById(R.id.myquiz_prepare_ll);
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("暂无收藏", empty.getText().toString());
        assertTrue(empty.getCompoundDrawables()[1] != null);
        // With no collections, only the extra item remains.
        assertEquals(1, list.getCount());
    }

    private void post(String name, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url("api/" + name)).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The server must accept each post; otherwise the paging counts above would not match.
        assertEquals(200, c.getResponseCode());
    }

    /** Starts the app logged in as the user, opens the member tab and taps 我的收藏; the list on the screen that opens. */
    private ListViewOfNews openCollections(String uid) throws Exception {
        AppHost.saveLogin(uid);
        final Activity home = AppHost.startApp(server);
        AppHost.tapTab(home, 3);
        // A one-element array lets the anonymous Callable store the GridView it finds for use
        // after runUntil returns.
        final GridView[] group = new GridView[1];
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Fragment "4" may not exist or be laid out yet, so a null check keeps the wait
                // going instead of throwing.
                Fragment member = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("4");
                group[0] = member == null ? null : (GridView) member.getView().findViewById(R.id.membercenter_group1);
                return group[0] != null && group[0].getChildCount() > 0;
            }
        });
        AppHost.clearStarted(home);
        // Clicks item 0 of group 1 (我的收藏), then starts the activity from the intent it produced so
        // the list can be read.
        group[0].performItemClick(group[0].getChildAt(0), 0, 0);
        Activity screen = AppHost.start(shadowOf(home).getNextStartedActivity());
        return (ListViewOfNews) screen.findViewById(R.id.newslist_fragment);
    }
}
