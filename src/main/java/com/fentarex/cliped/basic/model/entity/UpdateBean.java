/*
 * Update check result like UpdateAppBean plus a popUp code, made Serializable so it can be passed
 * wherever Java serialization is used. All values are stored as given with no checks, ints
 * defaulting to 0 and Strings to null.
 */
package com.fentarex.cliped.basic.model.entity;

import java.io.Serializable;

/**
 * @packgename: com.fentarex.cliped.basic.model.entity
 */
public class UpdateBean implements Serializable {

  private int updateStatus;
  private int newStatus;
  private String versionCode;
  private String packageLink;
  private String updateMsg;
  /**
   * An int code rather than a boolean; its meaning is left to the caller, and a value that is
   * never set reads 0.
   */
  private int popUp;

  public int getUpdateStatus() {
    return updateStatus;
  }

  public int getNewStatus() {
    return newStatus;
  }

  public String getVersionCode() {
    return versionCode;
  }

  public String getPackageLink() {
    return packageLink;
  }

  public String getUpdateMsg() {
    return updateMsg;
  }

  public int getPopUp() {
    return popUp;
  }

  public void setUpdateStatus(int updateStatus) {
    this.updateStatus = updateStatus;
  }

  public void setNewStatus(int newStatus) {
    this.newStatus = newStatus;
  }

  public void setVersionCode(String versionCode) {
    this.versionCode = versionCode;
  }

  public void setPackageLink(String packageLink) {
    this.packageLink = packageLink;
  }

  public void setUpdateMsg(String updateMsg) {
    this.updateMsg = updateMsg;
  }

  public void setPopUp(int popUp) {
    this.popUp = popUp;
  }
}
