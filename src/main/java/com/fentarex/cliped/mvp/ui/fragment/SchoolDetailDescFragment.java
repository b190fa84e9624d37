/*
 * Renders a school detail's teachers as a horizontal scrolling list and its course description as
 * a stack of text and image views built at runtime. All content arrives through setData, which
 * stores the SchoolDetailBean and calls renderContent; initView, initData and component setup do
 * nothing. The description is a JSON array of maps parsed with Gson. A map with a "text" key
 * becomes a TextView, and any other map becomes an image sized by its "width" and "height" values.
 * Tapping a teacher opens a detail screen with a shared-element transition on the avatar.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.fentarex.cliped.mvp.ui.activity.TeacherDetailActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.mvp.BasePresenter;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SchoolDetailDescFragment extends BaseFragment<BasePresenter> {

    public static SchoolDetailDescFragment newInstance() {
        return new SchoolDetailDescFragment();
    }

    @BindView(R.id.tv_course_instruction)
    TextView courseInstruction;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.rv_teacher)
    RecyclerView rvTeacher;
    /**
     * Set only by setData and read by renderContent and the teacher click handler.
     */
    private SchoolDetailBean detail;

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_school_detail_desc, container, false);
    }

    @Override
    protected View onCreateView() {
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void setData(@Nullable Object data) {
        detail = (SchoolDetailBean) data;
        renderContent();
    }

    private void renderContent() {
        // renderContent is skipped when views are not bound yet; because it is called only from
        // setData, data set that early is stored but not drawn.
        if (rvTeacher == null)
            return;
        // An empty teacher list hides the row, and the list itself must be non-null.
        if (detail.getTeachers().size() == 0) {
            rvTeacher.setVisibility(View.GONE);
        } else {
            rvTeacher.setVisibility(View.VISIBLE);
            // A new horizontal layout manager and adapter are installed on each render.
            com.jess.arms.utils.ArmsUtils.configRecyclerView(rvTeacher, new LinearLayoutManager(rvTeacher.getContext(), LinearLayoutManager.HORIZONTAL, false));
            final TeacherAdapter adapter = new TeacherAdapter(R.layout.item_teacher_list, detail.getTeachers());
            rvTeacher.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    Intent intent = new Intent();
                    // i indexes detail.getTeachers(), the same list given to the adapter. The
                    // teacher is passed as a Serializable extra under "teacher".
                    intent.putExtra("teacher", (Serializable) detail.getTeachers().get(i));
                    intent.setClass(context, TeacherDetailActivity.class);
                    // The avatar view is shared under the transition name "iv_teacher"; the detail
                    // screen must use the same name for the animation to match.
                    startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity(), view.findViewById(R.id.iv_teacher), "iv_teacher").toBundle());
                }
            });
        }

        if (!detail.getBusiness().getBusinessContent().isEmpty()) {
            courseInstruction.setVisibility(View.VISIBLE);
            // Gson reads untyped JSON numbers into these maps as Double, which is why addImageView
            // casts width and height to Double.
            List<Map<String, Object>> list = new com.google.gson.GsonBuilder().serializeNulls().enableComplexMapKeySerialization().create().fromJson(detail.getBusiness().getBusinessContent(), new com.google.gson.reflect.TypeToken<List<Map<String, Object>>>() {
            }.getType());
            // Views are added in JSON order, and llContent is not cleared here, so each render
            // appends after any existing children.
            for (Map map : list) {
                if (map.containsKey("text")) {
                    addTextView(map.get("text").toString());
                } else {
                    addImageView(map);
                }
            }
        } else {
            courseInstruction.setVisibility(View.GONE);
        }
    }

    /**
     * 添加文本显示
     */
    private void addTextView(String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(getResources().getColor(R.color.text_color_a4a4a4));
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.bottomMargin = com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(context, 8);
        textView.setLayoutParams(layoutParams);
        llContent.addView(textView);
    }

    /**
     * 添加图片显示
     */
    private void addImageView(Map<String, Object> map) {
        SimpleDraweeView imageView = new SimpleDraweeView(context);
        // Width and height are used as raw pixels with no dp conversion. For example, 750.0
        // becomes 750 px, and any fraction is truncated.
        LinearLayout.LayoutParams layoutParamsImg = new LinearLayout.LayoutParams(new Double((Double) map.get("width")).intValue(), new Double((Double) map.get("height")).intValue());
        layoutParamsImg.topMargin = com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(context, 8);
        layoutParamsImg.bottomMargin = com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(context, 8);
        // Each image map needs an "img" value, and its string form is loaded as the image URI.
        imageView.setImageURI(map.get("img").toString());
        llContent.addView(imageView, layoutParamsImg);
    }

    public class TeacherAdapter extends BaseQuickAdapter<SchoolDetailBean.TeachersBean, BaseViewHolder> {

        /**
         * Kept only so convert can size each card by the total teacher count.
         */
        private List<SchoolDetailBean.TeachersBean> teachers;

        public TeacherAdapter(int layoutResId, @Nullable List<SchoolDetailBean.TeachersBean> data) {
            super(layoutResId, data);
            teachers = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, SchoolDetailBean.TeachersBean item) {
            SimpleDraweeView avatar = helper.itemView.findViewById(R.id.iv_teacher);
            avatar.setImageURI(item.getTeacherImg());
            helper.setText(R.id.tv_teacher_name, "老师：" + item.getTeacherName())
                    .setText(R.id.tv_teacher_desc, "简介：" + item.getTeacherDesc())
                    .setText(R.id.tv_teacher_content, item.getTeacherContent());

            // Screen metrics are read again on every bind.
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // With more than one teacher, each card is 75% of the screen width, for example 810 px
            // on a 1080 px screen; a single teacher's card fills the parent.
            LinearLayout.LayoutParams param = teachers.size() > 1 ? new LinearLayout.LayoutParams((int) (dm.widthPixels * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT) : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout llTeacher = (LinearLayout) helper.getView(R.id.ll_teacher);
            llTeacher.setLayoutParams(param);
        }
    }

}
