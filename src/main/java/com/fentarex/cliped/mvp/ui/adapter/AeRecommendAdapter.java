/*
 * Feeds a RecyclerView with template video cards, each showing a cover scaled to the column width,
 * an optional avatar and user name, and the template name. The column width comes from the first
 * inflated item in a pre-draw pass. Until then, covers are left unsized and unloaded; afterwards a
 * full rebind applies the width. An optional ImageLoadGate decides on each bind whether covers and
 * avatars are fetched or replaced by a transparent color. Item clicks are reported back as
 * positions, read from the tag stored during binding.
 */
package com.fentarex.cliped.mvp.ui.adapter;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.basic.model.entity.HomeVideoBean;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class AeRecommendAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private LayoutInflater inflater;
    private List<HomeVideoBean> videos;
    private Scroller2 scroller;
    /**
     * Column width in pixels, taken from the first item's measured width. It stays 0 until that
     * measurement, and while it is 0 loadCover skips both sizing and loading.
     */
    float itemWidth;
    private ItemClickListener itemClickListener;
    /**
     * When null, images always load; otherwise every bind asks it whether to load or show a
     * transparent placeholder.
     */
    private ImageLoadGate imageGate;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public AeRecommendAdapter(Scroller2 scroller) {
        videos = new ArrayList<>();
        this.scroller = scroller;
    }

    /**
     * On load more, list is treated as the whole updated list rather than just the new page, and
     * the size difference gives the inserted range. For example, holding 20 and receiving 40
     * inserts 20 items at position 20; because exactly 20 arrived, the scroller moves to position
     * 20. A null or empty list is ignored on load more. Otherwise a null list clears everything,
     * and the removal and insertion notices replace all rows.
     */
    public void updateVideos(List<HomeVideoBean> list, boolean isLoadMore) {
        int oldVideoCount = videos.size();
        if (isLoadMore) {
            if (list != null && list.size() > 0) {
                videos.clear();
                videos.addAll(list);
                int newVideoSize = list.size() - oldVideoCount;
                notifyItemRangeInserted(oldVideoCount, newVideoSize);
                if (newVideoSize == 20) {
                    scroller.scrollTo(oldVideoCount);
                }
            }
        } else {
            videos.clear();
            if (list != null) {
                videos.addAll(list);
            }
            notifyItemRangeRemoved(0, oldVideoCount);
            notifyItemRangeInserted(0, videos.size());
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        // Only the first holder creation finds no inflater, so only that item gets the
        // width-measuring listener.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
            View root = inflater.inflate(R.layout.item_templete_water_fall,
                    parent, false);
            viewHolder = new ViewHolder(root);

            View finalRoot = root;
            // measure the first item once to learn the column width
            root.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    // The listener is removed at once so the width is taken a single time.
                    // Returning false cancels this frame's draw, and notifyDataSetChanged rebinds
                    // every visible item now that loadCover has a width.
                    finalRoot.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (itemWidth == 0f) {
                        itemWidth = finalRoot.getMeasuredWidth();
                        notifyDataSetChanged();
                    }

                    return false;
                }
            });
        } else {
            View root = inflater.inflate(R.layout.item_templete_water_fall,
                    parent, false);
            viewHolder = new ViewHolder(root);
        }

        viewHolder.itemView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The position is stored under R.id.all so the shared onClick can tell which item was
        // tapped.
        viewHolder.itemView.setTag(R.id.all, position);

        HomeVideoBean video = this.videos.get(position);
        loadCover(video, viewHolder.cover, itemWidth);
        viewHolder.userName.setText(video.getUserName());
        //加载头像
        if (imageGate != null) {
            if (imageGate.canLoadImage()) {
                viewHolder.avatar.setImageURI(video.getUserProfile());
            } else {
                viewHolder.avatar.setActualImageResource(R.color.transparent);
            }
        } else {
            viewHolder.avatar.setImageURI(video.getUserProfile());
        }
        //强制隐藏头像
        Object pretend = GlobalCache.get("pretend_int", Integer.class);
        if (pretend == null || ((int) pretend) == 1) {
            viewHolder.avatar.setVisibility(View.GONE);
            viewHolder.userName.setVisibility(View.GONE);
        } else {
            viewHolder.avatar.setVisibility(View.VISIBLE);
            viewHolder.userName.setVisibility(View.VISIBLE);
        }

        viewHolder.templateName.setText(video.getTemplateName());
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Returns null instead of throwing for positions outside 0 to getItemCount() - 1.
     */
    public HomeVideoBean getVideo(int position) {
        if (position >= 0 && position <= this.getItemCount() - 1) {
            return videos.get(position);
        }
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView cover;
        SimpleDraweeView avatar;
        TextView userName;
        TextView templateName;
        LinearLayout avatarContainer;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.templete_item_iv_templete_cover);
            avatar = itemView.findViewById(R.id.templete_item_iv_user_avatar);
            templateName = itemView.findViewById(R.id.templete_item_tv_templete_name);
            userName = itemView.findViewById(R.id.templete_item_tv_user_name);
            avatarContainer = itemView.findViewById(R.id.templete_item_lily_avatar);

            // Cover and avatar use software layers only on API level 23.
            if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                cover.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                avatar.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
    }

    public void loadCover(HomeVideoBean video, SimpleDraweeView cover, float itemWidth) {
        // 0 means the width has not been measured yet; -1 is also treated as unusable.
        if (itemWidth == 0 || itemWidth == -1) {
            return;
        }
        int coverHeight = video.getCoverHeight();
        int coverWidth = video.getCoverWidth();
        // The height keeps the cover's aspect ratio at the column width. For example, a 720x1280
        // cover in a 360 px column gets round(1280 * 0.5) = 640 px.
        int targetHeight = Math.round(coverHeight * (itemWidth / coverWidth));
        // The height is set even when the gate blocks loading, so the placeholder already takes
        // its final size.
        cover.getLayoutParams().height = targetHeight;
        //加载封面
        if (imageGate != null) {
            if (imageGate.canLoadImage()) {
                PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
                controller.setUri(video.getVideoCover());
                controller.setAutoPlayAnimations(true);
                cover.setController(controller.build());
            } else {
                cover.setActualImageResource(R.color.transparent);
            }
        } else {
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
            controller.setUri(video.getVideoCover());
            controller.setAutoPlayAnimations(true);
            cover.setController(controller.build());
        }
    }

    @Override
    public void onClick(View v) {
        // Relies on the tag set in onBindViewHolder; the click is dropped when no listener is set.
        int position = (int) v.getTag(R.id.all);
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    public interface Scroller2 {
        void scrollTo(int position);
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public void setImageGate(ImageLoadGate imageGate) {
        this.imageGate = imageGate;
    }

    public interface ImageLoadGate {
        //是否可以加载图片
        boolean canLoadImage();
    }
}
