/*
 * Wires NewSplashActivity's fields to views found under a root view. Clicks on three of those
 * views go to the activity's onClick through debouncing listeners. unbind reverses every
 * assignment. The clickable views are also kept in this object so unbind can detach their
 * listeners after the activity's fields are cleared.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;

public class NewSplashActivity_ViewBinding implements Unbinder {
  private NewSplashActivity target;

  private View jumpTimeView;

  private View muteView;

  private View videoContentView;

  @UiThread
  public NewSplashActivity_ViewBinding(NewSplashActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewSplashActivity_ViewBinding(final NewSplashActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type; the description string goes into
    // that error.
    target.relySplash = Utils.findRequiredViewAsType(source, R.id.splash_rely, "field 'relySplash'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_jump_time, "field 'tv_jump_time' and method 'onClick'");
    target.tv_jump_time = Utils.castView(view, R.id.tv_jump_time, "field 'tv_jump_time'", TextView.class);
    // Keeps the raw view here because unbind nulls the activity field before detaching the
    // listener.
    jumpTimeView = view;
    // Debouncing drops a second click that arrives before the first one's frame has passed,
    // including clicks on the other two views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mute, "field 'tv_mute' and method 'onClick'");
    target.tv_mute = Utils.castView(view, R.id.tv_mute, "field 'tv_mute'", TextView.class);
    muteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_content, "field 'video_content' and method 'onClick'");
    target.video_content = Utils.castView(view, R.id.video_content, "field 'video_content'", FrameLayout.class);
    videoContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSplashActivity target = this.target;
    // A second unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relySplash = null;
    target.tv_jump_time = null;
    target.tv_mute = null;
    target.video_content = null;

    // Detaching the listeners drops the anonymous classes that still reference the activity
    // through target.
    jumpTimeView.setOnClickListener(null);
    jumpTimeView = null;
    muteView.setOnClickListener(null);
    muteView = null;
    videoContentView.setOnClickListener(null);
    videoContentView = null;
  }
}
