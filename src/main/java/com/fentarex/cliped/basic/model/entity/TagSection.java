/*
 * Row for a section list in BaseRecyclerViewAdapterHelper: a content row carries a whole List of
 * TagBean, a header row carries a title plus an isDesc flag.
 */
package com.fentarex.cliped.basic.model.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

public class TagSection extends SectionEntity<List<TagBean>> {

  private boolean isDesc;

  public boolean isDesc() {
    return isDesc;
  }

  public void setDesc(boolean desc) {
    isDesc = desc;
  }

  /**
   * Content rows never set isDesc here, so it reads false unless setDesc is called afterwards.
   */
  public TagSection(List<TagBean> list) {
    super(list);
  }

  public TagSection(boolean isHeader, String header,boolean isDesc) {
    super(isHeader, header);
    this.isDesc = isDesc;
  }
}
