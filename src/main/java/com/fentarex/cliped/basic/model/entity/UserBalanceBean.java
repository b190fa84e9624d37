/*
 * Holds a user's integer score and three money amounts; it is Serializable, so it can be nested in
 * UserInfo.
 */
package com.fentarex.cliped.basic.model.entity;

import java.io.Serializable;

public class UserBalanceBean implements Serializable {

  private int userScore;
  /**
   * Money is held as double, so sums are inexact in binary: 0.1 + 0.2 gives 0.30000000000000004,
   * and callers showing or comparing amounts should round first.
   */
  private double userMoney;
  private double canDeposit;
  private double uncanDeposit;

  public int getUserScore() {
    return userScore;
  }

  public void setUserScore(int userScore) {
    this.userScore = userScore;
  }

  public double getUserMoney() {
    return userMoney;
  }

  public void setUserMoney(double userMoney) {
    this.userMoney = userMoney;
  }

  public double getCanDeposit() {
    return canDeposit;
  }

  public void setCanDeposit(double canDeposit) {
    this.canDeposit = canDeposit;
  }

  public double getUncanDeposit() {
    return uncanDeposit;
  }

  public void setUncanDeposit(double uncanDeposit) {
    this.uncanDeposit = uncanDeposit;
  }

  /**
   * Builds a debug string from all four fields in declaration order; doubles print in Java's
   * default form, so 5.0 appears as 5.0 rather than a currency string.
   */
  @Override
  public String toString() {
    return "UserBalanceBean{"
        + "userScore="
        + userScore
        + ", userMoney="
        + userMoney
        + ", canDeposit="
        + canDeposit
        + ", uncanDeposit="
        + uncanDeposit
        + '}';
  }
}
