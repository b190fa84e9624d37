/*
 * Section row that can also report a multi-item type, so a list can mix header rows with ToolBean
 * rows drawn in different layouts.
 */
package com.fentarex.cliped.basic.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionMultiEntity;

public class ToolSectionMultipleBean extends SectionMultiEntity<ToolBean> implements MultiItemEntity {

  public static final int TOOL_NOHEAD = 100;
  public static final int TOOL_DEFAULT = 101;
  /**
   * Set only by the ToolBean constructor; header rows keep 0, which matches neither TOOL_NOHEAD
   * nor TOOL_DEFAULT.
   */
  private int itemType;

  public ToolBean getToolBean() {
    return toolBean;
  }

  public void setToolBean(ToolBean toolBean) {
    this.toolBean = toolBean;
  }

  /**
   * A second reference kept beside the one given to super; setToolBean replaces only this one, so
   * the two can diverge after a set.
   */
  private ToolBean toolBean;


  /**
   * A section header
   *
   * @param isHeader true
   * @param header   header name
   */
  public ToolSectionMultipleBean(boolean isHeader, String header) {
    // Leaves toolBean null and itemType 0, so code that calls getToolBean on a row must check
    // isHeader first.
    super(isHeader, header);
  }

  public ToolSectionMultipleBean(int itemType, ToolBean toolBean) {
    super(toolBean);
    this.itemType = itemType;
    this.toolBean = toolBean;
  }

  @Override
  public int getItemType() {
    return itemType;
  }
}
