/*
 * Describes one tag for the heaven7 drag flow layout, which reads the draggable flag through
 * IDraggable.isDraggable.
 */
package com.fentarex.cliped.basic.model.entity;

import com.heaven7.android.dragflowlayout.IDraggable;

public class TagBean implements IDraggable {

  private int tagId;
  private String tagName;
  /**
   * These initial values apply only to the no-argument constructor, giving a tag that can be
   * dragged but is neither group-draggable nor focused, with tagId 0 and tagName null.
   */
  private boolean draggable = true;
  private boolean groupDraggable = false;
  private boolean focus = false;

  public TagBean() {
  }

  /**
   * Overwrites every flag, including the default true for draggable, so callers of this
   * constructor must pass each one explicitly.
   */
  public TagBean(int tagId,String tagName, boolean draggable, boolean groupDraggable, boolean focus) {
    this.tagId = tagId;
    this.tagName = tagName;
    this.draggable = draggable;
    this.groupDraggable = groupDraggable;
    this.focus = focus;
  }

  public int getTagId() {
    return tagId;
  }

  public void setTagId(int tagId) {
    this.tagId = tagId;
  }

  public String getTagName() {
    return tagName;
  }

  public void setTagName(String tagName) {
    this.tagName = tagName;
  }

  public boolean isGroupDraggable() {
    return groupDraggable;
  }

  public void setGroupDraggable(boolean groupDraggable) {
    this.groupDraggable = groupDraggable;
  }

  public boolean isFocus() {
    return focus;
  }

  public void setFocus(boolean focus) {
    this.focus = focus;
  }

  public void setDraggable(boolean draggable) {
    this.draggable = draggable;
  }

  /**
   * Satisfies IDraggable by returning the mutable flag, so calling setDraggable(false) takes
   * effect the next time the layout asks.
   */
  @Override
  public boolean isDraggable() {
    return draggable;
  }
}
