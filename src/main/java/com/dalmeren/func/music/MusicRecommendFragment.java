/*
 * Shows one tab of recommended songs in a paged grid with pull-to-refresh and load-more, fetching
 * the list named by the fragment's title from ApiClient. loadRecommend requests a page, turns each
 * RecommendMusic into a Music and hands the batch to addMusic. addMusic replaces the grid on page
 * 0 and appends on later pages, and musicMap drops any id already shown. currentPage and lastPage
 * change only when a response carries data, and they decide what the next load-more asks for.
 * Playback goes through the shared AudioPlayer singleton, which is stopped together with the
 * adapter's selection state on pause, refresh, view teardown and stopPlaying.
 */
package com.dalmeren.func.music;

import app.network.ApiClient;
import app.network.ResultSubscriber;
import app.network.ScheduleHelper;
import app.util.PackageChecker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.dalmeren.config.AudioPlayer;
import com.dalmeren.event.EventMessage;
import com.dalmeren.func.BaseFragment;
import com.dalmeren.func.R;
import com.dalmeren.func.entity.Music;
import com.dalmeren.func.entity.RecommendMusic;
import com.dalmeren.func.entity.RecommendMusicData;
import com.dalmeren.func.entity.RecommendMusicResult;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicRecommendFragment extends BaseFragment {
    private RefreshLayout refreshLayout;
    private GridView musicGridView;
    private ArrayList<Music> musicList;
    private MusicRecommendAdapter musicAdapter;

    /**
     * Holds the ids shown in the list, page 0 included. It is cleared whenever page 0 is requested,
     * so a refresh starts a new duplicate check.
     */
    private HashMap<String, Music> musicMap;
    /**
     * Pages are zero-based, and each request asks for pageSize (16) items; lastPage is copied from
     * the response's isLast flag and blocks further load-more.
     */
    private final int startPage = 0;
    private int currentPage = 0;
    private final int pageSize = 16;
    private boolean lastPage;

    public MusicRecommendFragment() {
        musicList = new ArrayList<>();
        musicMap = new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_recommend, null);
        // Registration is paired with the unregister in onDestroyView, so a recreated view
        // registers again without being registered twice, which EventBus rejects.
        EventBus.getDefault().register(this);

        initViews(view);

        // The first page loads only when PackageChecker authorizes; otherwise a toast is shown and
        // the grid stays empty until a successful refresh.
        if(PackageChecker.isAuthorized(activity)) {
            loadRecommend(startPage);
        } else{
            activity.showToast("网络服务异常JF01，请稍后重试！");
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        AudioPlayer.getInstance().stop();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(EventMessage eventMessage) {
        // Every tab instance is registered, so each one receives FINISH and closes the hosting
        // activity.
        if(eventMessage.getType() == EventMessage.FINISH) {
            activity.finish();
        }
    }


    @Override
    public void onPause() {
        if(musicAdapter != null) {
            // Clears the playing flag and selection so no cell still shows as playing once the
            // shared player is stopped below.
            musicAdapter.setPlaying(false);
            musicAdapter.setSelectedPosition(-1);
        }

        AudioPlayer.getInstance().stop();

        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A ViewPager can report visibility before onCreateView has run, hence the null check.
        // Hiding a tab only resets the adapter; the player itself is stopped elsewhere.
        if(!isVisibleToUser) {
            if(musicAdapter != null) {
                musicAdapter.setPlaying(false);
                musicAdapter.setSelectedPosition(-1);
            }
        }
    }

    /**
     * currentPage is set in onSuccess just before this call, so it names the page just received.
     * Example: refresh → loadRecommend(0) empties musicMap → response sets currentPage 0 → list
     * cleared and refilled. Load-more of page 2 appends only ids not yet in musicMap.
     */
    private void addMusic(List<Music> result) {
        if(result != null) {
            if(currentPage == startPage) {
                musicList.clear();
                musicList.addAll(filterDuplicates(result));
            } else {
                musicList.addAll(filterDuplicates(result));
            }

            musicAdapter.notifyDataSetChanged();
        }
    }

    private void initViews(View view) {
        musicAdapter = new MusicRecommendAdapter(getActivity(), musicList);

        musicGridView = (GridView) view.findViewById(R.id.musicGv);

        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);

        ClassicsHeader classicsHeader = new ClassicsHeader(activity);
        classicsHeader.setPrimaryColor(getResources().getColor(R.color.colora2acc1));
        classicsHeader.setAccentColor(getResources().getColor(R.color.white));

        ClassicsFooter classicsFooter = new ClassicsFooter(activity);
        classicsFooter.setPrimaryColor(getResources().getColor(R.color.colora2acc1));
        classicsFooter.setAccentColor(getResources().getColor(R.color.white));

        refreshLayout.setRefreshHeader(classicsHeader);
        refreshLayout.setRefreshFooter(classicsFooter);

        // The refresh clears the selection and stops audio before reloading page 0. When not
        // authorized, no request runs, so the header must be finished here or it would keep
        // spinning.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if(musicAdapter != null) {
                    musicAdapter.setSelectedPosition(-1);
                }

                AudioPlayer.getInstance().stop();

                if(PackageChecker.isAuthorized(activity)) {
                    loadRecommend(startPage);
                } else {
                    activity.showToast("网络服务异常JF01，请稍后重试！");
                    refreshLayout.finishRefresh();
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if(!lastPage) {
                    // currentPage advances only after a successful response, so a failed page is
                    // asked for again. Example: currentPage 2, page 3 fails, next pull requests 3
                    // again.
                    loadRecommend(currentPage + 1);
                } else {
                    Toast.makeText(activity, "没有更多啦~", Toast.LENGTH_LONG).show();
                    // With no request to close it, the footer is finished here.
                    refreshLayout.finishLoadMore();
                }
            }
        });

        musicGridView.setAdapter(musicAdapter);
    }

    /**
     * Called by the host activity when a STOP_PLAY event carries type 0.
     */
    public void stopPlaying() {
        if(musicAdapter != null) {
            musicAdapter.setPlaying(false);
            musicAdapter.setSelectedPosition(-1);
        }

        AudioPlayer.getInstance().stop();
    }

    private void loadRecommend(final int page) {
        if(page == startPage) {
            // musicMap is emptied when the request is sent, while the list itself is only replaced
            // when the response arrives.
            musicMap.clear();
        }

        // The tab title set by the host is sent as the list query, together with the page and
        // pageSize.
        ScheduleHelper.applySchedulers(ApiClient.getInstance().fetchRecommendMusic(getTitle(), page, pageSize))
                .subscribe(new ResultSubscriber<RecommendMusicResult>() {
                    @Override
                    public void onCompleted() {
                        // One subscriber serves both refresh and load-more, so both indicators are
                        // finished whichever started it.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(RecommendMusicResult recommendMusicResult) {
                        RecommendMusicData data = recommendMusicResult.getData();
                        if(data != null) {
                            // Both counters are set before addMusic, which reads currentPage to
                            // choose between replacing and appending.
                            lastPage = data.isLast();
                            currentPage = page;

                            List<Music> songs = new ArrayList<Music>();
                            List<RecommendMusic> content = data.getContent();
                            if(content != null) {
                                for(RecommendMusic recommendMusic : content) {
                                    Music music = new Music();
                                    // The numeric id becomes a String so it can key musicMap.
                                    music.setId(String.valueOf(recommendMusic.getId()));
                                    music.setName(recommendMusic.getTitle());
                                    music.setAuthor(recommendMusic.getSinger());
                                    music.setCover(recommendMusic.getCover());
                                    music.setUrl(recommendMusic.getDownloadUrl());
                                    songs.add(music);
                                }
                            }

                            addMusic(songs);
                        } else{
                            // No data leaves the list, currentPage and lastPage unchanged.
                            activity.showToast("没搜到任何内容");
                        }

                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Keeps the first occurrence of each id and records it in musicMap, so repeats are dropped
     * both within one batch and across pages. Example: map {1}, input [1,2,2] → returns [2], map
     * {1,2}. Null or empty input yields a new empty list.
     */
    private List<Music> filterDuplicates(List<Music> result) {
        if(result != null && !result.isEmpty()) {
            List<Music> list = new ArrayList<Music>();
            for(Music musicAuthor : result) {
                if(musicMap.containsKey(musicAuthor.getId())) {
                    continue;
                }

                musicMap.put(musicAuthor.getId(), musicAuthor);
                list.add(musicAuthor);
            }

            return list;
        }

        return new ArrayList<Music>();
    }
}
