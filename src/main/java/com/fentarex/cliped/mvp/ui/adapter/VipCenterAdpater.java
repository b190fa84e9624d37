/*
 * Builds the VIP center screen as one RecyclerView adapter. A header holds a membership banner, a
 * horizontal course strip and a collapsible benefit grid, and the items below it are template
 * cards laid out in two columns. The constructor inflates the header, binds its views through
 * ButterKnife and then wires each section. Callers then push data and listeners through the public
 * setters, which forward to the banner, the nested course adapter or the service card. These
 * setters rely on the bound views and courseAdapter that the constructor sets up.
 */
package com.fentarex.cliped.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.model.entity.HomeVideoBean;
import com.fentarex.cliped.basic.model.entity.NewCourseVideoModel;
import com.fentarex.cliped.basic.model.entity.VipPrice;
import com.fentarex.cliped.utils.UserManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

public class VipCenterAdpater extends BaseQuickAdapter<HomeVideoBean, BaseViewHolder> {

    @BindView(R.id.banner)
    XBanner xBanner;
    @BindView(R.id.vip_course_list)
    RecyclerView vip_course_list;
    @BindView(R.id.permission_list)
    RecyclerView permission_list;
    @BindView(R.id.button_pack_up)
    TextView button_pack_up;
    @BindView(R.id.button_pack_up_icon)
    ImageView button_pack_up_icon;
    @BindView(R.id.service)
    CardView service;

    private final View headerView;
    /**
     * Card width is half the screen in pixels; the two margins are 5dp and 18dp converted to
     * pixels.
     */
    private final int itemWidth, smallMargin, largeMargin;
    private VipCenterCourseAdpater courseAdapter;

    public VipCenterAdpater(Context context) {
        super(R.layout.vip_center_list_item, new ArrayList());
        headerView = View.inflate(context, R.layout.vip_center_list_header, null);

        // The header is registered before binding; setHeaderAndEmpty(true) keeps it visible even
        // while the template list is empty.
        this.setHeaderView(headerView);
        this.setHeaderAndEmpty(true);
        // Binding must come before setupLayouts, because each setup step reads the fields injected
        // here and would find them null otherwise.
        ButterKnife.bind(this, headerView);
        // For example, a screen 1080 pixels wide gives cards 540 pixels wide.
        itemWidth = com.qmuiteam.qmui.util.QMUIDisplayHelper.getScreenWidth(context) / 2;
        smallMargin = com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(context, 5);
        largeMargin = com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(context, 18);
        setupLayouts(context);
    }

    private void setupLayouts(Context context) {
        setupBanner();
        setupCourseList(context);
        setupPermissionList(context);
    }

    private void setupPermissionList(Context context) {
        permission_list.setLayoutManager(new GridLayoutManager(context, 4));
        VipCenterPermissionListAdpater adpater = new VipCenterPermissionListAdpater();
        permission_list.setAdapter(adpater);
        button_pack_up.setOnClickListener(view -> onPackUpClick(adpater, view));
    }

    /**
     * The button's selected flag records whether the grid is expanded. A selected button means
     * expanded, so a click collapses the grid to its first row; otherwise all benefits are shown.
     * The flag is flipped last, so the check above sees the old state.
     */
    private void onPackUpClick(VipCenterPermissionListAdpater adpater, View view) {
        if (view.isSelected()) {
            adpater.showCollapsed();
            button_pack_up_icon.setImageResource(R.drawable.vip_center_permission_list_down_icon);
            button_pack_up.setText("查看更多权益");
        } else {
            adpater.showAll();
            button_pack_up_icon.setImageResource(R.drawable.vip_center_permission_list_up_icon);
            button_pack_up.setText("收起权益");
        }
        view.setSelected(!view.isSelected());
    }

    private void setupCourseList(Context context) {
        vip_course_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        courseAdapter = new VipCenterCourseAdpater();
        vip_course_list.setAdapter(courseAdapter);
    }

    private void setupBanner() {
        xBanner.setPointsIsVisible(false);
        xBanner.setIsClipChildrenMode(true);
        // XBanner calls bindBannerItem for each page it shows.
        xBanner.loadImage((banner, model, view, position) -> bindBannerItem(banner, model, view, position));
    }

    /**
     * Fills one banner page from a VipPrice. Only vipType 0, 1 and 2 set a card image and name;
     * any other type leaves them as the layout or a previously bound page had them. The button
     * label comes from UserManager.isVip() at bind time, so it changes only when pages are bound
     * again.
     */
    private static void bindBannerItem(XBanner banner, Object model, View view, int position) {
        VipPrice vipPrice = (VipPrice) model;
        SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id.image);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView desc = (TextView) view.findViewById(R.id.desc);
        desc.setText("解锁会员模版 专享视频课程");
        switch (vipPrice.getVipType()) {
            case 0:
                image.setActualImageResource(R.drawable.vip_card_year);
                name.setText("年卡会员");
                break;
            case 1:
                image.setActualImageResource(R.drawable.vip_card_quarter);
                name.setText("季卡会员");
                break;
            case 2:
                image.setActualImageResource(R.drawable.vip_center_card_month);
                name.setText("月卡会员");
                break;
        }
        TextView price = (TextView) view.findViewById(R.id.price);

        // The currency sign is wrapped in two small tags so that it renders smaller than the real
        // price after it.
        price.setText(
                Html.fromHtml("<font><small><small>¥ </small></small></font>"
                        + vipPrice.getVipRealPrice()));

        TextView price_ = (TextView) view.findViewById(R.id.price_);
        // Strike-through is added to the paint's existing flag set, keeping the others.
        price_.getPaint().setFlags(price_.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // This list price is shown struck through next to the real price.
        price_.setText("¥ " + vipPrice.getVipPrice());
        boolean vip = UserManager.isVip();
        TextView textBuy = (TextView) view.findViewById(R.id.text_buy);

        textBuy.setText(vip ? "立即续费" : "立即开通");
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeVideoBean item) {
        // The position is read from the holder, so it counts the header row as well.
        int position = helper.getPosition();

        String url = item.getVideoCover();
        SimpleDraweeView image = (SimpleDraweeView) helper.getView(R.id.templete_item_iv_templete_cover);
        // Auto-play lets animated covers run once they are loaded.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(url).build();
        image.setController(controller);

        helper.setText(R.id.name, item.getTemplateName());

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();

        // Odd positions get the wide margin on the left and the narrow one on the right, and every
        // other position gets the reverse. For example, position 1 gets 18dp left and 5dp right,
        // while position 2 gets 5dp left and 18dp right. The width is half the screen in both
        // cases.
        if (position != 0 && position % 2 != 0) {
            layoutParams.width = itemWidth;
            layoutParams.leftMargin = largeMargin;
            layoutParams.rightMargin = smallMargin;

        } else {
            layoutParams.width = itemWidth;
            layoutParams.leftMargin = smallMargin;
            layoutParams.rightMargin = largeMargin;
        }
    }

    /**
     * The list may be null; in that case the current item is left as it was.
     */
    public void setBannerData(List<VipPrice> mBannerList) {
        xBanner.setBannerData(R.layout.layout_vip_center_banner, mBannerList);

        //多于一张时默认选中第二张
        if (mBannerList != null && mBannerList.size() > 1)
            xBanner.setBannerCurrentItem(1);
    }

    /**
     * Replaces the course strip's data; this needs the courseAdapter created in the constructor.
     */
    public void setCourseData(List<NewCourseVideoModel> courseList) {
        courseAdapter.setNewData(courseList);
    }

    public void setCourseItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        courseAdapter.setOnItemClickListener(onItemClickListener);
    }

    public void setServiceClickListener(View.OnClickListener clickListener) {
        service.setOnClickListener(clickListener);
    }


    public void setBannerItemClickListener(XBanner.OnItemClickListener bannerItemClickListener) {
        xBanner.setOnItemClickListener(bannerItemClickListener);
    }

    /**
     * Returns -1 when the banner field is null, for example after its binding was cleared.
     */
    public int getBannerCurrentItem() {
        return xBanner != null ? xBanner.getBannerCurrentItem() : -1;
    }
}
