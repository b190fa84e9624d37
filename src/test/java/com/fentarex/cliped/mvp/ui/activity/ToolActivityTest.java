/*
 * Opens ToolActivity straight from an intent once the app has started. It polls the tool grid
 * until a row with a given label is laid out, then clicks that row. It checks that the click
 * routes to WebViewActivity with a URL built from the test server's H5 base.
 */
package com.fentarex.cliped.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.Screens;
import com.fentarex.cliped.StandInApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older tool chooser (Tool2Fragment took its place): nothing starts it, it opens from its own intent. */
@RunWith(RobolectricTestRunner.class)
public class ToolActivityTest {

    @After
    public void closeScreens() {
        // Shares SchoolDetailActivityTest's teardown, so each test starts without screens left
        // over.
        new SchoolDetailActivityTest().closeScreens();
    }

    @Test
    public void toolsFromServerRouteToTheirPage() {
        // Starting the app also gives the context the ToolActivity intent is built from.
        Activity main = SchoolDetailActivityTest.start();
        Activity tools = Screens.open(new Intent(main, ToolActivity.class));
        RecyclerView grid = tools.findViewById(R.id.rv_grid);
        // A one-element array lets the lambda below record the found row, since captured locals
        // must be effectively final.
        View[] tool = new View[1];
        Screens.waitUntil(() -> {
            // Robolectric does not lay out views unless asked. Measuring at 1080 wide and up to
            // 4000 tall, then laying out, makes the RecyclerView create row views. This runs on
            // every poll because the tool list can arrive after the first pass.
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            grid.layout(0, 0, 1080, 4000);
            for (int i = 0; i < grid.getChildCount(); i++) {
                // Rows without a name view give null and are skipped.
                TextView name = grid.getChildAt(i).findViewById(R.id.item_vip_rights_tv_name);
                // contentEquals compares against any CharSequence, so styled text also matches. If
                // several rows match, the last one wins.
                if (name != null && "在线去水印".contentEquals(name.getText())) tool[0] = grid.getChildAt(i);
            }
            return tool[0] != null;
        }, 30000);

        tool[0].performClick();
        Intent page = SchoolDetailActivityTest.started(5000);
        assertEquals("WebViewActivity", SchoolDetailActivityTest.screen(page));
        // The expected URL follows whatever H5 base the test server reports, plus the tool's path.
        assertEquals(StandInApp.server.h5Url() + "douceH5/watermark", page.getStringExtra("EXTRA_URL"));
    }
}
