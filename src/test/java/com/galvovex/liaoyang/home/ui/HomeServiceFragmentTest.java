package com.galvovex.liaoyang.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.galvovex.liaoyang.AppHost;
import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.bean.Column;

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
public class HomeServiceFragmentTest {

    private NewsServer server;

    @Before
    public void setUp() {
        server = NewsServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** H15: the services tab shows the server's service cells; a tap opens that service's column. */
    @Test
    public void servicesTabShowsCellsAndOpensTheTappedService() throws Exception {
        Activity home = AppHost.startApp(server);
        GridView tabs = (GridView) home.findViewById(R.id.gv_home_bottom);
        tabs.performItemClick(tabs.getChildAt(4), 4, 4);
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return true;
            }
        });
        final RecyclerView grid = (RecyclerView) ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("6").getView();
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getChildCount() == 2;
            }
        });
        assertEquals(Arrays.asList("活动", "直播"), AppHost.texts(grid));

        while (shadowOf(home).getNextStartedActivity() != null) ;
        grid.getChildAt(1).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ColumnFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(204, ((Column) next.getSerializableExtra("column")).getColumnStyleIndex());
    }
}
