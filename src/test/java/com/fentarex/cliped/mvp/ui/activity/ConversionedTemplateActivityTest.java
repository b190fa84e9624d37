package com.fentarex.cliped.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.Screens;
import com.fentarex.cliped.StandInApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The templates a user got for coins: nothing in the app starts this screen, it opens from its own intent. */
@RunWith(RobolectricTestRunner.class)
public class ConversionedTemplateActivityTest {

    @After
    public void closeScreens() {
        new SchoolDetailActivityTest().closeScreens();
    }

    @Test
    public void listsExchangedTemplatesAndOpensOne() {
        Activity main = SchoolDetailActivityTest.startSignedIn("13900000141");
        // the user got template 4 for coins (nothing in the app exchanges: as on another device)
        StandInApp.server.exchanged("13900000141", 4);

        Activity screen = Screens.open(new Intent(main, ConversionedTemplateActivity.class));
        RecyclerView list = screen.findViewById(R.id.list);
        Screens.waitUntil(() -> list.getAdapter().getItemCount() == 1, 30000);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        View item = list.getChildAt(0);
        assertEquals("旅行日记", ((TextView) item.findViewById(R.id.text_title)).getText().toString());

        item.performClick();
        assertEquals("AEDetailActivity", SchoolDetailActivityTest.screen(SchoolDetailActivityTest.started(30000)));
    }
}
