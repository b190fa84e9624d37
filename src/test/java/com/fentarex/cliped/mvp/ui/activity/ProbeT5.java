package com.fentarex.cliped.mvp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbeT5 {
    static void dump(View v, String pad, int depth) {
        String id = "";
        try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { }
        System.out.println(pad + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight()
                + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (depth > 14) return;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), pad + " ", depth + 1);
    }

    @Test
    public void probe() throws Exception {
        MainActivity main = MainScreen.open();
        MainScreen.settle(2000);
        MainScreen.tab(main, 1);
        MainScreen.settle(2000);
        MainScreen.tab(main, 4);
        MainScreen.settle(2000);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            System.out.println("FRAG " + f.getClass().getSimpleName());
            if (f.getView() != null) dump(f.getView(), "", 0);
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                System.out.println(" CHILD " + c.getClass().getSimpleName() + " " + c.isAdded());
            }
        }
    }
}
