/*
 * Feeds a waterfall grid of template items of three kinds: official banners from settings, school
 * banners, and WaterFallBean entries that hold either a video or an ad. Banners get a fixed 167dp
 * cover with every overlay hidden. Waterfall entries get a cover whose height keeps the source
 * aspect ratio, plus a title, avatar and name. The cover height depends on halfWidth, which stays
 * zero until the first item view is measured by a one-time pre-draw listener, and that listener
 * then rebinds every row. The loadImages switch swaps every image URI for a transparent colour and
 * also rebinds.
 */
package com.fentarex.cliped.mvp.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fentarex.cliped.R;
import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.basic.model.entity.HomeVideoBean;
import com.fentarex.cliped.basic.model.entity.SchoolBannerBean;
import com.fentarex.cliped.basic.model.entity.SettingsBean;
import com.fentarex.cliped.basic.model.entity.WaterFallAdBean;
import com.fentarex.cliped.basic.model.entity.WaterFallBean;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Random;

public class TempleteSubAdapter extends BaseQuickAdapter {
    /**
     * When false, covers and avatars are bound to a transparent colour instead of their URLs;
     * change it through setLoadImages so that rows are rebound.
     */
    boolean loadImages = true;
    /**
     * Half of the first item view's measured width in pixels, integer-divided before it is stored;
     * zero means not measured yet, and loadCover does nothing until it is set.
     */
    float halfWidth;
    /**
     * Set once the pre-draw listener is registered, so only the first view holder ever created
     * gets one.
     */
    boolean preDrawListenerAdded;
    /**
     * A placeholder colour is picked at random on each cover bind, so a row may show a different
     * colour each time it is rebound.
     */
    ColorDrawable[] placeholderColors = {new ColorDrawable(Color.parseColor("#E6C1BD")), new ColorDrawable(Color.parseColor("#8AB0C2")), new ColorDrawable(Color.parseColor("#BEBDE6")), new ColorDrawable(Color.parseColor("#E5E6BD")), new ColorDrawable(Color.parseColor("#E6BDCF")), new ColorDrawable(Color.parseColor("#B7B9B4"))};
    Random random = new Random();

    public TempleteSubAdapter() {
        super(R.layout.item_templete_water_fall, new ArrayList<>());
    }

    public boolean getLoadImages() {
        return loadImages;
    }

    public void setLoadImages(boolean loadImages) {
        this.loadImages = loadImages;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        if (!preDrawListenerAdded) {
            // Measure the first item once to derive the column width used for cover heights
            View itemView = viewHolder.itemView;
            viewHolder.itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself first so it runs for a single pre-draw pass
                    // only.
                    itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (halfWidth == 0) {
                        halfWidth = itemView.getMeasuredWidth() / 2;
                        notifyDataSetChanged();
                    }
                    // Returning false cancels this frame's draw; when halfWidth was set above, the
                    // requested rebind produces the next draw with correctly sized covers.
                    return false;
                }
            });
            preDrawListenerAdded = true;
        }
        return viewHolder;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every data item must be a MultiItemEntity, or the cast throws ClassCastException.
        bindItem(helper, (MultiItemEntity) item);
    }


    protected void bindItem(BaseViewHolder helper, final MultiItemEntity item) {
        BaseViewHolder viewHolder = helper;
        SimpleDraweeView sdvCover = viewHolder.getView(R.id.templete_item_iv_templete_cover);
        TextView tvName = viewHolder.getView(R.id.templete_item_tv_templete_name);
        LinearLayout llAvatar = viewHolder.getView(R.id.templete_item_lily_avatar);
        SimpleDraweeView sdvAvatar = viewHolder.getView(R.id.templete_item_iv_user_avatar);
        View shadowBottom = viewHolder.getView(R.id.templete_shadow_bottom_bg);
        TextView tvAd = (TextView) viewHolder.getView(R.id.tv_ad);
        TextView tvUserName = (TextView) helper.getView(R.id.templete_item_tv_user_name);


        // Banners are matched first; any other item is cast to WaterFallBean below, and an item of
        // any other class throws ClassCastException there.
        boolean isMainHasBanner = item instanceof SettingsBean;
        if (isMainHasBanner || item instanceof SchoolBannerBean) {
            sdvCover.getLayoutParams().height = IntentUtils.dpToPx(sdvCover.getContext(), 167.0F);
            String bannerImg = isMainHasBanner ? ((SettingsBean) item).getOfficialImg() : ((SchoolBannerBean) item).getBannerImg();
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            if (loadImages) {
                controllerBuilder.setUri(bannerImg);
            } else {
                sdvCover.setActualImageResource(R.color.transparent);
            }
            controllerBuilder.setAutoPlayAnimations(true);
            sdvCover.setController(controllerBuilder.build());
            tvName.setVisibility(View.GONE);
            tvAd.setVisibility(View.GONE);
            llAvatar.setVisibility(View.GONE);
            sdvAvatar.setVisibility(View.GONE);
            tvUserName.setVisibility(View.GONE);
            shadowBottom.setVisibility(View.GONE);
            // Returning early leaves the banner without title, avatar or shadow; each of these
            // views gets its visibility set again when the holder is later rebound to a waterfall
            // entry.
            return;
        }

        WaterFallBean waterFallBean = (WaterFallBean) item;
        String videoName = null;
        String userProfile = null;
        String templeteName = null;
        int videoWidth = 0;
        int videoHeight = 0;
        String imgUrl = null;
        String userName = null;

        // Type 0 reads the video fields; every other type is treated as an ad and shows the ad
        // label, with the ad title standing in for the user name and the ad description for the
        // template name.
        if (waterFallBean.getType() == 0) {
            tvAd.setVisibility(View.GONE);
            HomeVideoBean video = waterFallBean.getVideo();
            userName = video.getUserName();
            userProfile = video.getUserProfile();
            templeteName = video.getTemplateName();
            videoWidth = video.getCoverWidth();
            videoHeight = video.getCoverHeight();
            imgUrl = video.getVideoCover();
        } else {
            tvAd.setVisibility(View.VISIBLE);
            WaterFallAdBean adVideo = waterFallBean.getAdVideo();
            userName = adVideo.getAdTitle();
            userProfile = adVideo.getVideoProfile();
            templeteName = adVideo.getAdDesc();
            videoWidth = adVideo.getVideoWidth();
            videoHeight = adVideo.getVideoHeight();
            imgUrl = adVideo.getVideoCover();
        }
        tvName.setText(templeteName);
        tvName.setVisibility(View.VISIBLE);
        llAvatar.setVisibility(View.VISIBLE);
        // Passing the current halfWidth means that covers bound before measurement keep their
        // previous height and get no new image until the rebind.
        loadCover(videoWidth, videoHeight, imgUrl, sdvCover, halfWidth);

        tvUserName.setText(userName);
        if (loadImages) {
            sdvAvatar.setImageURI(userProfile);
        } else {
            sdvAvatar.setActualImageResource(R.color.transparent);
        }
        // Avatar and user name are hidden unless the cached flag is present and not 1
        Integer pretend = GlobalCache.get((Object) "pretend_int", Integer.class);
        if (pretend == null || pretend == 1) {
            sdvAvatar.setVisibility(View.GONE);
            tvUserName.setVisibility(View.GONE);
        } else {
            sdvAvatar.setVisibility(View.VISIBLE);
            tvUserName.setVisibility(View.VISIBLE);
        }
        shadowBottom.setVisibility(View.VISIBLE);
    }

    public void loadCover(int videoWidth, int videoHeight, String imgUrl, SimpleDraweeView sdvCover, float halfWidth) {
        if (halfWidth == 0 || halfWidth == -1) return;
        // The source height is scaled by halfWidth over the source width, e.g. a halfWidth of 270
        // with a 720x1280 cover gives 1280 * 0.375 = 480 pixels.
        int targetHeight = Math.round((float) videoHeight * (halfWidth / (float) videoWidth));
        sdvCover.getLayoutParams().height = targetHeight;
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        // A fresh controller is built on every bind; when loadImages is off it carries no URI.
        if (!loadImages) {
            sdvCover.setActualImageResource(R.color.transparent);
        } else controllerBuilder.setUri(imgUrl);
        controllerBuilder.setAutoPlayAnimations(true);
        sdvCover.setController(controllerBuilder.build());
        int randomIndex = random.nextInt(placeholderColors.length);
        sdvCover.getHierarchy().setPlaceholderImage(placeholderColors[randomIndex]);
    }

    public interface SizeListener {
        void onSizeChanged(int size);
    }
}
