/*
 * Pairs an int image value with a display name, both set by the single constructor and changeable
 * later through setters; there is no no-argument constructor.
 */
package com.fentarex.cliped.basic.model.entity;

/**
 * @packgename: com.fentarex.cliped.basic.model.entity
 */
public class ShareMode {

  private int imgview;
  private String name;

  public int getImgview() {
    return imgview;
  }

  public void setImgview(int imgview) {
    this.imgview = imgview;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public ShareMode(int imgview, String name) {
    this.imgview = imgview;
    this.name = name;
  }
}
