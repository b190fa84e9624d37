/*
 * Test helpers that drive the app's screens under Robolectric. texts and describe turn a window's
 * visible text into a list for printing and assertions. waitUntil and runUntil pump the main
 * looper until a condition holds or a wall-clock deadline passes. next and open turn a started
 * intent into a created, visible activity. Each helper runs posted work by idling the one main
 * looper through its shadow, so work posted from the test thread runs only when one of these calls
 * idles it.
 */
package com.fentarex.cliped;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the app as a person would: opens screens, reads what they show, waits for the next one. */
public final class Screens {
    private Screens() {
    }

    /** The texts a person sees under this view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /**
     * The walk is depth-first, parent before children, so texts come out in child-index order. An
     * invisible or gone view prunes its whole subtree. Empty TextViews are skipped, and so are
     * empty buttons and edit fields, since they are TextViews too.
     */
    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * The activity's simple class name comes first, so a printed line reads like "MainActivity
     * [...]" followed by the screen's visible texts.
     */
    public static String describe(Activity activity) {
        return activity.getClass().getSimpleName() + " " + texts(activity.getWindow().getDecorView());
    }

    public static String describe(Dialog dialog) {
        return "dialog " + texts(dialog.getWindow().getDecorView());
    }

    /** Runs the main looper until the condition holds, letting background work (network) finish. */
    public static void waitUntil(BooleanSupplier condition, long millis) {
        // The deadline is wall-clock time rather than the looper's clock, because answers from the
        // network come back on real background threads. A condition that already holds returns at
        // once, even when millis is 0.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // On timeout the error carries the latest toast and at most the last eight log
                // lines at WARN or above, leaving out the WindowOnBackDispatcher tag. Using max(0,
                // size - 8) keeps subList valid when fewer than eight lines exist.
                List<String> warnings = ShadowLog.getLogs().stream()
                        .filter(log -> log.type >= android.util.Log.WARN && !"WindowOnBackDispatcher".equals(log.tag))
                        .map(log -> log.tag + ": " + log.msg + (log.throwable == null ? "" : " " + log.throwable)).toList();
                throw new AssertionError("timed out; last toast " + ShadowToast.getTextOfLatestToast() + "; last warnings "
                        + warnings.subList(Math.max(0, warnings.size() - 8), warnings.size()));
            }
            // idle runs only tasks already due, without moving the looper's clock. The 20 ms sleep
            // gives background threads time to post their results before the next poll.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Like waitUntil, letting the main looper's clock run on meanwhile (delayed posts, animations). */
    public static void runUntil(BooleanSupplier condition, long millis) {
        waitUntil(() -> {
            // Each poll moves the paused looper clock on by 50 ms. A post delayed by 500 ms
            // therefore runs after about ten polls, however much real time they take.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return condition.getAsBoolean();
        }, millis);
    }

    /** Waits for the next screen the activity starts, and opens it. */
    public static Activity next(Activity from, long millis) {
        Intent[] started = new Intent[1];
        waitUntil(() -> {
            // Intents with no component (the permission prompt) are the system's, not the app's screens.
            do {
                // Each poll drains the activity's queue of started intents and throws away those
                // with no component, so one poll can use up several entries. The last non-null
                // intent is kept in the one-element array for open.
                started[0] = shadowOf(from).getNextStartedActivity();
            } while (started[0] != null && started[0].getComponent() == null);
            return started[0] != null;
        }, millis);
        return open(started[0]);
    }

    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            // The activity class is loaded from the intent's component name. setup runs the
            // activity through to visible, and the idle after it runs what the screen posted on
            // start.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
