/*
 * Holds one update check result: two int status codes, the version as text, a package link and a
 * message, all stored as given. It has the same first five fields as UpdateBean but no popUp and
 * is not Serializable. Because versionCode is a String, comparing versions as text orders "10"
 * before "9", so numeric comparison needs parsing first.
 */
package com.fentarex.cliped.basic.model.entity;

/**
 * @packgename: com.fentarex.cliped.basic.model.entity
 */
public class UpdateAppBean  {

  private int updateStatus;
  private int newStatus;
  private String versionCode;
  private String packageLink;
  private String updateMsg;

  public int getUpdateStatus() {
    return updateStatus;
  }

  public void setUpdateStatus(int updateStatus) {
    this.updateStatus = updateStatus;
  }

  public int getNewStatus() {
    return newStatus;
  }

  public void setNewStatus(int newStatus) {
    this.newStatus = newStatus;
  }

  public String getVersionCode() {
    return versionCode;
  }

  public void setVersionCode(String versionCode) {
    this.versionCode = versionCode;
  }

  public String getPackageLink() {
    return packageLink;
  }

  public void setPackageLink(String packageLink) {
    this.packageLink = packageLink;
  }

  public String getUpdateMsg() {
    return updateMsg;
  }

  public void setUpdateMsg(String updateMsg) {
    this.updateMsg = updateMsg;
  }

}
