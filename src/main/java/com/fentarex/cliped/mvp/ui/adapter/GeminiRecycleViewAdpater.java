/*
 * Shows a strip of video thumbnails, one per Long key, with bitmaps fetched from a BitmapDiskCache
 * by the key's decimal string. setNewData records the first bitmap's size, and the first holder
 * created measures its laid-out height once. The resulting width is then applied to every bound
 * item, so thumbnails keep that bitmap's aspect ratio. setBitmapProvider must be called before
 * setNewData or any bind.
 */
package com.fentarex.cliped.mvp.ui.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentarex.cliped.R;
import com.fentarex.cliped.utils.BitmapDiskCache;

import java.util.ArrayList;
import java.util.List;

import common.log.Logger;

public class GeminiRecycleViewAdpater extends BaseQuickAdapter {
    private BitmapDiskCache bitmapCache;
    private LayoutInflater inflater;
    /**
     * Width computed from the first item's height. It stays -1 until that layout happens, and
     * until then items keep the layout's own width.
     */
    int thumbWidth = -1;
    int itemHeight = -1;
    int bitmapWidth;
    int bitmapHeight;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindThumb(helper,(Long)item);
    }

    public void setBitmapProvider(BitmapDiskCache bitmapCache){
        this.bitmapCache = bitmapCache;
    }

    public GeminiRecycleViewAdpater() {
        super(R.layout.video_split_thumb_item, new ArrayList());
    }

    @Override
    public void setNewData(@Nullable List data) {
        // the first thumbnail's size sets the aspect ratio for all items
        if (data != null && !data.isEmpty()) {
            Long id = (Long) data.get(0);
            Bitmap bitmap = bitmapCache.getBitmap(String.valueOf(id.longValue()));
            // If the first bitmap is missing, the size from an earlier data set is kept.
            if (bitmap != null) {
                bitmapWidth = bitmap.getWidth();
                bitmapHeight = bitmap.getHeight();
            }
        }
        super.setNewData(data);
    }

    protected void bindThumb(BaseViewHolder holder,Long timestamp){
        Bitmap bitmap = bitmapCache.getBitmap(String.valueOf(timestamp.longValue()));
        if(thumbWidth != -1){
            holder.itemView.getLayoutParams().width = thumbWidth;
        }

        // A missing bitmap is only logged. Passing null to setImageBitmap leaves the item with no
        // image.
        if(bitmap == null){
            Logger.e("null bitmap " + holder.getPosition());
        }

        holder.setImageBitmap(R.id.icon,bitmap);
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // A null inflater marks the first holder created, which is the only one that gets the
        // measuring listener.
        if(inflater == null){
            inflater = LayoutInflater.from(parent.getContext());
            itemView = inflater.inflate(R.layout.video_split_thumb_item,parent,false);
            View finalItemView = itemView;
            // once the first item is laid out, scale its width to keep the thumbnail's aspect ratio
            itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is removed on its first call, so the measurement runs once.
                    // Example: a 120 px height and a 160x90 bitmap give 120/90*160 = 213.3,
                    // rounded to 213.
                    finalItemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    itemHeight = finalItemView.getHeight();
                    float widthRatio = itemHeight*1.0f/bitmapHeight;
                    Logger.e("width 1 " + widthRatio);
                    widthRatio = widthRatio * bitmapWidth;
                    Logger.e("width 2 " + widthRatio);
                    thumbWidth = Math.round(widthRatio);
                    Logger.e("width 3 " + thumbWidth);
                    finalItemView.getLayoutParams().width = thumbWidth;
                    // Rebinding lets bindThumb apply the new width to the items already on screen.
                    notifyDataSetChanged();
                }
            });
        }else{
            itemView = inflater.inflate(R.layout.video_split_thumb_item,parent,false);
        }

        return new BaseViewHolder(itemView);
    }


    /**
     * After this, the next holder created re-runs the measurement, and setBitmapProvider has to be
     * called again before more binds.
     */
    public void releaseResources() {
        if (bitmapCache != null) {
            bitmapCache = null;
        }

        if(inflater != null){
            inflater = null;
        }
    }
}
