/*
 * Feeds a vertical home video feed from an internal list of HomeVideoAdBean. Each bean's
 * external-ad value is its view type: 2 and 3 get the official-ad layout and holder, and every
 * other value gets the common ones. Binding reads two cached globals. "pretend_int" decides
 * whether author details are visible, and "settings" supplies the Lottie animation sources. The
 * cover scaling follows each bean's aspect ratio. setVideos, appendVideos and clearVideos change
 * the list and notify the RecyclerView. Holder clicks come back through onClick as an item index.
 */
package com.fentarex.cliped.mvp.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.basic.model.entity.HomeVideoAdBean;
import com.fentarex.cliped.basic.model.entity.SettingsBean;
import com.fentarex.cliped.basic.view.FitCenterScaleType;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NewHomeVerticalAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Holds the adapter's own elements. setVideos and appendVideos copy into it, and getVideos
     * returns this same list.
     */
    private ArrayList<HomeVideoAdBean> videoList = new ArrayList<>();
    private OnAdItemClickListener clickListener;
    /**
     * Starts at NO_POSITION (-1) and changes only through setSelectedPosition.
     */
    int selectedPosition = RecyclerView.NO_POSITION;
    private Context context;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder made by createItemHolder is a HomeViewHolder subclass, so this cast holds.
        bindViewHolder((HomeViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public NewHomeVerticalAdapter(Context ctx) {
        this.context = ctx;
    }

    @NonNull
    public HomeViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 2 and 3 build the same official-ad holder, and bindViewHolder sends both of them
        // to bindOfficialAdHolder, so each cast there matches.
        if (viewType == 2) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.item_home_official_ad_video, parent, false);
            return new HomeTypeOfficialAdHolder(parent.getContext(), view, this);
        } else if (viewType == 3) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.item_home_official_ad_video, parent, false);
            return new HomeTypeOfficialAdHolder(parent.getContext(), view, this);
        } else if (viewType == 1) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.item_home_video, parent, false);
            return new HomeTypeCommonHolder(parent.getContext(), view, this);
        } else {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.item_home_video, parent, false);
            return new HomeTypeCommonHolder(parent.getContext(), view, this);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the bean. bindViewHolder branches on the same value,
        // which keeps the holder class and the bind method in step.
        return videoList.get(position).getExternalAdItem();
    }

    public HomeVideoAdBean getVideoAd(int index) {
        // Returns null for NO_POSITION or for an index at or past the end of the list.
        if (videoList != null && index < videoList.size() && index != RecyclerView.NO_POSITION) {
            return videoList.get(index);
        }
        return null;
    }

    public void bindViewHolder(@NonNull HomeViewHolder holder, int pos) {
        if (getItemViewType(pos) == 2) {
            bindOfficialAdHolder(holder, pos);
        } else if (getItemViewType(pos) == 3) {
            bindOfficialAdHolder(holder, pos);
        } else {
            bindCommonHolder(holder, pos);
        }
    }

    private void bindOfficialAdHolder(@NonNull HomeViewHolder holder, int pos) {
        int position = pos;
        HomeTypeOfficialAdHolder officialHolder = (HomeTypeOfficialAdHolder) holder;
        officialHolder.bindPosition(position);
        HomeVideoAdBean homeVideoBean = this.videoList.get(position);

        // These counts are replaced further down by random values.
        officialHolder.collectText.setText(String.valueOf(homeVideoBean.getCollectNum()));
        officialHolder.shareText.setText(String.valueOf(homeVideoBean.getShareNum()));

        int collect = homeVideoBean.getCollect();
        // A collect value of 0 resets the animation to its first frame. Any other value shows its
        // last frame.
        if (collect == 0) {
            officialHolder.collectAnim.setProgress(0f);
            if (officialHolder.collectAnim != null) {
                officialHolder.collectAnim.cancelAnimation();
                officialHolder.collectAnim.setProgress(0f);
            }
        } else {
            officialHolder.collectAnim.setProgress(1f);
        }
        Integer value = GlobalCache.get("pretend_int", Integer.class);
        // When "pretend_int" equals 1, the name, avatar and description are hidden but keep their
        // space. A null value or any other value shows them.
        if (value != null && value == 1) {
            officialHolder.name.setVisibility(View.INVISIBLE);
            officialHolder.avatar.setVisibility(View.INVISIBLE);
            officialHolder.desc.setVisibility(View.INVISIBLE);
        } else {
            officialHolder.name.setVisibility(View.VISIBLE);
            officialHolder.name.setText("@" + homeVideoBean.getUserName());
            officialHolder.avatar.setVisibility(View.VISIBLE);
            officialHolder.avatar.setImageURI(homeVideoBean.getUserProfile());
            officialHolder.desc.setVisibility(View.VISIBLE);
            officialHolder.desc.setText(homeVideoBean.getContent());
        }

        // Rounds the aspect ratio to two decimals. Locale.US keeps a '.' separator so parseDouble
        // can read it. A 9:16 cover (0.5625) becomes 0.56 and is center-cropped, while 0.75 is
        // fit-centered.
        double r = Double.parseDouble(String.format(Locale.US, "%1.2f", homeVideoBean.getCoverAsp()));

        if (r <= 0.56) {
            officialHolder.thumb.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        } else {
            officialHolder.thumb.getHierarchy().setActualImageScaleType(new FitCenterScaleType());
        }
        SettingsBean settingsBean = GlobalCache.get("settings", SettingsBean.class);
        // With no cached settings the animation sources are not set here.
        if (settingsBean != null) {
            officialHolder.collectAnim.setAnimationFromUrl(settingsBean.getCollectLottie());
            officialHolder.shareAnim.setAnimationFromUrl(settingsBean.getShareLottie());
            officialHolder.adAnim.setAnimationFromUrl(settingsBean.getAdLottie());
        }

        // Forces the description and ad animation visible after the "pretend_int" branch, so for
        // ad rows that branch decides only the name and avatar.
        officialHolder.desc.setVisibility(View.VISIBLE);
        officialHolder.adAnim.setVisibility(View.VISIBLE);

        // Type 1 replaces the name, description and avatar with the ad title, ad description and
        // video profile. Other types keep the user's values.
        if (homeVideoBean.getType() == 1) {
            officialHolder.name.setText("@" + homeVideoBean.getAdTitle());
            officialHolder.desc.setText(homeVideoBean.getAdDesc());
            officialHolder.avatar.setImageURI(homeVideoBean.getVideoProfile());
        } else {
            homeVideoBean.getType();
        }
        // The description hides whenever the ad description is empty, for every type.
        if (TextUtils.isEmpty(homeVideoBean.getAdDesc())) {
            officialHolder.desc.setVisibility(View.GONE);
        }

        // New random counts are written into the bean on each bind, so a row shows different
        // numbers each time it is rebound.
        int collectNum = randomCount();
        homeVideoBean.setCollectNum(collectNum);
        int shareNum = randomCount();
        homeVideoBean.setShareNum(shareNum);

        officialHolder.collectText.setText(String.valueOf(collectNum));
        officialHolder.shareText.setText(String.valueOf(shareNum));

        // Autoplay lets animated covers run as soon as they load.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        builder.setUri(homeVideoBean.getVideoCover());
        builder.setAutoPlayAnimations(true);
        officialHolder.thumb.setController(builder.build());

    }

    @SuppressLint("DefaultLocale")
    private void bindCommonHolder(@NonNull HomeViewHolder holder, int pos) {
        int position = pos;
        HomeTypeCommonHolder commonHolder = (HomeTypeCommonHolder) holder;
        commonHolder.bindPosition(position);
        HomeVideoAdBean homeVideoBean = this.videoList.get(position);

        commonHolder.collectText.setText(String.valueOf(homeVideoBean.getCollectNum()));
        commonHolder.shareText.setText(String.valueOf(homeVideoBean.getShareNum()));

        int collect = homeVideoBean.getCollect();
        if (collect == 0) {
            commonHolder.collectAnim.setProgress(0f);
            if (commonHolder.collectAnim != null) {
                commonHolder.collectAnim.cancelAnimation();
                commonHolder.collectAnim.setProgress(0f);
            }
        } else {
            commonHolder.collectAnim.setProgress(1f);
        }
        Integer value = GlobalCache.get("pretend_int", Integer.class);
        if (value != null && value == 1) {
            commonHolder.name.setVisibility(View.INVISIBLE);
            commonHolder.avatar.setVisibility(View.INVISIBLE);
            commonHolder.desc.setVisibility(View.INVISIBLE);
        } else {
            commonHolder.name.setVisibility(View.VISIBLE);
            commonHolder.name.setText("@" + homeVideoBean.getUserName());
            commonHolder.avatar.setVisibility(View.VISIBLE);
            commonHolder.avatar.setImageURI(homeVideoBean.getUserProfile());
            commonHolder.desc.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(homeVideoBean.getContent())) {
                commonHolder.desc.setVisibility(View.GONE);
            } else {
                commonHolder.desc.setText(homeVideoBean.getContent());
            }
        }

        // Uses the same two-decimal rounding and 0.56 threshold as the official-ad branch.
        double r = Double.parseDouble(String.format(Locale.US, "%1.2f", homeVideoBean.getCoverAsp()));

        if (r <= 0.56) {
            commonHolder.thumb.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        } else {
            commonHolder.thumb.getHierarchy().setActualImageScaleType(new FitCenterScaleType());
        }
        SettingsBean settingsBean = GlobalCache.get("settings", SettingsBean.class);
        if (settingsBean != null) {
            commonHolder.templateAnim.setAnimationFromUrl(settingsBean.getMakeSameLottie());
            commonHolder.collectAnim.setAnimationFromUrl(settingsBean.getCollectLottie());
            commonHolder.shareAnim.setAnimationFromUrl(settingsBean.getShareLottie());
        }

        commonHolder.templateAnim.setVisibility(View.VISIBLE);

        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        builder.setUri(homeVideoBean.getVideoCover());
        builder.setAutoPlayAnimations(true);
        commonHolder.thumb.setController(builder.build());

    }

    /**
     * Sets only the cover and its scale type. The holder must be a HomeTypeCsjAdHolder, or the
     * cast throws.
     */
    private void bindCsjAdHolder(@NonNull HomeViewHolder holder, int pos) {
        HomeTypeCsjAdHolder csjHolder = (HomeTypeCsjAdHolder) holder;
        csjHolder.bindPosition(pos);
        HomeVideoAdBean homeVideoBean = this.videoList.get(pos);
        double r = Double.parseDouble(String.format(Locale.US, "%1.2f", homeVideoBean.getCoverAsp()));
        if (r <= 0.56) {
            csjHolder.thumb.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        } else {
            csjHolder.thumb.getHierarchy().setActualImageScaleType(new FitCenterScaleType());
        }
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        builder.setUri(homeVideoBean.getVideoCover());
        builder.setAutoPlayAnimations(true);
        csjHolder.thumb.setController(builder.build());
    }

    // random display count between 2000 and 8000
    private int randomCount() {
        // Math.random() lies in [0, 1), so the product lies in [0, 6001). The cast truncates,
        // giving 2000 to 8000 inclusive; for example 0.5 yields 5000.
        return (int) (Math.random() * (8000 - 2000 + 1) + 2000);
    }


    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public void onClick(View v) {
        // The clicked view must carry an Integer index under the R.id.all tag. The listener is
        // optional.
        int index = (int) v.getTag(R.id.all);
        if (this.clickListener != null) {
            this.clickListener.onClick(v, index);
        }
    }

    public void setVideos(ArrayList<HomeVideoAdBean> mPushlistList) {
        // Copies the caller's elements, so later changes to the caller's list do not reach the
        // adapter.
        this.videoList.clear();
        this.videoList.addAll(mPushlistList);
        notifyDataSetChanged();
    }

    public void appendVideos(ArrayList<HomeVideoAdBean> videoAds) {
        // The size is read before addAll, so it is the first inserted index; 10 existing items
        // plus 5 new ones notify positions 10 to 14.
        int pos = this.videoList.size();
        this.videoList.addAll(videoAds);
        notifyItemRangeInserted(pos, videoAds.size());
    }

    public List<HomeVideoAdBean> getVideos() {
        // Changing this list directly bypasses notification, and the RecyclerView falls out of
        // step.
        return this.videoList;
    }

    public void clearVideos() {
        this.videoList.clear();
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        // Not range-checked, and no item is refreshed.
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setClickListener(OnAdItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnAdItemClickListener {
        void onClick(View v, int index);
    }
}
