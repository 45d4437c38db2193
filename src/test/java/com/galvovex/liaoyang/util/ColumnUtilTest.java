/*
 * Checks how ColumnUtil.openColumn picks a screen and its extras from a column's style number, and
 * that createColumnFragment hands a style-106 column's link to its fragment as the URL argument.
 * setUp starts the app against the server AppHost provides and clears the screens the start
 * opened. After that, each getNextStartedActivity gives only the screen one openColumn call
 * started. The static ReaderApplication.isLogin is set directly to switch between the logged-in
 * and logged-out paths.
 */
package com.galvovex.liaoyang.util;

import android.app.Activity;
import android.content.Intent;

import com.galvovex.liaoyang.AppHost;
import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.bean.Column;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ColumnUtilTest extends AppHost {

    private Activity home;

    @Before
    public void setUp() throws Exception {
        home = AppHost.startApp(server);
        AppHost.clearStarted(home); // the first-run and ad screens the start opened
    }

    /** Each style opens its screen with its extras; the login-gated ones open the login screen while logged out. */
    @Test
    public void eachStyleOpensItsScreen() throws Exception {
        ReaderApplication.isLogin = true;
        assertEquals("http://link/9", open(106).getStringExtra("URL"));
        assertEquals(9, open(201).getIntExtra("thisAttID", 0));
        assertEquals("http://link/9", open(206).getStringExtra("URL"));
        assertEquals("9", open(216).getStringExtra("thisAttID"));
        assertEquals(9, ((Column) open(222).getSerializableExtra("column")).getColumnId());
        assertEquals(2, ((ArrayList<?>) open(301).getSerializableExtra("columns")).size());
        assertEquals(2, ((ArrayList<?>) open(304).getSerializableExtra("columns")).size());
        assertEquals(2, ((ArrayList<?>) open(310).getSerializableExtra("columns")).size());
        assertEquals("308", ((Column) open(308).getSerializableExtra("column")).columnStyle);
        assertEquals("0", open(313).getStringExtra("columnId"));
        assertEquals(4, open(302).getIntExtra("mctype", 0));
        assertEquals(9, ((Column) open(309).getSerializableExtra("column")).getColumnId());
        // Each entry is the style, a space, then the expected simple class name; the assertion
        // rebuilds the same string, so a failure message shows which style went wrong.
        String[] screens = {"102 EpapaerActivity", "106 LinkWebViewActivity", "201 ColumnFragmentActivity",
                "216 NewsDiscoveryDetailActivity", "303 ColumnFragmentActivity", "305 MipcaActivityCapture",
                "306 SettingActivity", "307 FeedBackActivity", "313 SearchNewsActivity", "316 AboutActivity",
                "302 MyMemberCenterActivity", "314 ColumnFragmentActivity", "101 ColumnFragmentActivity"};
        for (String s : screens) {
            // For "305 MipcaActivityCapture", split gives "305", open(305) starts a screen, and
            // screen() cuts its class name down to compare.
            assertEquals(s, s.split(" ")[0] + " " + screen(open(Integer.parseInt(s.split(" ")[0]))));
        }

        ReaderApplication.isLogin = false;
        // These styles must go to the login screen while logged out; 201, checked next, opens its
        // own screen either way.
        for (int style : new int[]{301, 302, 303, 310, 309, 311, 314}) {
            assertEquals(style + " NewLoginActivity", style + " " + screen(open(style)));
        }
        assertEquals("ColumnFragmentActivity", screen(open(201)));
    }

    /** A style-106 column shown as a fragment loads its own link, as when it is opened. */
    @Test
    public void webColumnFragmentLoadsItsLink() {
        Column column = new Column();
        column.setColumnStyle(106);
        column.setLinkUrl("http://link/9");
        assertEquals("http://link/9", ColumnUtil.createColumnFragment(column, null).getArguments().getString("URL"));
    }

    private Intent open(int style) {
        Column column = new Column();
        column.columnId = 9;
        column.setColumnName("栏目" + style);
        column.setColumnStyle(style);
        column.setLinkUrl("http://link/9");
        ColumnUtil.openColumn(home, column, ReaderApplication.getInstance());
        // Robolectric removes the intent it returns, so each open call sees only its own start; if
        // nothing was started this is null, and the caller's getComponent or extra read then
        // fails.
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * A name with no dot is returned whole, since lastIndexOf gives -1 and substring then starts
     * at 0.
     */
    private static String screen(Intent intent) {
        String name = intent.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
