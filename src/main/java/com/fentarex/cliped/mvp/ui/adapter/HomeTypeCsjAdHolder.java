/*
 * Holds a row that exposes only its thumbnail image; position binding does nothing here, and a
 * failed Lottie load falls back to template.json only for the template view.
 */
package com.fentarex.cliped.mvp.ui.adapter;

import android.content.Context;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.fentarex.cliped.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class HomeTypeCsjAdHolder extends HomeViewHolder {
  public final SimpleDraweeView thumb;

  public HomeTypeCsjAdHolder(Context context, View itemView, View.OnClickListener clickListener) {
    super(itemView);
    thumb = itemView.findViewById(R.id.item_homev_iv_thumb);
  }

  public void bindPosition(int position) {

  }

  public void onAnimationFailed(Throwable e, View view) {
    e.printStackTrace();
    LottieAnimationView animationView = (LottieAnimationView) view;
    // Any id other than lottie_template is left as it is.
    switch (view.getId()) {
      case R.id.lottie_template:
         animationView.setAnimation("template.json");
         break;
      default:
    }
  }
}
