package com.fentarex.cliped.mvp.ui.fragment;

import com.fentarex.cliped.mvp.ui.activity.MainActivity;
import com.fentarex.cliped.mvp.ui.activity.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbeT5b {
    @Test
    public void probe() throws Exception {
        MainActivity main = MainScreen.open();
        MainScreen.tab(main, 1);
        MainScreen.settle(3000);
        TempleteSubFragment f = TemplatesTabTest.page(main, 0);
        System.out.println("Q state=" + f.mRefresh.getState() + " n=" + f.adapter.getData().size());
        System.out.println("Q1a " + f.mRefresh.autoRefresh(0) + " " + f.mRefresh.getState() + " vis=" + f.mRefresh.isShown() + " att=" + f.mRefresh.isAttachedToWindow());
        for (int i = 0; i < 10; i++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); System.out.println("Q1b " + f.mRefresh.getState()); }
        MainScreen.settle(2000);
        System.out.println("Q2 state=" + f.mRefresh.getState() + " n=" + f.adapter.getData().size());
        MainScreen.passGuide(main);
        MainScreen.tab(main, 0);
        MainScreen.settle(2000);
        androidx.recyclerview.widget.RecyclerView list = main.findViewById(com.fentarex.cliped.R.id.list);
        System.out.println("Q3 home children=" + list.getChildCount() + " adapter=" + (list.getAdapter() == null ? -1 : list.getAdapter().getItemCount()));
        System.out.println("Q4 " + MainScreen.texts(list));
    }
}
