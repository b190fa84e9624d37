/*
 * Shows a course's lessons as a vertical list inside SchoolDetailActivity and lets the user switch
 * the lesson that plays. The host feeds data through setData: a Message with what 0 appends
 * lessons, which initData then binds to the adapter, and what 1 reloads both the list and the
 * course details from the activity's schoolDetail. The inner adapter marks the first lesson as a
 * trial and highlights the lesson flagged as currently playing. For logged-in users it picks price
 * icons from the course's free status, the purchase state and the user's VIP status. Taps go back
 * to the activity's loadVideo unless the tapped lesson is already the current one.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.basicui.BaseFragment;
import com.fentarex.cliped.basic.model.entity.SchoolDetailBean;
import com.fentarex.cliped.mvp.ui.activity.SchoolDetailActivity;
import com.fentarex.cliped.utils.UserManager;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:课程列表
 */
public class SchoolDetailListFragment extends BaseFragment<BasePresenter> {

    /**
     * Filled by the generated SchoolDetailListFragment_ViewBinding; it is null before binding and
     * after unbind.
     */
    @BindView(R.id.rv_course)
    RecyclerView rvCourse;

    private VideoListAdapter adapter;

    /**
     * Backing list for the adapter, filled by setData (what 0) and refreshVideos; convert compares
     * rows against its first entry to find the trial lesson.
     */
    private List<SchoolDetailBean.VideosBean> videos = new ArrayList<>();
    /**
     * Course details used for the price icons; set through setSchoolDetail or taken from the
     * activity in refreshVideos, then handed to the adapter.
     */
    private SchoolDetailBean schoolDetail;

    public static SchoolDetailListFragment newInstance() {
        SchoolDetailListFragment fragment = new SchoolDetailListFragment();
        return fragment;
    }

    @Override
    protected void initView() {
        ArmsUtils.configRecyclerView(rvCourse, new LinearLayoutManager(getContext()));
        adapter = new VideoListAdapter();
        rvCourse.setAdapter(adapter);
        // The lambda's first parameter shadows the BaseQuickAdapter type name; it is simply the
        // adapter instance passed through.
        adapter.setOnItemClickListener((BaseQuickAdapter, view, position) -> {
            onItemClick(BaseQuickAdapter, view, position);
        });
    }

    private void onItemClick(BaseQuickAdapter BaseQuickAdapter, View view, int position) {
        // Reloads only when the tapped lesson's index differs from the activity's
        // currentVideoIndex, so tapping the playing lesson does nothing; the last argument is true
        // only for the first row, for example position 0 gives true and position 3 gives false.
        if (((SchoolDetailActivity) getActivity()).currentVideoIndex != videos.get(position).getVideoIndex()) {
            ((SchoolDetailActivity) getActivity()).loadVideo(videos.get(position).getVideoId(), videos.get(position).getVideoIndex(), position == 0);
        }
    }

    @Override
    public void setData(@Nullable Object message) {
        // Anything that is not an android.os.Message, including null, is ignored.
        if (message == null || !(message instanceof Message)) {
            return;
        }

        Message message1 = (Message) message;

        switch (message1.what) {
            case 0://设置数据
                // Unchecked cast: obj must hold a list of VideosBean. Rows are appended without
                // notifying the adapter, so this message has to arrive before initData hands the
                // list over.
                List<SchoolDetailBean.VideosBean> videos = (List<SchoolDetailBean.VideosBean>) message1.obj;
                this.videos.addAll(videos);
                break;

            case 1://刷新数据
                // what 1 rebuilds the list from the activity; any other what value is ignored.
                refreshVideos();
                break;
        }
    }

    @NonNull
    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_school_detail_list, container, false);
    }

    @Override
    protected View onCreateView() {
        return null;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The adapter needs the course details before it gets its rows, because convert reads
        // schoolDetail for logged-in users.
        adapter.setSchoolDetail(schoolDetail);
        adapter.setNewData(videos);
    }

    /**
     * Inner (non-static) class, so it reads the fragment's videos list as well as its own
     * schoolDetail copy.
     */
    class VideoListAdapter extends BaseQuickAdapter<SchoolDetailBean.VideosBean, BaseViewHolder> {

        private SchoolDetailBean schoolDetail;

        public VideoListAdapter() {
            super(R.layout.item_course_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, SchoolDetailBean.VideosBean item) {

            ImageView ivToll = (ImageView) helper.getView(R.id.iv_is_buy);

            // The row equal to the fragment's first video shows the tv_isfree label and hides the
            // toll icon; every other row does the opposite.
            if (videos.get(0).equals(item)) {//试看课
                helper.getView(R.id.tv_isfree).setVisibility(View.VISIBLE);
                ivToll.setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_isfree).setVisibility(View.GONE);
                ivToll.setVisibility(View.VISIBLE);

            }

            TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
            TextView tvIndex = (TextView) helper.getView(R.id.tv_index);
            // The currently playing lesson gets a selected play icon and grey title and index
            // text; all other rows get white text, so recycled rows never keep the old state.
            ImageView ivPlayIcon = helper.getView(R.id.iv_play_icon);

            //更新状态
            if (item.isCurrentPlay()) {
                ivPlayIcon.setSelected(true);
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_color_a4a4a4));
                tvIndex.setTextColor(mContext.getResources().getColor(R.color.text_color_a4a4a4));
            } else {
                ivPlayIcon.setSelected(false);
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.white));
                tvIndex.setTextColor(mContext.getResources().getColor(R.color.white));
            }

            //设置基本信息
            helper.setText(R.id.tv_index, item.getVideoIndex() + "、")
                    .setText(R.id.tv_title, item.getVideoTitle());

            // Logged-out users stop here and keep only the trial/toll layout set above.
            if (!UserManager.isLoggedIn()) {
                return;
            }

            // A freeStatus of 0 hides both the trial label and the toll icon on every row, the
            // first one included.
            if (schoolDetail.getBusiness().getFreeStatus() == 0) {//课程免费
                helper.getView(R.id.tv_isfree).setVisibility(View.GONE);
                ivToll.setVisibility(View.GONE);
            } else {//收费
                // For a paid course, owning the course or being VIP shows the course_free image;
                // otherwise course_toll is shown.
                if ((schoolDetail.isBuy() || UserManager.isVip())) {//课程购买
                    ivToll.setImageResource(R.drawable.course_free);
                } else {
                    ivToll.setImageResource(R.drawable.course_toll);
                }
            }
        }

        public void setSchoolDetail(SchoolDetailBean schoolDetail) {
            this.schoolDetail = schoolDetail;
        }
    }

    public void setSchoolDetail(SchoolDetailBean schoolDetail) {
        this.schoolDetail = schoolDetail;
    }

    /**
     * 刷新播放列表信息
     */
    private void refreshVideos() {
        // The list is emptied first, so if the activity or its schoolDetail is missing the list
        // stays empty.
        videos.clear();

        SchoolDetailActivity activity = (SchoolDetailActivity) getActivity();
        if (activity == null || activity.schoolDetail == null) {
            return;
        }

        // The fragment and the adapter both take the activity's schoolDetail, so the price icons
        // follow the latest course details.
        schoolDetail = activity.schoolDetail;
        List<SchoolDetailBean.VideosBean> videosBeans = activity.schoolDetail.getVideos();
        videos.addAll(videosBeans);

        adapter.setSchoolDetail(schoolDetail);
        // A full rebind is needed because the lesson rows, the playing flags and the purchase
        // state may all have changed.
        adapter.notifyDataSetChanged();
    }


}
