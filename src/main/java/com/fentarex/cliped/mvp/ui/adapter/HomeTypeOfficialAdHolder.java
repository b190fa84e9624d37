/*
 * Caches the views of a row laid out like the common row, but with an ad animation in place of the
 * template one, plus a container frame exposed to callers. Taps on the collect and share layouts
 * and on all three animations go to the single listener passed in. bindPosition tags those
 * controls with the row position on each bind. Failed Lottie loads go through onAnimationFailed,
 * and readAsset loads an asset file as one string.
 */
package com.fentarex.cliped.mvp.ui.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.fentarex.cliped.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class HomeTypeOfficialAdHolder extends HomeViewHolder {
  public final SimpleDraweeView avatar;
  public final TextView name;
  public final TextView desc;
  public final LinearLayout collectLayout;
  public final TextView collectText;
  public final TextView shareText;
  public final SimpleDraweeView thumb;
  public final LinearLayout shareLayout;
  public final FrameLayout container;
  public LottieAnimationView collectAnim;
  public LottieAnimationView shareAnim;
  public LottieAnimationView adAnim;

  public HomeTypeOfficialAdHolder(Context context, View itemView, View.OnClickListener clickListener) {
    super(itemView);
    // The FrameLayout with id item_homev_video_parent is kept as container; the holder itself does
    // nothing further with it.
    container = itemView.findViewById(R.id.item_homev_video_parent);
    avatar = itemView.findViewById(R.id.item_homev_iv_avatar);
    name = itemView.findViewById(R.id.item_homev_tv_name);
    desc = itemView.findViewById(R.id.home_video_tv_desc);
    collectLayout = itemView.findViewById(R.id.homev_item_lily_collect);
    collectText = itemView.findViewById(R.id.homev_item_tv_collect);
    shareText = itemView.findViewById(R.id.tv_share);
    thumb = itemView.findViewById(R.id.item_homev_iv_thumb);
    shareLayout = itemView.findViewById(R.id.homev_item_lily_share);
    collectLayout.setOnClickListener(clickListener);
    shareLayout.setOnClickListener(clickListener);
    collectAnim = itemView.findViewById(R.id.lottie_collect);
    shareAnim = itemView.findViewById(R.id.homev_item_iv_share);
    adAnim = itemView.findViewById(R.id.lottie_ad);

    collectAnim.setFailureListener(e -> onAnimationFailed(e, collectAnim));
    shareAnim.setFailureListener(e -> onAnimationFailed(e, shareAnim));
    // Each failure listener passes its own view, so the fallback is chosen by that view's id.
    adAnim.setFailureListener(e -> onAnimationFailed(e, adAnim));
    collectAnim.setOnClickListener(clickListener);
    shareAnim.setOnClickListener(clickListener);
    adAnim.setOnClickListener(clickListener);

    // Only on API 23 does the avatar draw through a software layer.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
      avatar.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
  }

  /**
   * Must run on every bind; otherwise recycled holders keep the previous row's position under the
   * R.id.all tag.
   */
  public void bindPosition(int position) {
    collectLayout.setTag(R.id.all, position);
    shareLayout.setTag(R.id.all, position);
    collectAnim.setTag(R.id.all, position);
    shareAnim.setTag(R.id.all, position);
    adAnim.setTag(R.id.all, position);
  }


  /**
   * Reads the asset line by line and joins the lines with no separator; an IOException is only
   * logged, and the method returns what was read up to that point.
   */
  public String readAsset(String fileName, Context context) {
    StringBuilder builder = new StringBuilder();
    try {
      AssetManager am = context.getAssets();
      try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(am.open(fileName)))) {
        String line;
        while ((line = bufferedReader.readLine()) != null) {
          builder.append(line);
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return builder.toString();
  }

  public void onAnimationFailed(Throwable e, View view) {
    e.printStackTrace();
    LottieAnimationView animationView = (LottieAnimationView) view;
    // The ad animation shares the collect.json fallback, while share uses template.json; ids not
    // listed keep their failed state.
    switch (view.getId()) {
      case R.id.homev_item_iv_share:
      case R.id.lottie_template:
           animationView.setAnimation("template.json");
           break;
      case R.id.lottie_ad:
      case R.id.lottie_collect:
        animationView.setAnimation("collect.json");
        break;
      default:
    }
  }
}
