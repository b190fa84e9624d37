/*
 * Shows two tag clouds on the search screen, the user's search history and hot words, each in a
 * DragFlowLayout. History comes from SearchActivity.searchHistory in initData, and hot words are
 * requested from SearchTagPresenter and delivered to showHotTags. Each tag view keeps its data in
 * the view tag, which the adapters read back and the click handlers use. Tapping any tag asks the
 * activity to show its searchResultFragment with that word and to save the word to history. The
 * delete icon clears the history and hides its section until showTagLayout shows it again.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.basicui.BaseFragment;
import com.fentarex.cliped.basic.model.entity.TagSearchHotBean;
import com.fentarex.cliped.component.SearchTagComponentImpl;
import com.fentarex.cliped.mvp.contract.TagSearchContract;
import com.fentarex.cliped.mvp.presenter.SearchTagPresenter;
import com.fentarex.cliped.mvp.ui.activity.SearchActivity;
import com.heaven7.android.dragflowlayout.DragAdapter;
import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import timber.log.Timber;

import java.util.List;

/**
 * @Description:搜索的标签Fragment
 */
public class SearchTagFragment extends BaseFragment<SearchTagPresenter> implements TagSearchContract.View {

    /**
     * Public, unlike the other bound views, so code outside the fragment can reach the history
     * cloud.
     */
    @BindView(R.id.dfl_search_tag)
    public DragFlowLayout dflSearchTag;
    @BindView(R.id.dfl_search_tag_hot)
    DragFlowLayout dflSearchTagHot;
    @BindView(R.id.ll_search_title)
    LinearLayout llSearchTitle;
    @BindView(R.id.iv_search_delete)
    ImageView ivSearchDelete;


    public SearchTagFragment() {
    }

    public static SearchTagFragment newInstance() {
        SearchTagFragment fragment = new SearchTagFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        SearchTagComponentImpl.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @NonNull
    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_tag, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The host must be SearchActivity; a null or empty history hides the title row and the
        // history cloud.
        List<String> list = ((SearchActivity) getActivity()).searchHistory;
        if (list != null && list.size() > 0) {
            dflSearchTag.getDragItemManager().addItems(list);
        } else {//隐藏搜索历史
            llSearchTitle.setVisibility(View.GONE);
            dflSearchTag.setVisibility(View.GONE);
        }

        // The hot words come back later through showHotTags.
        presenter.loadHotTags();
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
    protected View onCreateView() {
        return null;
    }

    @Override
    public void setData(@Nullable Object message) {
    }


    @OnClick({R.id.iv_search_delete})
    public void onViewClicked(View v) {
        // Clears the activity's in-memory history, asks it to save the history, and hides the
        // section.
        if (v.getId() == R.id.iv_search_delete) {
            ((SearchActivity) getActivity()).searchHistory.clear();
            ((SearchActivity) getActivity()).saveSearchHistory("");

            llSearchTitle.setVisibility(View.GONE);
            dflSearchTag.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {

        // The hot-word cloud holds TagSearchHotBean items; each child shows getHotWord() in
        // tv_text.
        dflSearchTagHot.setDragAdapter(new DragAdapter<TagSearchHotBean>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_drag_flow_search;
            }

            @Override
            public void onBindData(View child, int dragState, TagSearchHotBean data) {
                Timber.d("dragState:" + dragState + "data:" + data);
                // A null item leaves the child unbound, with no tag set.
                if (data == null) {
                    return;
                }
                // The bean is stored on the view so getData and onHotTagClick can read it back.
                child.setTag(data);
                TextView textView = child.findViewById(R.id.tv_text);
                textView.setText(data.getHotWord());
            }

            @NonNull
            @Override
            public TagSearchHotBean getData(View child) {
                return (TagSearchHotBean) child.getTag();
            }
        });
        //点击事件
        dflSearchTagHot.setOnItemClickListener((layout, child, event, dragState) -> onHotTagClick(layout, child, event, dragState));
        // Dragging is enabled and then finishDrag is called at once.
        dflSearchTagHot.setDraggable(true);
        dflSearchTagHot.finishDrag();


        //set up Drag adapter.
        dflSearchTag.setDragAdapter(new DragAdapter<String>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_drag_flow;
            }

            @Override
            public void onBindData(View child, int dragState, String data) {
                if (data == null) {
                    return;
                }
                child.setTag(data);
                TextView textView = child.findViewById(R.id.tv_text);
                textView.setText(data);
            }

            @NonNull
            @Override
            public String getData(View child) {
                return (String) child.getTag();
            }
        });
        dflSearchTag.setOnItemClickListener((layout, child, event, dragState) -> onTagClick(layout, child, event, dragState));
    }

    /**
     * Uses the tagged bean's hot word both as the search term for the result fragment and as the
     * new history entry.
     */
    private boolean onHotTagClick(DragFlowLayout layout, View child, MotionEvent event, int dragState) {
        Timber.d("dragState:" + dragState + "child:" + child.getTag());
        ((SearchActivity) getActivity()).showFragment(((SearchActivity) getActivity()).searchResultFragment, ((TagSearchHotBean) child.getTag()).getHotWord());
        ((SearchActivity) getActivity()).saveSearchHistory(((TagSearchHotBean) child.getTag()).getHotWord());
        return false;
    }

    /**
     * Same flow as onHotTagClick, but the tag is the history string itself.
     */
    private boolean onTagClick(DragFlowLayout layout, View child, MotionEvent event, int dragState) {
        Timber.d("dragState:" + dragState + "child:" + child.getTag());
        ((SearchActivity) getActivity()).showFragment(((SearchActivity) getActivity()).searchResultFragment, (String) child.getTag());
        ((SearchActivity) getActivity()).saveSearchHistory((String) child.getTag());
        return false;
    }


    @Override
    public void showHotTags(List<TagSearchHotBean> list) {
        // Appends to the hot-word cloud, so calling this again adds further tags.
        dflSearchTagHot.getDragItemManager().addItems(list);
    }

    /**
     * Shows the history title and cloud again after they were hidden by initData or the delete
     * icon.
     */
    public void showTagLayout() {
        llSearchTitle.setVisibility(View.VISIBLE);
        dflSearchTag.setVisibility(View.VISIBLE);
    }
}
