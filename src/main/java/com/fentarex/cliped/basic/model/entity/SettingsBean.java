/*
 * Holds a flat set of remote settings, all kept as Strings and exposed through plain getter/setter
 * pairs with no parsing, validation or range checks, so every caller converts switches,
 * frequencies and ratios itself. It implements MultiItemEntity so an instance can be a row in a
 * BaseRecyclerViewAdapterHelper multi-type list, where getItemType reports the fixed type 1. It
 * implements Serializable so it can be handed wherever Java serialization is used. Only shareMsg
 * starts with a value; every other field stays null until its setter, or a field-based mapper,
 * fills it.
 */
package com.fentarex.cliped.basic.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * @packgename: com.fentarex.cliped.basic.model.entity
 */
public class SettingsBean implements MultiItemEntity, Serializable {

  private String qq;
  private String kefu;
  private String shareTitle;
  /**
   * The only field with an initial value, so getShareMsg returns this text rather than null when
   * nothing overwrites it; a later setShareMsg(null) still replaces it with null.
   */
  private String shareMsg = "抖册——短视频制作神器";
  private String shareImg;
  private String shareLink;
  /**
   * Both link values are stored exactly as given; nothing here checks that they are non-null or
   * well formed, so code that opens them must handle both cases.
   */
  private String douyinUrl;
  private String kuaishouUrl;
  /**
   * Switch-like values are Strings rather than booleans, so whatever token the source sends is
   * kept verbatim and each caller decides which text counts as on; null means the value was never
   * set.
   */
  private String androidDouFactory;
  private String androidOfficialSwitch;
  private String officialImg;
  private String myBanner;
  /**
   * The four frequency values are numbers held as text; converting one with Integer.parseInt
   * throws NumberFormatException on null or non-numeric text, so each reader needs a fallback.
   */
  private String largeAdShowFrequency;
  private String largeAdRepeatFrequency;
  private String fallsAdShowFrequency;
  private String fallsAdRepeatFrequency;
  /**
   * Also numeric-looking text with no range check, so a negative or empty value is stored and
   * returned unchanged.
   */
  private String pangolinDayShow;
  private String pangolinScore;
  /**
   * Unlike every other field its name starts with an upper-case letter, so anything that maps by
   * field name expects the key LongerSwitch, while the getter and setter expose it as
   * longerSwitch.
   */
  private String LongerSwitch;

  /**
   * The switches below come in general/vip pairs for the same feature; nothing in this class picks
   * between a pair, so the caller must choose the field that matches the user's membership.
   */
  private String generalScoreExchangeVipSwitch;
  private String vipScoreExchangeVipSwitch;
  private String generalScoreExchangeVideoSwitch;
  private String vipScoreExchangeVideoSwitch;
  private String generalScoreExchangeBusinessSwitch;
  private String vipScoreExchangeBusinessSwitch;
  private String generalSignInSwitch;
  private String vipSignInSwitch;
  /**
   * Ratios are kept as text with no bound, so a value below 0 or above 1 passes through untouched;
   * a caller that parses it with Double.parseDouble must guard against null and malformed input.
   */
  private String generalReturnMoneyRatio;
  private String vipReturnMoneyRatio;
  private String generalPangolinScoreSwitch;
  private String vipPangolinScoreSwitch;
  private String generalPangolinOpenSwitch;
  private String vipPangolinOpenSwitch;
  private String generalPangolinLargeSwitch;
  private String vipPangolinLargeSwitch;
  private String generalPangolinFallsSwitch;
  private String vipPangolinFallsSwitch;
  private String generalShareScoreSwitch;
  private String vipShareScoreSwitch;
  /**
   * The Lottie values, makeImg and comment are kept only as text references; loading, caching or
   * checking what they point to is left to the reader.
   */
  private String shareLottie;
  private String collectLottie;   //收藏
  private String makeSameLottie;  //去拍同款



  private String adLottie;     //广告
  private String comment;
  private String makeImg;
  /**
   * Another rate held as text, subject to the same parse-and-fallback rule as the frequency
   * fields.
   */
  private String makeButtonRate;

  public String getMakeButtonRate() {
    return makeButtonRate;
  }

  public void setMakeButtonRate(String makeButtonRate) {
    this.makeButtonRate = makeButtonRate;
  }

  public String getCollectLottie() {
    return collectLottie;
  }

  public void setCollectLottie(String collectLottie) {
    this.collectLottie = collectLottie;
  }

  public String getShareLottie() {
    return shareLottie;
  }

  public void setShareLottie(String shareLottie) {
    this.shareLottie = shareLottie;
  }

  public String getMakeSameLottie() {
    return makeSameLottie;
  }

  public void setMakeSameLottie(String makeSameLottie) {
    this.makeSameLottie = makeSameLottie;
  }

  public String getAdLottie() {
    return adLottie;
  }

  public void setAdLottie(String adLottie) {
    this.adLottie = adLottie;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public String getMakeImg() {
    return makeImg;
  }

  public void setMakeImg(String makeImg) {
    this.makeImg = makeImg;
  }

  public String getMyBanner() {
    return myBanner;
  }

  public String getKefu() {
    return kefu;
  }

  public String getQq() {
    return qq;
  }

  public void setShareTitle(String shareTitle) {
    this.shareTitle = shareTitle;
  }

  public String getShareTitle() {
    return shareTitle;
  }

  public String getShareMsg() {
    return shareMsg;
  }

  public String getShareImg() {
    return shareImg;
  }

  public void setShareLink(String shareLink) {
    this.shareLink = shareLink;
  }

  public String getShareLink() {
    return shareLink;
  }

  public void setShareMsg(String shareMsg) {
    this.shareMsg = shareMsg;
  }

  public void setShareImg(String shareImg) {
    this.shareImg = shareImg;
  }

  public String getDouyinUrl() {
    return douyinUrl;
  }

  public void setDouyinUrl(String douyinUrl) {
    this.douyinUrl = douyinUrl;
  }

  public String getKuaishouUrl() {
    return kuaishouUrl;
  }

  public void setKuaishouUrl(String kuaishouUrl) {
    this.kuaishouUrl = kuaishouUrl;
  }

  public String getAndroidOfficialSwitch() {
    return androidOfficialSwitch;
  }

  public void setAndroidOfficialSwitch(String androidOfficialSwitch) {
    this.androidOfficialSwitch = androidOfficialSwitch;
  }

  public String getOfficialImg() {
    return officialImg;
  }

  public void setOfficialImg(String officialImg) {
    this.officialImg = officialImg;
  }

  public void setKefu(String kefu) {
    this.kefu = kefu;
  }

  public void setQq(String qq) {
    this.qq = qq;
  }

  public void setMyBanner(String myBanner) {
    this.myBanner = myBanner;
  }

  public String getLargeAdShowFrequency() {
    return largeAdShowFrequency;
  }

  public void setLargeAdShowFrequency(String largeAdShowFrequency) {
    this.largeAdShowFrequency = largeAdShowFrequency;
  }

  public String getLargeAdRepeatFrequency() {
    return largeAdRepeatFrequency;
  }

  public void setLargeAdRepeatFrequency(String largeAdRepeatFrequency) {
    this.largeAdRepeatFrequency = largeAdRepeatFrequency;
  }

  public String getFallsAdShowFrequency() {
    return fallsAdShowFrequency;
  }

  public void setFallsAdShowFrequency(String fallsAdShowFrequency) {
    this.fallsAdShowFrequency = fallsAdShowFrequency;
  }

  public String getFallsAdRepeatFrequency() {
    return fallsAdRepeatFrequency;
  }

  public void setFallsAdRepeatFrequency(String fallsAdRepeatFrequency) {
    this.fallsAdRepeatFrequency = fallsAdRepeatFrequency;
  }

  public String getPangolinDayShow() {
    return pangolinDayShow;
  }

  public void setPangolinDayShow(String pangolinDayShow) {
    this.pangolinDayShow = pangolinDayShow;
  }

  public String getPangolinScore() {
    return pangolinScore;
  }

  public void setPangolinScore(String pangolinScore) {
    this.pangolinScore = pangolinScore;
  }

  public String getLongerSwitch() {
    return LongerSwitch;
  }

  /**
   * Assigns without this. because the lower-case parameter name differs from the capitalised
   * field; renaming the parameter to match the field would shadow it and make this line assign the
   * parameter to itself, leaving the field unchanged.
   */
  public void setLongerSwitch(String longerSwitch) {
    LongerSwitch = longerSwitch;
  }

  public String getGeneralScoreExchangeVipSwitch() {
    return generalScoreExchangeVipSwitch;
  }

  public void setGeneralScoreExchangeVipSwitch(String generalScoreExchangeVipSwitch) {
    this.generalScoreExchangeVipSwitch = generalScoreExchangeVipSwitch;
  }

  public String getVipScoreExchangeVipSwitch() {
    return vipScoreExchangeVipSwitch;
  }

  public void setVipScoreExchangeVipSwitch(String vipScoreExchangeVipSwitch) {
    this.vipScoreExchangeVipSwitch = vipScoreExchangeVipSwitch;
  }

  public String getGeneralScoreExchangeVideoSwitch() {
    return generalScoreExchangeVideoSwitch;
  }

  public void setGeneralScoreExchangeVideoSwitch(String generalScoreExchangeVideoSwitch) {
    this.generalScoreExchangeVideoSwitch = generalScoreExchangeVideoSwitch;
  }

  public String getVipScoreExchangeVideoSwitch() {
    return vipScoreExchangeVideoSwitch;
  }

  public void setVipScoreExchangeVideoSwitch(String vipScoreExchangeVideoSwitch) {
    this.vipScoreExchangeVideoSwitch = vipScoreExchangeVideoSwitch;
  }

  public String getGeneralScoreExchangeBusinessSwitch() {
    return generalScoreExchangeBusinessSwitch;
  }

  public void setGeneralScoreExchangeBusinessSwitch(String generalScoreExchangeBusinessSwitch) {
    this.generalScoreExchangeBusinessSwitch = generalScoreExchangeBusinessSwitch;
  }

  public String getVipScoreExchangeBusinessSwitch() {
    return vipScoreExchangeBusinessSwitch;
  }

  public void setVipScoreExchangeBusinessSwitch(String vipScoreExchangeBusinessSwitch) {
    this.vipScoreExchangeBusinessSwitch = vipScoreExchangeBusinessSwitch;
  }

  public String getGeneralSignInSwitch() {
    return generalSignInSwitch;
  }

  public void setGeneralSignInSwitch(String generalSignInSwitch) {
    this.generalSignInSwitch = generalSignInSwitch;
  }

  public String getVipSignInSwitch() {
    return vipSignInSwitch;
  }

  public void setVipSignInSwitch(String vipSignInSwitch) {
    this.vipSignInSwitch = vipSignInSwitch;
  }

  public String getGeneralReturnMoneyRatio() {
    return generalReturnMoneyRatio;
  }

  public void setGeneralReturnMoneyRatio(String generalReturnMoneyRatio) {
    this.generalReturnMoneyRatio = generalReturnMoneyRatio;
  }

  public String getVipReturnMoneyRatio() {
    return vipReturnMoneyRatio;
  }

  public void setVipReturnMoneyRatio(String vipReturnMoneyRatio) {
    this.vipReturnMoneyRatio = vipReturnMoneyRatio;
  }

  public String getGeneralPangolinScoreSwitch() {
    return generalPangolinScoreSwitch;
  }

  public void setGeneralPangolinScoreSwitch(String generalPangolinScoreSwitch) {
    this.generalPangolinScoreSwitch = generalPangolinScoreSwitch;
  }

  public String getVipPangolinScoreSwitch() {
    return vipPangolinScoreSwitch;
  }

  public void setVipPangolinScoreSwitch(String vipPangolinScoreSwitch) {
    this.vipPangolinScoreSwitch = vipPangolinScoreSwitch;
  }

  public String getGeneralPangolinOpenSwitch() {
    return generalPangolinOpenSwitch;
  }

  public void setGeneralPangolinOpenSwitch(String generalPangolinOpenSwitch) {
    this.generalPangolinOpenSwitch = generalPangolinOpenSwitch;
  }

  public String getVipPangolinOpenSwitch() {
    return vipPangolinOpenSwitch;
  }

  public void setVipPangolinOpenSwitch(String vipPangolinOpenSwitch) {
    this.vipPangolinOpenSwitch = vipPangolinOpenSwitch;
  }

  public String getGeneralPangolinLargeSwitch() {
    return generalPangolinLargeSwitch;
  }

  public void setGeneralPangolinLargeSwitch(String generalPangolinLargeSwitch) {
    this.generalPangolinLargeSwitch = generalPangolinLargeSwitch;
  }

  public String getVipPangolinLargeSwitch() {
    return vipPangolinLargeSwitch;
  }

  public void setVipPangolinLargeSwitch(String vipPangolinLargeSwitch) {
    this.vipPangolinLargeSwitch = vipPangolinLargeSwitch;
  }

  public String getGeneralPangolinFallsSwitch() {
    return generalPangolinFallsSwitch;
  }

  public void setGeneralPangolinFallsSwitch(String generalPangolinFallsSwitch) {
    this.generalPangolinFallsSwitch = generalPangolinFallsSwitch;
  }

  public String getVipPangolinFallsSwitch() {
    return vipPangolinFallsSwitch;
  }

  public void setVipPangolinFallsSwitch(String vipPangolinFallsSwitch) {
    this.vipPangolinFallsSwitch = vipPangolinFallsSwitch;
  }

  public String getGeneralShareScoreSwitch() {
    return generalShareScoreSwitch;
  }

  public void setGeneralShareScoreSwitch(String generalShareScoreSwitch) {
    this.generalShareScoreSwitch = generalShareScoreSwitch;
  }

  public String getVipShareScoreSwitch() {
    return vipShareScoreSwitch;
  }

  public void setVipShareScoreSwitch(String vipShareScoreSwitch) {
    this.vipShareScoreSwitch = vipShareScoreSwitch;
  }

  public String getAndroidDouFactory() {
    return androidDouFactory;
  }

  public void setAndroidDouFactory(String androidDouFactory) {
    this.androidDouFactory = androidDouFactory;
  }


  /**
   * Always 1, whatever the field values, so an adapter holding these rows must register its
   * settings layout under type 1; this differs from the 100 and 101 used by
   * ToolSectionMultipleBean.
   */
  @Override
  public int getItemType() {
    return 1;
  }
}
