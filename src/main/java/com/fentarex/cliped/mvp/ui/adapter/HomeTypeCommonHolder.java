/*
 * Caches the views of a row with avatar, name, description, thumbnail and collect, share and
 * template controls, and sends every tap on those controls to the one click listener supplied by
 * the caller. bindPosition has to run on each bind, because recycled holders keep the tags of
 * their previous position. If a Lottie animation fails to load, onAnimationFailed swaps in a
 * bundled asset animation chosen by the view's id. readAsset loads an asset file as a single
 * string.
 */
package com.fentarex.cliped.mvp.ui.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.fentarex.cliped.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class HomeTypeCommonHolder extends HomeViewHolder {
  public final SimpleDraweeView avatar;
  public final TextView name;
  public final TextView desc;
  public final LinearLayout collectLayout;
  public final TextView collectText;
  public final TextView shareText;
  public final SimpleDraweeView thumb;
  public final LinearLayout shareLayout;
  public LottieAnimationView collectAnim;
  public LottieAnimationView shareAnim;
  public LottieAnimationView templateAnim;

  public HomeTypeCommonHolder(Context context, View itemView, View.OnClickListener clickListener) {
    super(itemView);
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
    templateAnim = itemView.findViewById(R.id.lottie_template);
    // Each failure listener passes its own view back, so onAnimationFailed can pick a fallback by
    // id.
    templateAnim.setFailureListener(e -> onAnimationFailed(e, templateAnim));

    collectAnim.setFailureListener(e -> onAnimationFailed(e, collectAnim));
    shareAnim.setFailureListener(e -> onAnimationFailed(e, shareAnim));
    collectAnim.setOnClickListener(clickListener);
    shareAnim.setOnClickListener(clickListener);
    templateAnim.setOnClickListener(clickListener);

    // Only on API 23 is the avatar switched to a software layer; other versions keep the default
    // layer type.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
      avatar.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
  }

  /**
   * Writes the adapter position onto every clickable control under the key R.id.all, where it can
   * be read back with getTag(R.id.all).
   */
  public void bindPosition(int position) {
    collectLayout.setTag(R.id.all, position);
    shareLayout.setTag(R.id.all, position);
    collectAnim.setTag(R.id.all, position);
    shareAnim.setTag(R.id.all, position);
    templateAnim.setTag(R.id.all, position);
  }



  /**
   * Lines are appended without separators, so line breaks are dropped; on an IOException the stack
   * trace is printed and whatever was read so far is returned.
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
    // Share and template views fall back to template.json, and collect and ad views fall back to
    // collect.json; any other id is left unchanged.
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
