/*
 * Drives a ViewPager with one page per tag map in pageTags, each titled by its tagName. Each page
 * is a SmartRefreshLayout around a vertical RecyclerView with its own MusicResAdpater; the page is
 * built on first use and cached by position, so a page removed by destroyItem is later re-added
 * with its data. A pull to refresh on a page is traced back to its position and forwarded, with
 * that page's adapter and tagId, to the PageRefreshListener. Item and child clicks from every page
 * adapter pass through this class to the listeners set from outside.
 */
package com.fentarex.cliped.mvp.ui.adapter;

import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentarex.cliped.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ViewPagerAdpater extends PagerAdapter implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, OnLoadMoreListener, OnRefreshListener {

    /**
     * Both maps are keyed by page position and filled together in createPage; entries are never
     * removed.
     */
    private ArrayMap<Integer, SmartRefreshLayout> refreshLayouts = new ArrayMap<>();
    private ArrayMap<Integer, MusicResAdpater> pageAdapters = new ArrayMap<>();
    /**
     * Each map supplies tagName for the page title and tagId for refresh requests; the list's size
     * is the page count.
     */
    List<Map<String, String>> pageTags = new ArrayList<>();
    PageRefreshListener pageRefreshListener;
    private BaseQuickAdapter.OnItemClickListener itemClickListener;
    BaseQuickAdapter.OnItemChildClickListener itemChildClickListener;
    private ArrayList<Map<String, String>> tabList;

    @Override
    public int getCount() {
        return pageTags.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A cached page is re-added as it was; only an uncached position builds a new one.
        SmartRefreshLayout smartLayout = refreshLayouts.get(position);
        if (smartLayout == null) {
            smartLayout = createPage(container, position);
        }
        container.addView(smartLayout);

        // Reload pages whose adapter has no data yet
        MusicResAdpater pageAdapter = pageAdapters.get(position);
        if (pageAdapter != null) {
            List<Map<String, String>> list = pageAdapter.getData();
            // An empty adapter, e.g. one whose earlier load returned nothing, triggers a refresh
            // each time the page is instantiated.
            if (list == null || list.size() <= 0) {
                smartLayout.autoRefresh();
            }
        }

        // The page view itself serves as the key object, which is why isViewFromObject compares by
        // identity.
        return smartLayout;
    }

    @org.jetbrains.annotations.NotNull
    private SmartRefreshLayout createPage(@NonNull ViewGroup container, int position) {
        SmartRefreshLayout smartLayout = new SmartRefreshLayout(container.getContext());
        smartLayout.setLayoutParams(new ViewGroup.LayoutParams(container.getWidth(), container.getHeight()));
        refreshLayouts.put(position, smartLayout);
        RecyclerView rv = new RecyclerView(container.getContext());
        rv.setLayoutManager(new LinearLayoutManager(container.getContext()));
        rv.setLayoutParams(new SmartRefreshLayout.LayoutParams(container.getWidth(), container.getHeight()));

        smartLayout.addView(rv);
        // Load more runs only on an explicit pull-up; every page shares this object as its refresh
        // and load-more listener, and onRefresh tells the pages apart by comparing layouts.
        smartLayout.setEnableAutoLoadMore(false);
        smartLayout.setOnRefreshListener((OnRefreshListener) this);
        smartLayout.setOnLoadMoreListener((OnLoadMoreListener) this);

        ClassicsFooter footer = new ClassicsFooter(container.getContext());
        footer.setPrimaryColor(container.getResources().getColor(R.color.white));
        footer.setAccentColor(container.getResources().getColor(R.color.colorPrimary));
        // A finish duration of 0 lets the footer settle with no delay once loading is marked
        // finished.
        footer.setFinishDuration(0);
        smartLayout.setRefreshFooter((RefreshFooter) footer);
        smartLayout.setEnableRefresh(true);
        smartLayout.setEnableLoadMore(true);
        smartLayout.setTag(position);

        MusicResAdpater pageAdapter = new MusicResAdpater();
        pageAdapter.setScrollView(container);
        pageAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) this);
        pageAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) this);
        // The child click listener is copied as it stands now; a later setItemChildClickListener
        // reaches existing pages only through the onItemChildClick forwarding set just above.
        pageAdapter.setItemChildClickListener(itemChildClickListener);
        pageAdapters.put(position, pageAdapter);

        rv.setAdapter(pageAdapter);
        // The new page starts loading at once, which goes through onRefresh to the
        // PageRefreshListener.
        smartLayout.autoRefresh();
        return smartLayout;
    }

    public void setItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    private void dispatchPageRefresh(MusicResAdpater pageAdapter, String resId, RefreshLayout refreshLayout) {
        // With no listener set, the refresh request is dropped.
        if (pageRefreshListener != null) pageRefreshListener.onPageRefresh(pageAdapter, resId, refreshLayout);
    }

    public void setPageRefreshListener(PageRefreshListener pageRefreshListener) {
        this.pageRefreshListener = pageRefreshListener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (itemClickListener != null) itemClickListener.onItemClick(adapter, view, position);
    }

    public void setItemClickListener(BaseQuickAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (itemChildClickListener != null)
            itemChildClickListener.onItemChildClick(adapter, view, position);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        Set<Map.Entry<Integer, SmartRefreshLayout>> entries = refreshLayouts.entrySet();
        for (Map.Entry<Integer, SmartRefreshLayout> entry : entries) {
            // Matches by identity; the key is both the page position and the index into pageTags,
            // so pageTags must still hold that index.
            if (entry.getValue() == refreshLayout) {
                Integer position = entry.getKey();
                Map<String, String> musicTag = pageTags.get(position);
                dispatchPageRefresh(pageAdapters.get(position), musicTag.get("tagId"), refreshLayout);
            }
        }
    }

    public void setTabList(ArrayList<Map<String, String>> tabList) {
        this.tabList = tabList;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only the view is detached; the cached layout and adapter stay in the maps so
        // instantiateItem can reuse them.
        container.removeView(refreshLayouts.get(position));
    }

    public void setPageTags(List<Map<String, String>> musicTags) {
        // A null list is ignored and the current tags stay; otherwise the tags are copied into
        // this adapter's own list, so later changes to the caller's list have no effect.
        if (musicTags != null) {
            this.pageTags.clear();
            pageTags.addAll(musicTags);
            notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return pageTags.get(position).get("tagName");
    }

    public interface PageRefreshListener {
        void onPageRefresh(MusicResAdpater pageAdapter, String resId, RefreshLayout refreshLayout);
    }
}
