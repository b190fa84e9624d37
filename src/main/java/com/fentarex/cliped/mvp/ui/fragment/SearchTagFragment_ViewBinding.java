/*
 * Binds SearchTagFragment's views through ButterKnife and wires the delete icon. The constructor
 * looks up the title row, the delete icon and both DragFlowLayouts by id, and attaches a
 * debouncing click listener to the icon that calls onViewClicked. The icon is also kept in
 * searchDeleteView so that unbind can remove that listener. unbind clears the fragment's four
 * fields, detaches the listener and drops the stored target and view.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;
import com.heaven7.android.dragflowlayout.DragFlowLayout;

public class SearchTagFragment_ViewBinding implements Unbinder {

  private SearchTagFragment target;

  /**
   * Holds the delete icon separately from the fragment field, so the listener can still be removed
   * after the fragment's field is cleared.
   */
  private View searchDeleteView;

  @UiThread
  public SearchTagFragment_ViewBinding(final SearchTagFragment target, View source) {
    this.target = target;

    View view;
    target.llSearchTitle = Utils.findRequiredViewAsType(source, R.id.ll_search_title, "field 'llSearchTitle'", LinearLayout.class);
    // The view is fetched once as a plain View, then cast for the field and reused for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_search_delete, "field 'ivSearchDelete' and method 'onViewClicked'");
    target.ivSearchDelete = Utils.castView(view, R.id.iv_search_delete, "field 'ivSearchDelete'", ImageView.class);
    searchDeleteView = view;
    // DebouncingOnClickListener passes only the first of rapid taps to doClick, so the history is
    // not cleared twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dflSearchTag = Utils.findRequiredViewAsType(source, R.id.dfl_search_tag, "field 'dflSearchTag'", DragFlowLayout.class);
    target.dflSearchTagHot = Utils.findRequiredViewAsType(source, R.id.dfl_search_tag_hot, "field 'dflSearchTagHot'", DragFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTagFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSearchTitle = null;
    target.ivSearchDelete = null;
    target.dflSearchTag = null;
    target.dflSearchTagHot = null;

    // The listener is removed here because it captures the fragment, which would otherwise stay
    // reachable from the view.
    searchDeleteView.setOnClickListener(null);
    searchDeleteView = null;
  }
}
