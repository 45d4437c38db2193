package com.galvovex.liaoyang.campaign.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;

import com.galvovex.liaoyang.AppHost;
import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.newsdetail.NewsDetailService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.Callable;

import server.NewsServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SideNewsActivityFragmentTest {

    private NewsServer server;

    @Before
    public void setUp() {
        server = NewsServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** H13: the services tab's activity column lists the server's activities; a row tap opens its detail. */
    @Test
    public void activityColumnListsActivitiesAndOpensTheTappedOne() throws Exception {
        Activity screen = openService(0);
        final ListView list = (ListView) screen.findViewById(R.id.news_list_view);
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() > 3;
            }
        });
        assertEquals(Arrays.asList("“我爱辽阳”摄影大赛", "01-10 09:00开始"), AppHost.texts(list.getChildAt(1)));
        list.getChildAt(2).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6002, next.getIntExtra("news_id", 0));
    }

    /** Starts the app, shows the services tab and opens its cell at the position. */
    private Activity openService(int position) throws Exception {
        Activity home = AppHost.startApp(server);
        GridView tabs = (GridView) home.findViewById(R.id.gv_home_bottom);
        tabs.performItemClick(tabs.getChildAt(4), 4, 4);
        final RecyclerView[] grid = new RecyclerView[1];
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                Fragment services = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("6");
                grid[0] = services == null ? null : (RecyclerView) services.getView();
                return grid[0] != null && grid[0].getChildCount() == 2;
            }
        });
        while (shadowOf(home).getNextStartedActivity() != null) ;
        grid[0].getChildAt(position).performClick();
        return AppHost.start(shadowOf(home).getNextStartedActivity());
    }
}
