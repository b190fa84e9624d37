/*
 * Connects SoundToTextActivity's view fields to the views with the matching ids and clears them
 * again on unbind. Each field is looked up in the given source view, and the lookup fails if an id
 * is missing or the view has the wrong type.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;
import com.fentarex.cliped.widge.RulerTime;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SoundToTextActivity_ViewBinding implements Unbinder {
  private SoundToTextActivity target;

  @UiThread
  public SoundToTextActivity_ViewBinding(SoundToTextActivity target) {
    // Uses the window's decor view as the source, so the lookup searches the activity's whole
    // inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoundToTextActivity_ViewBinding(SoundToTextActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field description if the id is not found or
    // the view cannot be cast to the requested class.
    target.ruler = Utils.findRequiredViewAsType(source, R.id.view6, "field 'ruler'", RulerTime.class);
    target.text_content = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'text_content'", FrameLayout.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.mySeekBar, "field 'seekBar'", SeekBar.class);
    target.seekbar_layout = Utils.findRequiredViewAsType(source, R.id.seekbar_layout, "field 'seekbar_layout'", ViewGroup.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoundToTextActivity target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fields are set to null so the activity no longer holds its views after unbinding.
    target.ruler = null;
    target.text_content = null;
    target.scroll_view = null;
    target.seekBar = null;
    target.seekbar_layout = null;
    target.button = null;
    target.topbar = null;
  }
}
