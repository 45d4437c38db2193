package com.galvovex.liaoyang.home.ui;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.galvovex.liaoyang.AppHost;
import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.ReaderApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.Callable;

import server.NewsServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private NewsServer server;

    @Before
    public void setUp() {
        server = NewsServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** H1: the launcher opens the home screen, whose bottom tabs are the server's 4003 columns. */
    @Test
    public void startShowsTheServersTabColumns() throws Exception {
        Activity home = AppHost.startApp(server);

        GridView tabs = (GridView) home.findViewById(R.id.gv_home_bottom);
        assertEquals(Arrays.asList("要闻", "数字报", "视频", "我的", "服务"), AppHost.texts(tabs));
        assertEquals(View.VISIBLE, home.findViewById(R.id.container).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.layout_error).getVisibility());
    }

    /** H1: a failed answer shows the error view; a tap on it, once the server answers, shows the tabs. */
    @Test
    public void errorViewRetriesUntilTheColumnsShow() throws Exception {
        NewsServer down = NewsServer.start(0);
        down.stop();
        final Activity home = AppHost.startApp(down, false);
        final View error = home.findViewById(R.id.layout_error);
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return error.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, home.findViewById(R.id.container).getVisibility());

        ReaderApplication.getInstance().setBaseUrl("http://127.0.0.1:" + server.port() + "/");
        error.performClick();
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return error.getVisibility() == View.GONE;
            }
        });
        assertEquals(View.VISIBLE, home.findViewById(R.id.container).getVisibility());
        assertEquals(5, ((GridView) home.findViewById(R.id.gv_home_bottom)).getAdapter().getCount());
    }
}
