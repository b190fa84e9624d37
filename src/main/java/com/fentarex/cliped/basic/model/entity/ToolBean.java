/*
 * Plain data for one tool entry, keeping separate sort orders and ...YmId values for Android and
 * iOS alongside a link, image, name and several int codes. No field has an initializer, so any int
 * that is never set reads 0 and any String reads null. Every value is stored exactly as given,
 * with no range or consistency checks.
 */
package com.fentarex.cliped.basic.model.entity;

public class ToolBean {

  /**
   * The Android and iOS orderings are independent; nothing in this class sorts by either, so
   * whichever list is built must apply the one for its platform.
   */
  private int androidSort;
  private String androidYmId;
  private int iosSort;
  private String iosYmId;
  private String jumpLink;
  /**
   * toolClassify, toolStatus and toolType are int codes whose allowed values are not checked here;
   * an unset one reads 0.
   */
  private int toolClassify;
  private int toolId;
  private String toolImg;
  private String toolName;
  private int toolStatus;
  private int toolType;
  /**
   * Held per tool rather than computed, so it stays whatever the caller last set, and 0 if nothing
   * did.
   */
  private int toolGridType;
  /**
   * Also stored rather than derived, so after tools are reordered it keeps its old value until
   * setListPosition is called again.
   */
  private int listPosition;

  public int getListPosition() {
    return listPosition;
  }

  public void setListPosition(int listPosition) {
    this.listPosition = listPosition;
  }

  public int getToolGridType() {
    return toolGridType;
  }

  public void setToolGridType(int toolGridType) {
    this.toolGridType = toolGridType;
  }


  public int getAndroidSort() {
    return androidSort;
  }

  public void setAndroidSort(int androidSort) {
    this.androidSort = androidSort;
  }

  public String getAndroidYmId() {
    return androidYmId;
  }

  public void setAndroidYmId(String androidYmId) {
    this.androidYmId = androidYmId;
  }

  public int getIosSort() {
    return iosSort;
  }

  public void setIosSort(int iosSort) {
    this.iosSort = iosSort;
  }

  public String getIosYmId() {
    return iosYmId;
  }

  public void setIosYmId(String iosYmId) {
    this.iosYmId = iosYmId;
  }

  public String getJumpLink() {
    return jumpLink;
  }

  public void setJumpLink(String jumpLink) {
    this.jumpLink = jumpLink;
  }

  public int getToolClassify() {
    return toolClassify;
  }

  public void setToolClassify(int toolClassify) {
    this.toolClassify = toolClassify;
  }

  public int getToolId() {
    return toolId;
  }

  public void setToolId(int toolId) {
    this.toolId = toolId;
  }

  public String getToolImg() {
    return toolImg;
  }

  public void setToolImg(String toolImg) {
    this.toolImg = toolImg;
  }

  public String getToolName() {
    return toolName;
  }

  public void setToolName(String toolName) {
    this.toolName = toolName;
  }

  public int getToolStatus() {
    return toolStatus;
  }

  public void setToolStatus(int toolStatus) {
    this.toolStatus = toolStatus;
  }

  public int getToolType() {
    return toolType;
  }

  public void setToolType(int toolType) {
    this.toolType = toolType;
  }
}
