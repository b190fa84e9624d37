/*
 * Searches music by keyword, with results loaded page by page into a list that has swipe-refresh
 * and load-more indicators. A search starts from the editor's action key or from a history
 * suggestion; both store the text in keyword, which every later loadSearch reuses, so load-more
 * continues the last search. Past keywords are kept in the "search_history" SharedPreferences as
 * one comma-joined string, written by saveHistory and read once by initHistory to fill the
 * dropdown. Each response's Song items become Music; page 0 replaces the list and later pages are
 * filtered against musicMap. The activity registers with EventBus so a FINISH event closes it.
 */
package com.dalmeren.func.music;

import app.network.ApiClient;
import app.network.ScheduleHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalmeren.event.EventMessage;
import com.dalmeren.func.BaseActivity;
import com.dalmeren.func.R;
import com.dalmeren.func.entity.Artist;
import com.dalmeren.func.entity.Music;
import com.dalmeren.func.entity.SearchMusic;
import com.dalmeren.func.entity.SearchMusicResult;
import com.dalmeren.func.entity.Song;
import com.dalmeren.view.pullrefresh.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * 搜索音乐
 */

public class MusicSearchActivity extends BaseActivity {

    AutoCompleteTextView searchEdit;

    SwipeRefreshView swipeRefreshView;

    ListView listView;
    private MusicSearchAdapter musicAdapter;

    private List<Music> musicList;
    private HashMap<String, Music> musicMap;
    private final int startPage = 0;
    /**
     * Advances only when a response carries a result; load-more requests currentPage + 1.
     */
    private int currentPage = 0;
    private String keyword;
    private SearchHistoryAdapter suggestAdapter;

    public MusicSearchActivity() {
        musicList = new ArrayList<Music>();
        musicMap = new HashMap<String, Music>();
    }

    private void initViews() {
        initTitle("搜索音乐", true);
        searchEdit = (AutoCompleteTextView) findViewById(R.id.searchEdit);
        swipeRefreshView = (SwipeRefreshView) findViewById(R.id.swipeRefreshView);
        listView = (ListView) findViewById(R.id.listView);

        musicAdapter = new MusicSearchAdapter(MusicSearchActivity.this, musicList);
        listView.setAdapter(musicAdapter);

        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.colorAccent, android.R.color.holo_blue_bright, R.color.colorPrimaryDark, android.R.color.holo_orange_dark, android.R.color.holo_red_dark, android.R.color.holo_purple);
        swipeRefreshView.setItemCount(30);
        swipeRefreshView.measure(0, 0);
        // A pull-down runs no request; searches start only from the editor action or a suggestion
        // click.
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });

        swipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //currentPage:初始值==0
                loadSearch(currentPage + 1);
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action starts a search with the current text, then saves it to
                // history. The keyboard is hidden and the action consumed only for
                // IME_ACTION_SEARCH.
                keyword = v.getText().toString();
                swipeRefreshView.setRefreshing(true);
                loadSearch(startPage);

                saveHistory();

                // 当按了搜索之后关闭输入法键盘
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); //收起键盘
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });

        searchEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen suggestion becomes the keyword and starts page 0; unlike the editor
                // path, saveHistory is not called here.
                keyword = suggestAdapter.getHistoryItem(position);
                searchEdit.setText(keyword);
                searchEdit.setSelection(searchEdit.length());	//将光标移动到最后
                swipeRefreshView.setRefreshing(true);
                loadSearch(startPage);
            }
        });

        initHistory();
    }

    /**
     * Appends the text plus a comma only when "text," is not already stored, so repeats are
     * skipped. Example: stored "rock,", saving "pop" gives "rock,pop,". commit writes
     * synchronously.
     */
    private void saveHistory() {
        String historyText = searchEdit.getText().toString();
        SharedPreferences preferences = activity.getSharedPreferences("search_history", MODE_PRIVATE);
        String history = preferences.getString("history", "");
        StringBuilder builder = new StringBuilder(history).append(historyText + ",");
        if(!history.contains(historyText + ",")) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("history", builder.toString());
            editor.commit();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_music_search);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(EventMessage eventMessage) {
        if(eventMessage.getType() == EventMessage.FINISH) {
            finish();
        }
    }

    /**
     * Runs only from initViews, so keywords saved on this screen show up only after it is opened
     * again. Entries are split on commas; since saveHistory appends at the end, the ten kept are
     * the earliest saved. Example: 12 stored entries → the first 10 are shown.
     */
    private void initHistory() {
        SharedPreferences preferences = activity.getSharedPreferences("search_history", MODE_PRIVATE);
        String histories = preferences.getString("history", "");
        String[] mHistories = histories.split(",");
        if (mHistories.length > 10) { // 最多显示10条搜索历史
            String[] newHistories = new String[10];
            System.arraycopy(mHistories, 0, newHistories, 0, 10);
            suggestAdapter = new SearchHistoryAdapter(activity, newHistories);
        } else {
            suggestAdapter = new SearchHistoryAdapter(activity, mHistories);
        }
        searchEdit.setAdapter(suggestAdapter);
    }


    public void resetAdapter() {
        if(musicAdapter != null) {
            musicAdapter.clearSelection();
        }
    }

    private void addMusic(List<Music> result) {
        if(result != null) {
            // The selection is cleared before the list changes, so it never refers to positions
            // from the previous data.
            resetAdapter();	//先清除之前的选择状态

            if(currentPage == startPage) {
                // A page-0 result replaces the whole list.
                musicList.clear();
                musicList.addAll(result);
            } else {
                //去除重复数据
                musicList.addAll(filterDuplicates(result));
            }

            musicAdapter.notifyDataSetChanged();
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MusicSearchActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Same first-occurrence rule as the recommendation tab: each kept id is recorded in musicMap.
     * Example: map {5}, input [5,6] → [6]. Null or empty input gives an empty list.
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

    private void loadSearch(final int page) {
        if(page == startPage) {
            // A new search starts with an empty musicMap, so ids from the previous keyword don't
            // filter out its results.
            musicMap.clear();
        }

        // Only the keyword and page are sent; the keyword field is read when the request is built.
        ScheduleHelper.applySchedulers(ApiClient.getInstance().searchMusic(keyword, page))
                .subscribe(new Subscriber<SearchMusicResult>() {
                    @Override
                    public void onCompleted() {
                        // Completion and error both turn off the refresh and loading indicators.
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoading(false);

                    }

                    @Override
                    public void onNext(SearchMusicResult searchMusicResult) {
                        SearchMusic searchMusic = searchMusicResult.getResult();
                        if(searchMusic != null) {
                            // currentPage moves only when a result is present, so addMusic sees
                            // the page just received.
                            currentPage = page;

                            List<Music> list = new ArrayList<Music>();
                            List<Song> songs = searchMusic.getSongs();
                            if(songs != null) {
                                for(Song song : songs) {
                                    Music music = new Music();
                                    music.setId(String.valueOf(song.getId()));
                                    music.setName(song.getName());
                                    music.setDuration(song.getDuration());

                                    // The first artist supplies both author and cover; a song
                                    // without artists keeps them unset.
                                    List<Artist> artistList = song.getArtists();
                                    if(artistList != null && artistList.size() > 0) {
                                        music.setAuthor(artistList.get(0).getName());
                                        music.setCover(artistList.get(0).getImg1v1Url());
                                    }

                                    list.add(music);
                                }
                            }

                            addMusic(list);
                        } else{
                            // An empty result keeps the current list and page.
                            showToast("没搜到任何内容");
                        }
                    }
                });
    }

}
