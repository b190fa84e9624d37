/*
 * Drives a two-row list: item type 1 holds a banner carousel and a horizontal recommended-course
 * list, and item type 2 holds tabs over a pager with one CourseFragment page per tag. convert
 * captures each row's views into fields and rebuilds that row's adapters, and the public setters
 * push data into those views later. Each setter returns early while its row has not been bound, so
 * data must arrive after binding. The recommendVideos and tags lists outlive each rebind, so the
 * fresh adapters built in convert still see the last data.
 */
package com.fentarex.cliped.mvp.ui.adapter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbedex.webview.mvp.ui.activity.WebViewActivity;
import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.basicui.BaseFragment;
import com.fentarex.cliped.basic.model.entity.MultiTypeBean;
import com.fentarex.cliped.basic.model.entity.SchoolBannerBean;
import com.fentarex.cliped.basic.model.entity.SchoolVideoBean;
import com.fentarex.cliped.basic.model.entity.TagBean;
import com.fentarex.cliped.mvp.ui.activity.SchoolDetailActivity;
import com.fentarex.cliped.mvp.ui.fragment.CourseFragment;
import com.fentarex.cliped.widge.InnerRecyclerView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

public class MultiTypeAdapter extends BaseMultiItemQuickAdapter<MultiTypeBean, BaseViewHolder> {

  /**
   * These view fields point at the most recently bound holder of each item type and stay null
   * until that row is bound.
   */
  private XBanner banner;
  private TextView newCourseText;
  private TextView allCourseText;
  private RecyclerView newCourseList;
  private RecommendCourseAdapter recommendAdapter;
  /**
   * Backs the recommended adapter and is indexed by onRecommendItemClick, so it must match the
   * rows on screen.
   */
  private List<SchoolVideoBean> recommendVideos = new ArrayList<>();
  private TabLayout tabLayout;
  private ViewPager viewPager;
  private PagerAdapter pagerAdapter;
  private List<TagBean> tags = new ArrayList<>();
  private FragmentManager fragmentManager;
  /**
   * Maps pager position to the fragment created by getItem; getCurrentCourseView reads it.
   */
  private ArrayMap<Integer, BaseFragment> fragments = new ArrayMap<>();

  public MultiTypeAdapter(List<MultiTypeBean> data,FragmentManager fm) {
    super(data);
    // Maps each item type to its row layout: type 2 to item_multi2 and type 1 to item_multi1.
    addItemType(2, R.layout.item_multi2);
    addItemType(1, R.layout.item_multi1);
    fragmentManager=fm;
  }


  @Override
  public int getItemCount() {
    return super.getItemCount();
  }

  @Override
  protected void convert(BaseViewHolder helper, MultiTypeBean item) {
    // Each bind overwrites the cached views and rebuilds the row's adapters, so setters called
    // afterwards act on the views currently shown.
    switch (item.getItemType()) {
      case 1:
        banner = helper.itemView.findViewById(R.id.banner);
        newCourseText = helper.itemView.findViewById(R.id.tv_new_course);
        allCourseText = helper.itemView.findViewById(R.id.tv_all_course);
        newCourseList = helper.itemView.findViewById(R.id.rv_new_course);
        setupBanner();
        setupRecommend();
        break;
      case 2:
        tabLayout = helper.itemView.findViewById(R.id.tl_course_tag);
        viewPager = helper.itemView.findViewById(R.id.vp_course_school);
        setupTabs();
        break;
    }
  }

  private void setupRecommend() {
    // A new adapter is built on every bind over the shared recommendVideos list, so earlier data
    // reappears after rebinding.
    recommendAdapter = new RecommendCourseAdapter(recommendVideos);
    LinearLayoutManager manager = new LinearLayoutManager(mContext);
    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
    newCourseList.setLayoutManager(manager);
    recommendAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) this::onRecommendItemClick);
    newCourseList.setAdapter(recommendAdapter);
  }

  private void onRecommendItemClick(BaseQuickAdapter adapter, View view, int position) {
    Intent intent = new Intent(mContext, SchoolDetailActivity.class);
    // The position indexes recommendVideos, and the business id goes to SchoolDetailActivity as
    // the extra "businessId".
    intent.putExtra("businessId", recommendVideos.get(position).getBusinessId());
    mContext.startActivity(intent);
  }

  private void setupBanner() {
    // Height is half of the screen width minus 48dp; e.g. 1080px wide at density 3 gives (1080 -
    // 144) / 2 = 468px.
    int bannerHeight = (QMUIDisplayHelper.getScreenWidth(mContext.getApplicationContext()) - QMUIDisplayHelper.dp2px(mContext.getApplicationContext(), 48)) / 2;
    banner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight));
    banner.setIsClipChildrenMode(true);
    banner.loadImage(MultiTypeAdapter::loadBannerImage);
    banner.setOnItemClickListener(this::onBannerClick);
  }

  private static void loadBannerImage(XBanner banner, Object model, View view, int position) {
    SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view;
    // FIT_XY stretches the image to the page on both axes, ignoring its aspect ratio.
    simpleDraweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
    simpleDraweeView.setImageURI(((SchoolBannerBean) model).getBannerImg());
  }

  private void onBannerClick(XBanner banner, Object model, View view, int position) {
    SchoolBannerBean bannerBean = (SchoolBannerBean) model;
    // The statistics callback runs before any navigation, and only if a listener was set.
    if (bannerClickListener != null) {
      bannerClickListener.statisticsClickBanner(bannerBean);
    }
    // Type 1 opens the link in WebViewActivity, and type 2 fires an ACTION_VIEW intent for
    // androidUrl. Other types only get the statistics callback.
    switch (bannerBean.getBannerType()) {
      case 1:
        Intent intent1 = new Intent(mContext, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_URL", bannerBean.getBannerLink());
        bundle.putString("EXTRA_TITLE", "网页");
        intent1.putExtras(bundle);
        mContext.startActivity(intent1);
        break;
      case 2:
        Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerBean.getAndroidUrl()));
        PackageManager packageManager = mContext.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent2, 0);
        // With no resolving activity, startActivity would throw ActivityNotFoundException, so the
        // tap is ignored instead.
        if (!activities.isEmpty()) {
          mContext.startActivity(intent2);
        }
        break;
    }
  }

  private void setupTabs() {
    // A new pager adapter is built on every bind and reads the shared tags list, so it shows
    // whatever setTags stored last.
    pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
      @Override
      public int getCount() {
        return tags.size();
      }

      @Override
      public long getItemId(int position) {
        // The item id is the hash of the name followed by the id, e.g. name "A" with id 3 hashes
        // "A3". FragmentPagerAdapter tags its fragments with this id, so an unchanged tag reuses
        // its existing fragment after a refresh.
        return tags.get(position).getTagName().concat(String.valueOf(tags.get(position).getTagId())).hashCode();
      }

      @Override
      public Fragment getItem(int position) {
        CourseFragment courseFragment = CourseFragment.newInstance(tags.get(position).getTagId());
        // Recorded only when a fragment is newly created; a fragment the FragmentManager already
        // holds skips getItem and keeps its earlier entry.
        fragments.put(position, courseFragment);
        return courseFragment;
      }

      @Nullable
      @Override
      public CharSequence getPageTitle(int position) {
        return tags.get(position).getTagName();
      }

      @Override
      public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop and re-instantiate every page, so a
        // changed tag list is shown.
        return PagerAdapter.POSITION_NONE;
      }
    };
    viewPager.setAdapter(pagerAdapter);
    // Clearing first keeps rebinds from stacking listeners on the same pager and tab views.
    viewPager.clearOnPageChangeListeners();
    viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    tabLayout.clearOnTabSelectedListeners();
    // Tab selection drives the pager, while the pager listener added above moves the tab indicator
    // on swipes.
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });
  }

  public void setBanners(List<SchoolBannerBean> banners) {
    // Ignored until the type 1 row is bound; null or empty data hides the carousel.
    if (banner == null) return;
    if (banners == null || banners.size() == 0) {
      banner.setVisibility(View.GONE);
      return;
    }
    banner.setVisibility(View.VISIBLE);
    // A single banner gets no page indicator and no auto-play; two or more banners get both.
    if (banners.size() == 1) {
      banner.setPointsIsVisible(false);
      banner.setAutoPlayAble(false);
    } else {
      banner.setPointsIsVisible(true);
      banner.setAutoPlayAble(true);
    }
    banner.setBannerData(R.layout.layout_banner_imageview, banners);
  }

  public void setTags(List<TagBean> tags) {
    if (tabLayout == null || pagerAdapter == null) return;
    // A null list hides the section, while an empty list leaves the all-courses text shown with no
    // tabs.
    if (tags == null) {
      allCourseText.setVisibility(View.GONE);
      viewPager.setVisibility(View.GONE);
      tabLayout.setVisibility(View.GONE);
      return;
    }
    allCourseText.setVisibility(View.VISIBLE);
    // Tags are copied before notifyDataSetChanged, so getCount and getItem see the new list.
    this.tags.clear();
    this.tags.addAll(tags);
    pagerAdapter.notifyDataSetChanged();
    tabLayout.removeAllTabs();
    for (TagBean tag : this.tags) {
      TabLayout.Tab tab = tabLayout.newTab();
      View customView = LayoutInflater.from(mContext).inflate(R.layout.widget_choose_icon_tab_bg, null);
      TextView tabText = customView.findViewById(R.id.choose_icon_tab_tv);
      tabText.setText(tag.getTagName());
      tab.setCustomView(customView);
      tabLayout.addTab(tab);
    }
  }

  public void setRecommendVideos(List<SchoolVideoBean> videos) {
    if (videos == null || newCourseList == null) {
      // the header views only exist once the first item has been bound
      if (newCourseList != null) {
        newCourseText.setVisibility(View.GONE);
        newCourseList.setVisibility(View.GONE);
      }
      return;
    }
    // The videos are also copied into recommendVideos, so onRecommendItemClick indexes the same
    // data the rows show.
    newCourseText.setVisibility(View.VISIBLE);
    newCourseList.setVisibility(View.VISIBLE);
    recommendVideos.clear();
    recommendVideos.addAll(videos);
    recommendAdapter.replaceData(videos);
  }

  public InnerRecyclerView getCurrentCourseView() {
    // Returns null until the tabs are set up, or while the current page's fragment has not yet
    // been created through getItem.
    if (pagerAdapter == null || viewPager == null) return null;
    int currentItem = viewPager.getCurrentItem();
    CourseFragment courseFragment = (CourseFragment) fragments.get(currentItem);
    return courseFragment != null ? courseFragment.getRecyclerView() : null;
  }

  private BannerClickListener bannerClickListener;

  public void setBannerClickListener(BannerClickListener bannerClickListener) {
    this.bannerClickListener = bannerClickListener;
  }

  public interface BannerClickListener {
    void statisticsClickBanner(SchoolBannerBean bannerBean);
  }
}
