/*
 * Lists VIP benefits in a grid, each as a label with an icon, and switches between the first four
 * benefits and the whole set. Labels and icons are two parallel arrays of twenty entries matched
 * by index. showCollapsed and showAll replace the adapter's data with a slice of the labels, and
 * convert picks the icon at the row's position.
 */
package com.fentarex.cliped.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentarex.cliped.R;

import java.util.ArrayList;
import java.util.Arrays;

public class VipCenterPermissionListAdpater extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Order matters: each label's icon sits at the same index in icons.
     */
    String[] titles = new String[]{
            "专属客服",
            "百变转场",
            "快捷字幕",
            "魅力贴纸",
            "特效模版",
            "剪辑合并",
            "滤镜美颜",
            "高清拍摄",
            "精品课程",
            "视频变声",
            "#特效模版",
            "相册模版",
            "视频转码",
            "在线去水印",
            "视频变速",
            "视频倒放",
            "视频裁剪",
            "视频配乐",
            "视频配音",
            "片段剪辑"
    };
    /**
     * Must keep the same length and order as titles, since convert indexes it by row position.
     */
    int[] icons = new int[]{
            R.drawable.permission_list_service,
            R.drawable.permission_list_cut_to,
            R.drawable.permission_list_subtitle,
            R.drawable.permission_list_tags,
            R.drawable.permission_list_template,
            R.drawable.permission_list_film_editing,
            R.drawable.permission_list_filter,
            R.drawable.permission_list_hd_camer,
            R.drawable.permission_list_course,
            R.drawable.permission_list_ponticello,
            R.drawable.permission_list_template2,
            R.drawable.permission_list_photo_album,
            R.drawable.permission_list_transcoding,
            R.drawable.permission_list_watermark,
            R.drawable.permission_list_change_speed,
            R.drawable.permission_list_upend,
            R.drawable.permission_list_split,
            R.drawable.permission_list_underscore,
            R.drawable.permission_list_dub,
            R.drawable.permission_list_film_editing2,
    };

    public VipCenterPermissionListAdpater() {
        super(R.layout.item_permission_list, new ArrayList());
        // Starts collapsed, so only the first row is shown at first.
        showCollapsed();
    }

    public void showCollapsed() {
        // Four items fill exactly one row of the four-column grid that VipCenterAdpater sets up.
        setNewData(Arrays.asList(titles).subList(0, 4));
    }

    public void showAll() {
        setNewData(Arrays.asList(titles));
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.title, item);
        // The row position equals the label's index in titles, because both data sets begin at its
        // first entry, so each icon stays paired with its label.
        helper.setImageResource(R.id.icon, icons[helper.getPosition()]);
    }
}
