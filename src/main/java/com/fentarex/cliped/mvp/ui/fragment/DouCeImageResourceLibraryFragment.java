/*
 * Shows tags from the presenter as chips in two places, a single row in box that ends in a more
 * chip and a popup holding all of them, and keeps the selection in both in step by child index.
 * Picking a chip in either place calls presenter.selectTag with that index, after which the
 * presenter drives the grid through showImages, appendImages and the refresh-state callbacks. Grid
 * taps toggle images in and out of Adpater.selectedImages, capped by the maxCount intent extra,
 * and the top bar confirm button hands that list to presenter.returnImagesToCaller. Both
 * showTagMap and showImages read view sizes, so they need the views laid out first.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentarex.cliped.R;
import com.fentarex.cliped.component.DaggerDouCeImageResourceLibraryComponent;
import com.fentarex.cliped.basic.basicui.BaseFragment;
import com.fentarex.cliped.basic.model.entity.GetImageByTagMode;
import com.fentarex.cliped.mvp.contract.ImageTagContract;
import com.fentarex.cliped.mvp.contract.TopBarContract;
import com.fentarex.cliped.mvp.presenter.DouCeImageResourceLibraryPresenter;
import com.fentarex.cliped.widge.decoration.GridItemDecoration;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Image picker tab: a row of tag chips with a popup holding every tag, over a two-column image
 * grid. The picked images go back to the host through the presenter. setHost must be called before
 * initView, because initView and setupTopBar dereference host.
 */
public class DouCeImageResourceLibraryFragment extends BaseFragment<DouCeImageResourceLibraryPresenter> implements View.OnClickListener, PopupWindow.OnDismissListener, ImageTagContract.ImageTagView {

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.box)
    FlexboxLayout box;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Inflated once in initView and reused by the popup window each time it opens.
     */
    private View popupView;
    private Adpater adapter;
    /**
     * Tag container inside the popup layout; it is a different view from the box field even though
     * both come from an id named box in their own layouts.
     */
    FlexboxLayout popupTagBox;
    private View hideView;
    /**
     * Created lazily on the first click of the more chip and kept for later clicks.
     */
    private PopupWindow popupWindow;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerDouCeImageResourceLibraryComponent.builder()
                .setAppComponent(appComponent)
                .setModule(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dou_ce_image_resource_library, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        presenter.loadTags();
    }

    /**
     * Both chip sets are built from the same list, so index i names the same tag in box and in
     * popupTagBox, which onClick relies on when mirroring a selection.
     */
    @Override
    public void showTagMap(List<Map<String, String>> tagMapList) {
        addTopTags(tagMapList);
        addPopupTags(tagMapList);
    }

    @Override
    public void showImages(List<GetImageByTagMode.ListBean> list) {
        // One column's width is the list width minus the same 10 spacing given to the decoration
        // in initView, halved. For example, a list 1080 wide with a spacing term of 30 gives
        // (1080 - 30) / 2 = 525. The list must already be laid out.
        int itemWidth = Math.round((this.list.getWidth() * 1.0f - QMUIDisplayHelper.dp2px(getContext(), 10)) / 2.0f);
        // The width must be set before new data arrives, because onCreateViewHolder reads
        // itemWidth only when it creates a holder; holders already created keep their old width.
        adapter.setItemWidth(itemWidth);
        adapter.setNewData(list);
        // Ends the pull-down animation that showLoadingImages may have started with autoRefresh.
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void showLoadingImages() {
        // The binding's unbind sets this field to null, so the check covers a call arriving after
        // the view is gone.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void appendImages(List<GetImageByTagMode.ListBean> images) {
        // The raw Collection cast is needed because Adpater extends the raw BaseQuickAdapter type.
        adapter.addData((Collection) images);
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void hideLoadingImages() {
        // Marks the footer as having no further pages, which stops automatic load-more.
        smartRefreshLayout.setNoMoreData(true);
    }

    @Override
    public void showEmptyImages() {
        // Clears the no-more-data flag so that load-more can fire again.
        smartRefreshLayout.setNoMoreData(false);
    }

    @Override
    public void hideEmptyImages() {
        smartRefreshLayout.finishRefresh();
    }

    private void addPopupTags(List<Map<String, String>> tagMapList) {
        for (int i = 0; i < tagMapList.size(); i++) {
            Map<String, String> map = tagMapList.get(i);
            TextView tagView = createTagView(map.get("tagName"));
            ViewGroup.LayoutParams layoutParams = tagView.getLayoutParams();
            // Subtracting 16dp removes the 8dp top and bottom margins that createTagView gives
            // each chip, so popup chips match the height of the row's chips; at density 3 a box
            // 132px high gives 132 - 48 = 84px.
            layoutParams.height = box.getHeight() - QMUIDisplayHelper.dp2px(getContext(), 16);
            popupTagBox.addView(tagView);
        }
        // The tag list must not be empty, since child 0 is styled as the initial selection,
        // matching child 0 of the top row.
        View selectedView = popupTagBox.getChildAt(0);
        selectedView.setBackgroundResource(R.drawable.shape_vip_buy_btn);
        selectedView.setSelected(true);
    }

    private void addTopTags(List<Map<String, String>> tagMapList) {
        String text = "更多";
        // This label is measured below to find how much row width to hold back for the more chip.
        TextView moreView = createTagView(text);
        // This listener replaces the one createTagView set to the fragment, so the more chip opens
        // the popup instead of reaching onClick.
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is hidden while the popup covers its place; onDismiss shows it again.
                box.setVisibility(View.INVISIBLE);
                showPopup();
            }
        });
        TextPaint paint = moreView.getPaint();
        Rect textBound = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBound);
        // left margin plus horizontal padding of a tag
        int tagExtraWidth = QMUIDisplayHelper.dp2px(getContext(), 15) + QMUIDisplayHelper.dp2px(getContext(), 28);
        // At density 3, 15dp + 28dp is 45 + 84 = 129px, so a label 84px wide gives a more chip of
        // 213px.
        int moreWidth = textBound.right - textBound.left + tagExtraWidth;
        int totalWidth = 0;
        for (int i = 0; i < tagMapList.size(); i++) {
            String tagName = tagMapList.get(i).get("tagName");
            TextView tagView = createTagView(tagName);
            paint.getTextBounds(tagName, 0, tagName.length(), textBound);
            totalWidth = totalWidth + textBound.right - textBound.left + tagExtraWidth;
            // With a box 1000 wide, moreWidth 100 and tags each 300 wide with extras, the totals
            // run 300, 600 and 900, all within 900, so three tags go in; at 1200 the more chip is
            // added and the loop stops. If the loop reaches the last index with no more chip yet,
            // the more chip is added in that tag's place.
            if (totalWidth > box.getWidth() - moreWidth || (i == (tagMapList.size() - 1) && box.indexOfChild(moreView) == -1)) {
                timber.log.Timber.e("add More");
                box.addView(moreView);
                break;
            } else {
                box.addView(tagView);
            }
        }
        // Child 0 is the first tag, or the more chip itself when even the first tag overflows, for
        // example when the box still has width 0 before layout.
        View selectedView = box.getChildAt(0);
        selectedView.setBackgroundResource(R.drawable.shape_vip_buy_btn);
        selectedView.setSelected(true);
    }

    @org.jetbrains.annotations.NotNull
    private TextView createTagView(String text) {
        // The 15dp left margin and 14dp side padding set here are the figures addTopTags adds to
        // each text width, so changing one means changing the other.
        TextView moreView = new TextView(getActivity());
        moreView.setText(text);
        moreView.setTextSize(14);
        FlexboxLayout.LayoutParams moreLayoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.MATCH_PARENT);
        moreLayoutParams.topMargin = QMUIDisplayHelper.dp2px(getContext(), 8);
        moreLayoutParams.bottomMargin = QMUIDisplayHelper.dp2px(getContext(), 8);
        moreLayoutParams.leftMargin = QMUIDisplayHelper.dp2px(getContext(), 15);
        moreView.setPadding(QMUIDisplayHelper.dp2px(getContext(), 14), 0, QMUIDisplayHelper.dp2px(getContext(), 14), 0);
        moreView.setTextColor(Color.WHITE);
        moreView.setGravity(Gravity.CENTER);
        moreView.setBackground(getResources().getDrawable(R.drawable.res_lib_tag_bg));
        moreView.setLayoutParams(moreLayoutParams);
        // Tag chips route to the fragment's onClick by default; addTopTags overrides this for the
        // more chip.
        moreView.setOnClickListener(this);
        return moreView;
    }

    @Override
    protected void initView() {
        adapter = new Adpater();
        list.setAdapter(adapter);
        GridItemDecoration.Builder itemDecorationBuilder = new GridItemDecoration.Builder(getContext());
        itemDecorationBuilder.setColor(0);
        // This spacing is the same 10dp that showImages subtracts when it works out the column
        // width.
        itemDecorationBuilder.setSpacing((float) QMUIDisplayHelper.dp2px(getContext(), 10));
        itemDecorationBuilder.setShowLastLine(true);
        GridItemDecoration decoration = itemDecorationBuilder.build();
        list.addItemDecoration(decoration);
        // Two columns, matching the halving in showImages.
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));

        smartRefreshLayout.setEnableAutoLoadMore(true);
        // A pull-down goes through onLoadMore to presenter.refreshImages, and a footer load-more
        // goes through onRefresh to presenter.loadMoreImages.
        smartRefreshLayout.setOnRefreshListener((com.scwang.smart.refresh.layout.listener.OnRefreshListener) this::onLoadMore);
        smartRefreshLayout.setOnLoadMoreListener((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) this::onRefresh);
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        footer.setPrimaryColor(getResources().getColor(R.color.white));
        footer.setAccentColor(getResources().getColor(R.color.colorPrimary));
        footer.setFinishDuration(0);
        smartRefreshLayout.setRefreshFooter(footer);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);

        Intent intent = host.getActivity().getIntent();
        if (intent != null) {
            // The default of -1 when the extra is absent is what onItemClick treats as no
            // selection limit.
            int maxCount = intent.getIntExtra("maxCount", -1);
            adapter.setMaxCount(maxCount);
        }

        // Inflated with no parent, so its views exist before any popup window is created to hold
        // them.
        popupView = View.inflate(getContext(), R.layout.douce_res_lib_image_pop, null);
        popupTagBox = (FlexboxLayout) popupView.findViewById(R.id.box);
        hideView = popupView.findViewById(R.id.hide);
        hideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    // Dismissing also triggers onDismiss, which makes the top row visible again.
                    popupWindow.dismiss();
                }
            }
        });
        setupTopBar();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        presenter.refreshImages();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadMoreImages();
    }

    private void showPopup() {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setOutsideTouchable lets a touch outside the popup close it, which also reaches
            // onDismiss.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(this);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // showAsDropDown places the popup below its anchor; an offset of minus the row's height
        // lifts it to the row's top edge, so it sits where the hidden row was.
        popupWindow.showAsDropDown(box, 0, 0 - box.getHeight(), Gravity.TOP);
    }

    public static DouCeImageResourceLibraryFragment newInstance() {
        return new DouCeImageResourceLibraryFragment();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
    }

    /**
     * Set through setHost; setupTopBar and loadSelectedImages read the top bar and activity from
     * it.
     */
    private TopBarContract.TopBarHolder host;

    public void setHost(TopBarContract.TopBarHolder host) {
        this.host = host;
    }

    private void setupTopBar() {
        QMUITopBarLayout topBar = host.getTopBar();
        // Each call adds another right button to the host's top bar; tapping it sends the current
        // selection back through loadSelectedImages.
        Button titleRightCommit = topBar.addRightTextButton("确定", R.id.actionbarLayoutId);
        titleRightCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSelectedImages();
            }
        });
        titleRightCommit.setTextSize(14);
        // The cast assumes the top bar lays out its right buttons in a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleRightCommit.getLayoutParams();
        params.width = QMUIDisplayHelper.dp2px(getContext(), 60);
        params.height = QMUIDisplayHelper.dp2px(getContext(), 28);
        params.rightMargin = QMUIDisplayHelper.dp2px(getContext(), 17);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        titleRightCommit.setBackgroundResource(R.drawable.shape_vip_buy_btn);
        topBar.setTitle("图片库");
    }

    private void loadSelectedImages() {
        showLoading();
        // The adapter's own selection list object is passed, in the order the images were picked.
        presenter.returnImagesToCaller(host.getActivity(), adapter.selectedImages);
    }

    @Override
    public void onDismiss() {
        // Restores the row that the more chip's click hid.
        box.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The clicked chip is styled first; clearOtherSelection then skips it by identity.
        v.setSelected(true);
        v.setBackgroundResource(R.drawable.shape_vip_buy_btn);
        // A chip not found in box must come from the popup, so its index is taken there and the
        // popup is closed.
        int position = box.indexOfChild(v);
        if (position == -1) {
            position = popupTagBox.indexOfChild(v);
            popupWindow.dismiss();
        }
        presenter.selectTag(position);
        clearOtherSelection(v, box, position);
        clearOtherSelection(v, popupTagBox, position);
        // With box holding three tags and the more chip (four children), a click on box child 1
        // also selects popup child 1.
        if (v.getParent() == box) {
            View selectedView = popupTagBox.getChildAt(position);
            selectedView.setSelected(true);
            selectedView.setBackgroundResource(R.drawable.shape_vip_buy_btn);
        } else {
            // In the same layout, popup child 2 maps to box child 2, but popup child 3 or later
            // has no matching chip in the row, since 3 >= 4 - 1, so the method returns.
            if (position >= box.getChildCount() - 1) {
                return;
            }
            View selectedView = box.getChildAt(position);
            selectedView.setSelected(true);
            selectedView.setBackgroundResource(R.drawable.shape_vip_buy_btn);
        }
    }

    /**
     * Resets every selected child of the given container except v to the unselected background.
     */
    private void clearOtherSelection(View v, FlexboxLayout box, int position) {
        int childCount = box.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = box.getChildAt(i);
            if (view != v && view.isSelected()) {
                view.setSelected(false);
                view.setBackgroundResource(R.drawable.res_lib_tag_bg);
            }
        }
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    protected View onCreateView() {
        return null;
    }

    public class Adpater extends BaseQuickAdapter implements BaseQuickAdapter.OnItemClickListener {
        /**
         * Read only in onCreateViewHolder, so it applies to holders created after it is set.
         */
        private int itemWidth;
        /**
         * -1 means no limit on how many images can be selected.
         */
        private int maxCount = -1;
        Random random = new Random();
        ColorDrawable transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
        /**
         * Selected beans, checked with contains and remove, so by the bean's equals.
         */
        private List<GetImageByTagMode.ListBean> selectedImages = new ArrayList<>();
        /**
         * One of these colors is picked at random as the placeholder on each bind.
         */
        ColorDrawable[] placeholderColors = {
                new ColorDrawable(Color.parseColor("#E6C1BD")),
                new ColorDrawable(Color.parseColor("#8AB0C2")),
                new ColorDrawable(Color.parseColor("#BEBDE6")),
                new ColorDrawable(Color.parseColor("#E5E6BD")),
                new ColorDrawable(Color.parseColor("#E6BDCF")),
                new ColorDrawable(Color.parseColor("#B7B9B4")),
        };

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            convertImage(helper, (GetImageByTagMode.ListBean) item);
        }

        public Adpater() {
            super(R.layout.item_res_lib_image, new ArrayList<>());
            this.setOnItemClickListener(this);
        }

        public List<GetImageByTagMode.ListBean> getSelectedImages() {
            return selectedImages;
        }

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
            ViewGroup viewGroup = (ViewGroup) holder.itemView;
            // Every new holder gets fresh FrameLayout params: itemWidth wide, 190dp high, with a
            // 10dp top margin; the item root is cast to ViewGroup and its first child takes these
            // params.
            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth, QMUIDisplayHelper.dp2px(parent.getContext(), 190));
            FrameLayout.LayoutParams newLayoutParams = (FrameLayout.LayoutParams) layoutParams;
            newLayoutParams.topMargin = QMUIDisplayHelper.dp2px(parent.getContext(), 10);
            viewGroup.getChildAt(0).setLayoutParams(newLayoutParams);
            return holder;
        }

        protected void convertImage(BaseViewHolder helper, GetImageByTagMode.ListBean item) {
            SimpleDraweeView imageView = helper.getView(R.id.image);
            String newImageUrl = item.getImageUrl();
            String oldImageUrl = (String) imageView.getTag();
            GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
            // The view's tag holds the last URL given to it, so rebinding a recycled view to the
            // same URL skips setImageURI and does not start the load again.
            if (oldImageUrl == null || !TextUtils.equals(oldImageUrl, newImageUrl)) {
                imageView.setImageURI(item.getImageUrl());
                imageView.setTag(newImageUrl);
            }
            boolean isSelected = selectedImages.contains(item);
            // The placeholder is drawn again on each bind, so a rebound view can change color
            // while its image is loading.
            int ran = random.nextInt(placeholderColors.length);
            hierarchy.setPlaceholderImage(placeholderColors[ran]);
            // The transparent overlay is set on every unselected bind so a recycled view loses the
            // selection mark of its earlier item.
            if (isSelected) {
                hierarchy.setOverlayImage(helper.itemView.getResources().getDrawable(R.drawable.res_image_sele_red));
            } else {
                hierarchy.setOverlayImage(transparentDrawable);
            }
        }

        @Override
        public void setNewData(@Nullable List data) {
            super.setNewData(data);
        }

        public void setItemWidth(int splitWidth) {
            itemWidth = splitWidth;

        }

        @Override
        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            GetImageByTagMode.ListBean imageMode = (GetImageByTagMode.ListBean) getData().get(i);
            if (selectedImages.contains(imageMode)) {
                selectedImages.remove(imageMode);
                notifyItemChanged(i);
            } else {
                // With maxCount 3 and three images already picked, a fourth tap shows a toast
                // naming the limit and adds nothing; with maxCount -1 the size check is ignored.
                if (selectedImages.size() >= this.maxCount && this.maxCount != -1) {
                    Toast.makeText(view.getContext(), "最多只能选择" + this.maxCount + "张图片", Toast.LENGTH_SHORT).show();
                } else {
                    selectedImages.add(imageMode);
                    notifyItemChanged(i);
                }
            }
        }
    }
}
