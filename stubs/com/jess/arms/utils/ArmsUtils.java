// Stand-in for MVPArms 2.5.x (me.jessyan:arms, not served): small helpers for views, messages and the
// app component.
package com.jess.arms.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;

public final class ArmsUtils {
    private ArmsUtils() {
    }

    public static AppComponent obtainAppComponentFromContext(Context context) {
        Context app = context.getApplicationContext();
        if (!(app instanceof App)) throw new IllegalStateException("Application does not implement com.jess.arms.base.App");
        return ((App) app).getAppComponent();
    }

    /** Shows the text on the main thread, over the top activity (or from the application). */
    public static void snackbarText(String text) {
        // This stub shows a Toast, unlike MVPArms, which shows a Snackbar on the top activity
        // through AppManager.
        Activity top = AppManager.getAppManager().getTopActivity();
        Context context = top != null ? top : AppManager.getAppManager().getApplication();
        if (context != null) makeText(context, text);
    }

    public static void makeText(Context context, String text) {
        Runnable show = () -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else new Handler(Looper.getMainLooper()).post(show);
    }

    public static void startActivity(Intent intent) {
        AppManager.getAppManager().startActivity(intent);
    }

    public static void configRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public static String getString(Context context, int id) {
        return context.getResources().getString(id);
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    /** Finishes every live activity. */
    public static void exitApp() {
        // This stub only finishes the activities, unlike MVPArms's app exit, which also kills the
        // process.
        AppManager.getAppManager().killAll();
    }
}
