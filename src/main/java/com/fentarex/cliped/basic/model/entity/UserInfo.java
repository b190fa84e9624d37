/*
 * Groups four per-user sections into one Serializable object. Java serialization of a UserInfo
 * throws NotSerializableException if any non-null section's type is not Serializable;
 * UserBalanceBean is.
 */
package com.fentarex.cliped.basic.model.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {


  /**
   * Each section is independent and may be null; callers must check before dereferencing, since
   * nothing here fills them in.
   */
  private BaseBean base;
  private BindBean bind;
  private DouyinDataBean douyinData;
  private UserBalanceBean userBalance;

  public BaseBean getBase() {
    return base;
  }

  public void setBase(BaseBean base) {
    this.base = base;
  }

  public DouyinDataBean getDouyinData() {
    return douyinData;
  }

  public void setDouyinData(DouyinDataBean douyinData) {
    this.douyinData = douyinData;
  }

  public BindBean getBind() {
    return bind;
  }

  public void setBind(BindBean bind) {
    this.bind = bind;
  }

  public UserBalanceBean getUserBalance() {
    return userBalance;
  }

  public void setUserBalance(UserBalanceBean userBalance) {
    this.userBalance = userBalance;
  }

  /**
   * Prints douyinData before bind, unlike the field order, and each section appears via its own
   * toString or as null.
   */
  @Override
  public String toString() {
    return "UserInfo{"
        + "base="
        + base
        + ", douyinData="
        + douyinData
        + ", bind="
        + bind
        + ", userBalance="
        + userBalance
        + '}';
  }
}
