/*
 * Opens the services tab at its live column and checks the first two notices the server lists.
 * Each row should show its title, its kind of live and its start time.
 */
package com.galvovex.liaoyang.discovery.ui;

import android.app.Activity;
import android.widget.ListView;

import com.galvovex.liaoyang.AppHost;
import com.galvovex.liaoyang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NewsDiscoveryFragmentTest extends AppHost {

    /** The services tab's live column lists the server's live notices: title, start time, video or text live. */
    @Test
    public void liveColumnListsTheLiveNotices() throws Exception {
        Activity screen = openService(1);
        final ListView list = (ListView) screen.findViewById(R.id.news_list_view);
        // Waits for more than two children, so rows 1 and 2 exist. Row 0 is not checked.
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() > 2;
            }
        });
        // The video notice is labelled 视频直播 and the text notice 图文直播. Each shows its start as
        // month-day and time.
        assertEquals(Arrays.asList("直播：全市经济工作会议", "视频直播", "01-16 09:00"), AppHost.texts(list.getChildAt(1)));
        assertEquals(Arrays.asList("图文直播：冰雪节开幕式", "图文直播", "01-20 10:00"), AppHost.texts(list.getChildAt(2)));
    }
}
