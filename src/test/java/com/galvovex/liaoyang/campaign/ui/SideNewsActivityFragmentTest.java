/*
 * Checks the services tab's activity column on the app's news server. The test waits for the list
 * rows, compares the texts of rows 1 to 3, then taps row 2. It follows the started intent into the
 * article screen and checks that the screen loads its template without the error view.
 */
package com.galvovex.liaoyang.campaign.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galvovex.liaoyang.AppHost;
import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.newsdetail.NewsDetailService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SideNewsActivityFragmentTest extends AppHost {

    /** The services tab's activity column lists the server's activities; a row tap opens its detail article. */
    @Test
    public void activityColumnListsActivitiesAndOpensTheTappedOne() throws Exception {
        Activity screen = openService(0);
        final ListView list = (ListView) screen.findViewById(R.id.news_list_view);
        // Polls until the list has more than three children, so rows 1 to 3 exist before they are
        // read. Row 0 is not checked.
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() > 3;
            }
        });
        assertEquals(Arrays.asList("“我爱辽阳”摄影大赛", "01-10 09:00开始"), AppHost.texts(list.getChildAt(1)));
        // a start given as a date alone shows that date; no start given shows none
        assertEquals(Arrays.asList("新春亲子书法活动", "02-01开始"), AppHost.texts(list.getChildAt(2)));
        // This row shows only its title because the activity has no start.
        assertEquals(Arrays.asList("环城健步走"), AppHost.texts(list.getChildAt(3)));
        // Tapping row 2 only queues an intent on the shadow activity. The test reads that intent
        // next and starts the screen itself with AppHost.start.
        list.getChildAt(2).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        // 6002 is the id the server gives the tapped activity. The row passes it on as the news_id
        // extra.
        assertEquals(6002, next.getIntExtra("news_id", 0));
        final Activity detail = AppHost.start(next);
        assertTrue(shadowOf(AppHost.articlePage(detail)).getLastLoadedUrl().endsWith("content_template.html"));
        assertEquals(View.GONE, detail.findViewById(R.id.layout_error).getVisibility());
    }
}
