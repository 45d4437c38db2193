/*
 * Robolectric test that starts the app against the test server and reads the texts of the services
 * grid. It then taps the second cell and checks the intent that starts ColumnFragmentActivity.
 */
package com.galvovex.liaoyang.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.galvovex.liaoyang.AppHost;
import com.galvovex.liaoyang.bean.Column;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeServiceFragmentTest extends AppHost {

    /** The services tab shows the server's service cells; a tap opens that service's column. */
    @Test
    public void servicesTabShowsCellsAndOpensTheTappedService() throws Exception {
        Activity home = AppHost.startApp(server);
        RecyclerView grid = AppHost.services(home);
        assertEquals(Arrays.asList("活动", "直播"), AppHost.texts(grid));

        // Empties the started-intent queue, so getNextStartedActivity below returns the intent the
        // tap produces rather than one left from startup.
        AppHost.clearStarted(home);
        grid.getChildAt(1).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ColumnFragmentActivity.class.getName(), next.getComponent().getClassName());
        // The "column" extra is cast to Column, so the tapped cell must pass a Serializable
        // Column; 204 is the style index the server data gives the second service.
        assertEquals(204, ((Column) next.getSerializableExtra("column")).getColumnStyleIndex());
    }
}
