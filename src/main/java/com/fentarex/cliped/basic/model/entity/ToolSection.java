/*
 * Section-list row that holds either a single ToolBean as content or a header title, built through
 * the matching SectionEntity constructor.
 */
package com.fentarex.cliped.basic.model.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ToolSection extends SectionEntity<ToolBean> {
  public ToolSection(ToolBean toolBean) {
    super(toolBean);
  }

  public ToolSection(boolean isHeader, String header) {
    super(isHeader, header);
  }
}
