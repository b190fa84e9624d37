/*
 * Loads one category of video backgrounds page by page into a grid through
 * DynamicBackgroundAdapter, skipping ids that have already been seen since the last reload of page
 * 0. The backgrounds list is the same object the adapter was given, so it is changed here and then
 * redrawn. Refresh reloads page 0, and load-more asks for currentPage + 1 until the server flags
 * the last page. A tapped video whose file is missing needs a confirmation dialog. After that, its
 * path goes out as a SELECT_BACKGROUND_VIDEO EventBus message.
 */
package com.dalmeren.func.background;

import app.network.ApiClient;
import app.network.ResultSubscriber;
import app.network.ScheduleHelper;
import app.util.FileUtils;
import app.util.PackageChecker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.dalmeren.event.EventMessage;
import com.dalmeren.func.BaseFragment;
import com.dalmeren.func.R;
import com.dalmeren.func.adapter.OnItemClickListener;
import com.dalmeren.func.dialog.DownloadConfirmDialog;
import com.dalmeren.func.entity.Background;
import com.dalmeren.func.entity.BackgroundListData;
import com.dalmeren.func.entity.BackgroundListResult;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频背景
 */
public class DynamicBackgroundFragment extends BaseFragment {
    private RefreshLayout refreshLayout;
    private GridView gridView;
    private DynamicBackgroundAdapter adapter;

    private final int firstPage = 0;
    /**
     * Updated only when a response carries data. A failed load-more therefore leaves this value
     * unchanged, and the next attempt asks for the same page.
     */
    private int currentPage = 0;
    private final int pageSize = 15;
    /**
     * Taken from the isLast flag of the latest response that carried data.
     */
    private boolean isLastPage = false;

    /**
     * The adapter was handed this list, so changes made here show up after notifyDataSetChanged.
     */
    private ArrayList<Background> backgrounds = new ArrayList<>();
    private HashMap<Integer, Background> seenIds = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_background_dynamic, null);
        initView(v);
        // Without authorization no page is requested, and the grid stays empty until a refresh
        // gets through.
        if (PackageChecker.isAuthorized(activity)) {
            loadPage(firstPage);
        } else {
            activity.showToast("网络服务异常JF01，请稍后重试！");
        }
        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Drops the highlight when the tab is hidden. The adapter is still null if the view was
        // never created.
        if (!isVisibleToUser) {
            if (adapter != null) {
                adapter.setSelectedPosition(-1);
            }
        }
    }

    /**
     * 显示背景
     */
    private void showBackgrounds(List<Background> receivedBackgrounds) {
        if (receivedBackgrounds != null) {
            // currentPage has already been set to the page that responded, so a reply to page 0
            // replaces the list and later pages append to it.
            if (currentPage == 0) {
                // 第一次加载，清空数据
                backgrounds.clear();
                backgrounds.addAll(filterNewBackgrounds(receivedBackgrounds));
            } else {
                // 去重
                List<Background> noRepeat = filterNewBackgrounds(receivedBackgrounds);
                backgrounds.addAll(noRepeat);
            }
            adapter.notifyDataSetChanged();
        }
    }

    // 去重
    private List<Background> filterNewBackgrounds(List<Background> receivedBackgrounds) {
        // Keeps the first entry seen for each id, even within a single page. Example: with ids 1
        // to 15 on page 0, a page 1 holding ids 10 to 24 contributes only ids 16 to 24, which is 9
        // items.
        if (receivedBackgrounds != null && !receivedBackgrounds.isEmpty()) {
            List<Background> noRepeat = new ArrayList<>();
            for (Background background : receivedBackgrounds) {
                if (!seenIds.containsKey(background.getId())) {
                    seenIds.put(background.getId(), background);
                    noRepeat.add(background);
                }
            }
            return noRepeat;
        }
        return new ArrayList<>();
    }

    private void initView(View v) {
        initRefreshLayout(v);
        initGridView(v);
    }

    /**
     * Only the header and footer styling is set here. The refresh and load-more listeners are
     * attached in initGridView, after the adapter exists.
     */
    private void initRefreshLayout(View v) {
        refreshLayout = v.findViewById(R.id.refreshLayout);

        ClassicsHeader header = new ClassicsHeader(activity);
        header.setPrimaryColor(getResources().getColor(R.color.colora2acc1));
        header.setAccentColor(getResources().getColor(R.color.white));
        refreshLayout.setRefreshHeader(header);

        ClassicsFooter footer = new ClassicsFooter(activity);
        footer.setPrimaryColor(getResources().getColor(R.color.colora2acc1));
        footer.setAccentColor(getResources().getColor(R.color.white));
        refreshLayout.setRefreshFooter(footer);
    }

    private void initGridView(View v) {
        gridView = v.findViewById(R.id.backgroundGridView);

        adapter = new DynamicBackgroundAdapter(getActivity(), backgrounds);
        adapter.setListener(new OnItemClickListener<Background>() {
            @Override
            public void onItemClick(int position, Background background) {
                // The cell is highlighted before the path is checked, so it stays highlighted even
                // when the empty-path toast appears.
                adapter.setSelectedPosition(position);
                final String path = background.getPath();
                if (TextUtils.isEmpty(path)) {
                    Toast.makeText(activity, "文件下载地址错误，选择其他视频试试吧", Toast.LENGTH_LONG).show();
                    return;
                }

                // A missing file needs confirmation. If the user cancels, nothing is posted,
                // although the cell stays highlighted.
                if (!FileUtils.existsAt(path)) {
                    // 背景文件不存在，先要下载
                    new DownloadConfirmDialog(getActivity(), new DownloadConfirmDialog.DownloadCallback() {
                        @Override
                        public void onConfirm() {
                            notifySelectedPath(path);
                        }

                        @Override
                        public void onCancel() {
                        }
                    })
                            .create()
                            .setSource(path, background.getUrl())
                            .setMessage("视频文件下载中...")
                            .show();
                } else {
                    notifySelectedPath(path);
                }
            }
        });
        gridView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (adapter != null) {
                    // The highlight is reset because the reloaded first page will replace every
                    // position.
                    adapter.setSelectedPosition(-1);
                }
                if (PackageChecker.isAuthorized(DynamicBackgroundFragment.this.activity)) {
                    loadPage(firstPage);
                } else {
                    activity.showToast("网络服务异常JF01，请稍后重试！");
                    // Nothing was requested, so the header spinner is stopped here.
                    refreshLayout.finishRefresh();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!isLastPage) {
                    loadPage(currentPage + 1);
                } else {
                    activity.showToast("没有更多啦~");
                    // With no request in flight, the footer has to be stopped directly.
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * DynamicBackgroundSelectActivity reacts to SELECT_BACKGROUND_VIDEO and reads the "video_path"
     * key used here.
     */
    private void notifySelectedPath(String path) {
        EventMessage msg = new EventMessage(EventMessage.SELECT_BACKGROUND_VIDEO);
        Bundle bundle = new Bundle();
        bundle.putString("video_path", path);
        msg.setBundle(bundle);
        EventBus.getDefault().post(msg);
    }

    /**
     * 加载一页
     */
    private void loadPage(final int page) {
        if (page == 0) {
            // Resetting the seen ids when the request goes out means items from the old list can
            // reappear on the new first page.
            seenIds.clear(); // 清空已有记录
        }
        ScheduleHelper helper = null;
        helper.applySchedulers(
                ApiClient.getInstance()
                        .fetchAllPictures(getTitle(), page, pageSize))
                .subscribe(new ResultSubscriber<BackgroundListResult>() {
                    @Override
                    public void onCompleted() {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(BackgroundListResult result) {
                        if (result != null) {
                            BackgroundListData data = result.getData();
                            if (data != null) {
                                isLastPage = data.isLast();
                                // This has to come before showBackgrounds, which reads it to
                                // choose between replacing and appending.
                                currentPage = page;

                                List<Background> items = data.getContent();
                                showBackgrounds(items);
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }
}
