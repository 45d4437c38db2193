package com.galvovex.liaoyang.newsdetail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.liaoyang.AppHost;
import com.galvovex.liaoyang.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import server.NewsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    private NewsServer server;
    private Activity detail;
    private WebView page;
    private String template;

    @Before
    public void setUp() {
        server = NewsServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** N1: a row of the home list opens the article; the template gets the server's article. */
    @Test
    public void openFromListShowsTheArticle() throws Exception {
        open(0);
        String data = new String(Files.readAllBytes(new File(detail.getFilesDir(),
                "FounderReader/localClientTemplate/data.js").toPath()), "UTF-8");
        assertTrue(data.contains("市政府召开常务会议部署重点工作"));
        assertTrue(template.endsWith("/FounderReader/localClientTemplate/content_template.html"));
        for (String name : new String[]{"content_template", "blog", "bloke", "food_template",
                "content_template_gift", "charityPage", "qaPage", "wx"}) {
            assertTrue(name, new File(template.substring(7).replace("content_template", name)).isFile());
        }
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_detail_bottom).getVisibility());
    }

    private void open(int row) throws Exception {
        final Activity home = AppHost.startApp(server);
        final ListView[] list = new ListView[1];
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                list[0] = find(home.getWindow().getDecorView(), ListView.class);
                return list[0] != null && list[0].getAdapter().getCount() > 1;
            }
        });
        int pos = row + list[0].getHeaderViewsCount();
        list[0].performItemClick(null, pos, list[0].getAdapter().getItemId(pos));
        Intent next = shadowOf(home).getNextStartedActivity();
        start(next);
    }

    private void start(Intent intent) throws Exception {
        detail = AppHost.start(intent);
        page = find(detail.findViewById(R.id.layout_newdetail), WebView.class);
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                String url = shadowOf(page).getLastLoadedUrl();
                return url != null && url.endsWith(".html");
            }
        });
        template = shadowOf(page).getLastLoadedUrl();
        shadowOf(page).getWebViewClient().onPageFinished(page, template);
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return (T) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
