/*
 * Working state for one video clip: its path, the chosen cut start and length, the total duration,
 * a thumbnail, a thumbnail cache, a list of Strings and an output value. It is not Serializable
 * and holds a Bitmap. The setters keep the references they are given and nothing relates the
 * fields to each other, so callers must keep them consistent.
 */
package com.fentarex.cliped.basic.model.entity;

import android.graphics.Bitmap;

import com.fentarex.cliped.utils.BitmapDiskCache;

import java.util.ArrayList;

public class VideoMode {

  private String path;  //路径
  /**
   * Nothing here keeps splitStart + splitLength within duration; with a duration of 10, a start of
   * 8 and a length of 5 reach 13 and are still accepted.
   */
  private float splitStart; //开始截取
  private float splitLength; //截取长度
  /**
   * Held as a strong reference, so the Bitmap's pixels stay in memory for as long as this object
   * is reachable.
   */
  private Bitmap thumb; //缩略图
  private float duration; //总时长
  private BitmapDiskCache memoryDiskCache; //缩略图缓存
  /**
   * setLongs stores the caller's list itself, not a copy, so later changes by either side show
   * through both.
   */
  private ArrayList<String> longs;
  private String createVideo;

  public String getCreateVideo() {
    return createVideo;
  }

  public void setCreateVideo(String createVideo) {
    this.createVideo = createVideo;
  }

  public ArrayList<String> getLongs() {
    return longs;
  }

  public void setLongs(ArrayList<String> longs) {
    this.longs = longs;
  }

  public BitmapDiskCache getMemoryDiskCache() {
    return memoryDiskCache;
  }

  public void setMemoryDiskCache(BitmapDiskCache memoryDiskCache) {
    this.memoryDiskCache = memoryDiskCache;
  }

  public float getDuration() {
    return duration;
  }

  public void setDuration(float duration) {
    this.duration = duration;
  }

  public float getSplitStart() {
    return splitStart;
  }

  public void setSplitStart(float splitStart) {
    this.splitStart = splitStart;
  }

  public float getSplitLength() {
    return splitLength;
  }

  public void setSplitLength(float splitLength) {
    this.splitLength = splitLength;
  }

  public Bitmap getThumb() {
    return thumb;
  }

  public void setThumb(Bitmap thumb) {
    this.thumb = thumb;
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }
}
