/*
 * Hosts the template screen: a search bar, a tab strip and a ViewPager with one
 * TempleteSubFragment per tag. initView styles the tabs and asks the presenter for tags, and
 * showTags rebuilds the pager with a fixed first tab of id 0 followed by the received tags. Each
 * page the adapter creates is stored in fragmentMap by position, and the page-change listener uses
 * that map to call onVisible on the selected page and onInvisible on the others. An event-bus
 * message tagged "template_pager_update" clears the map and rebuilds the pager from a new tag
 * list.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.basicui.BaseFragment;
import com.fentarex.cliped.basic.model.entity.TagBean;
import com.fentarex.cliped.component.TempleteComponentImpl;
import com.fentarex.cliped.mvp.contract.TagContract;
import com.fentarex.cliped.mvp.presenter.TempletePresenter;
import com.fentarex.cliped.mvp.ui.activity.AllTagsActivity;
import com.fentarex.cliped.mvp.ui.activity.MainActivity;
import com.fentarex.cliped.mvp.ui.activity.SearchActivity;
import com.fentarex.cliped.mvp.ui.adapter.TempletePagerAdapter;
import com.fentarex.cliped.widge.QMUITabSegmentEx;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.simple.eventbus.Subscriber;

/**
 * 说明：模板 fragment
 */
public class TempleteFragment extends BaseFragment<TempletePresenter> implements TagContract.View {

    @BindView(R.id.templete_rely_search_root)
    RelativeLayout searchParent;
    @BindView(R.id.templete_lily_search)
    LinearLayout lilySearch;
    @BindView(R.id.templete_all_type)
    ImageView templeteAllType;
    @BindView(R.id.templete_tabsegment)
    QMUITabSegmentEx mTabSegment;

    @BindView(R.id.templete_viewpager)
    ViewPager mPager;

    @BindView(R.id.home_search_iv_back)
    ImageView home_search_iv_back;

    /**
     * Maps pager positions to the pages built by createFragment; onPageSelected reads it to switch
     * pages on and off, and upDateUI clears it before a rebuild.
     */
    ArrayMap<Integer, BaseFragment> fragmentMap = new ArrayMap<>();
    PagerAdapter pagerAdapter;

    /**
     * Null until the first showTags call; from then on index 0 holds the default tag with id 0 and
     * the remaining entries are the latest tags received.
     */
    private List<TagBean> tagList;


    public static TempleteFragment newInstance() {
        return new TempleteFragment();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        TempleteComponentImpl
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Nullable
    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_templete, container, false);
    }


    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }


    @Override
    protected void initView() {
        setupSearchBar();
        // Indicator width, text sizes, tab spacing and the left inset are given in dp or sp and
        // converted to pixels for the current screen.
        mTabSegment.setIndicatorDrawable(getResources().getDrawable(R.drawable.shape_course_indicator));
        mTabSegment.setIndicatorWidthAdjustContent(true);
        mTabSegment.setIndicatorFixedWidth(QMUIDisplayHelper.dp2px(context, 20));
        mTabSegment.setSelectedTextSize(QMUIDisplayHelper.sp2px(context, 16));
        mTabSegment.setTabTextSize(QMUIDisplayHelper.sp2px(context, 14));
        mTabSegment.setDefaultNormalColor(ArmsUtils.getColor(getContext(), R.color.text_tabSegment_templete_normal));
        mTabSegment.setDefaultSelectedColor(ArmsUtils.getColor(getContext(), R.color.text_tabSegment_templete_selected));
        mTabSegment.setItemSpaceInScrollMode(QMUIDisplayHelper.dp2px(context, 30));
        mTabSegment.setPadding(QMUIDisplayHelper.dp2px(context, 16), 0, 0, 0);

        // Starts the tag load; no adapter is set on the pager until showTags runs setupPager, so
        // no pages exist before then.
        presenter.checkSettingsAndLoadTags();

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only pages the adapter has already created are in the map, so the selected page
                // can be missing and is then skipped.
                BaseFragment currentFragment = fragmentMap.get(position);
                if (currentFragment != null) {
                    currentFragment.onVisible();
                }
                Set<Map.Entry<Integer, BaseFragment>> entrys = fragmentMap.entrySet();
                for (Map.Entry<Integer, BaseFragment> entry : entrys) {
                    BaseFragment fragment = entry.getValue();
                    // Every stored page except the current one is paused. Example: pages 0, 1 and
                    // 2 stored and page 1 selected gives onVisible on 1 and onInvisible on 0 and
                    // 2.
                    if (entry.getKey() == mPager.getCurrentItem()) {
                        continue;//过滤掉当前fragment
                    }
                    fragment.onInvisible();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Inside MainActivity the back arrow is hidden and the root view is padded down by the
     * status-bar height; in any other host the arrow is shown so the screen can be closed.
     */
    private void setupSearchBar() {
        Activity activity = getActivity();
        if (activity instanceof MainActivity) {
            home_search_iv_back.setVisibility(View.GONE);
            int statusBarHeight = com.qmuiteam.qmui.util.QMUIStatusBarHelper.getStatusbarHeight(context);
            rootView.setPadding(0, statusBarHeight, 0, 0);
        } else {
            home_search_iv_back.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected boolean useTranslucent() {
        return true;
    }

    @Override
    protected View onCreateView() {
        return null;
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message fails here before it reaches the snackbar helper.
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


    @OnClick({R.id.templete_all_type, R.id.templete_lily_search,R.id.home_search_iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.templete_all_type:
                //点击全部。弹出标签页
                launchActivity(new Intent(getContext(), AllTagsActivity.class));
                break;
            case R.id.templete_lily_search:
                // The search screen is started from the host activity with FLAG_ACTIVITY_NEW_TASK
                // set on the intent.
                launchActivity(new Intent((getActivity()), SearchActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                //点击搜索
                break;
            case R.id.home_search_iv_back:
                // Finishes the host activity; setupSearchBar makes this arrow visible only when
                // the host is not MainActivity.
                getActivity().finish();
        }
    }

    @Override
    public void showTags(List<TagBean> tags) {
        // The first call creates the list and inserts the default tab with id 0 and its fixed
        // title, so the first page always shows that category.
        if (tagList == null) {
            tagList = new ArrayList<>();
            TagBean jingxuan = new TagBean();//添加一个默认的精选
            jingxuan.setTagId(0);
            jingxuan.setTagName("精选");
            tagList.add(jingxuan);
        }
        // A size of 1 means only the default tab is present. Otherwise everything after index 0 is
        // dropped before the new tags are appended. Example: [default, A, B] followed by
        // showTags([C]) gives [default, C].
        if (tagList.size() == 1) {
            tagList.addAll(tags);
        } else {
            //先去掉旧的  再加新的
            tagList.subList(1, tagList.size()).clear();
            tagList.addAll(tags);
        }

        setupPager();
    }


    /**
     * Creates a fresh adapter over tagList on every call and binds the tab strip to the pager, so
     * tab titles and page count follow the current list.
     */
    private void setupPager() {
        pagerAdapter = new TempletePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return tagList.size();
            }

            @Override
            public Fragment createFragment(int position) {
                // The tag id becomes the page's category argument, so page 0 gets id 0. The page
                // is also recorded in fragmentMap for onPageSelected.
                TempleteSubFragment fragment = TempleteSubFragment.newInstance(tagList.get(position).getTagId());
                fragmentMap.put(position, fragment);
                fragment.setParentPager(mPager);
                return fragment;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tagList.get(position).getTagName();
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE marks every existing page as gone, so after notifyDataSetChanged
                // the pager rebuilds its pages instead of keeping ones made for the old tag list.
                return POSITION_NONE;
            }


        };
        mPager.setAdapter(pagerAdapter);
        mTabSegment.setupWithViewPager(mPager);  //tabSegment和pager绑定
        pagerAdapter.notifyDataSetChanged();
    }


    /**
     * Receives a tag list through the event bus. The list is copied so that removing from it
     * leaves the sender's list unchanged. A leading entry with id 0 is dropped so showTags does
     * not add a second default tab. Example: ids [0, 5, 7] become [5, 7], and the pager shows
     * default, 5, 7.
     */
    @Subscriber(tag = "template_pager_update")
    private void upDateUI(List<TagBean> tagList) {

        List<TagBean> newList = new ArrayList<>();
        newList.addAll(tagList);

        if (newList.get(0).getTagId() == 0) {
            newList.remove(0);
        }

        // Cleared so that onPageSelected does not switch pages belonging to the previous adapter.
        fragmentMap.clear();

        showTags(newList);//刷新界面

    }
}
