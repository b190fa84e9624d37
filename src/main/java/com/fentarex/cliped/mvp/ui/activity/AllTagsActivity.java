/*
 * Shows tag sections in a vertical list and lets the user toggle an edit mode in which the tags
 * can be dragged. initView sets up the top bar and layout manager. initData attaches a TagAdapter
 * over the shared sections list and asks the presenter to load tags, which come back through
 * showTagSections. Tapping the right bar button while editing sends the presenter the ids of the
 * tags in section index 1 as JSON before edit mode ends. updateTemplatePager posts that same
 * section's tag list on the EventBus.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.app.App;
import com.fentarex.cliped.basic.basicui.BaseActivity;
import com.fentarex.cliped.basic.model.entity.TagBean;
import com.fentarex.cliped.basic.model.entity.TagSection;
import com.fentarex.cliped.component.AllTagsComponentImpl;
import com.fentarex.cliped.mvp.contract.AllTagsContract;
import com.fentarex.cliped.mvp.presenter.AllTagsPresenter;
import com.fentarex.cliped.mvp.ui.adapter.TagAdapter;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class AllTagsActivity extends BaseActivity<AllTagsPresenter> implements View.OnClickListener, AllTagsContract.TagView{
    @BindView(R.id.top_bar)
    QMUITopBar topBar;
    @BindView(R.id.rv_tags)
    RecyclerView rvTags;

    /**
     * True while drag mode is on; it drives both the right button's label and the draggable flag
     * set on every tag.
     */
    private boolean editing = false;
    private TagAdapter adapter;
    /**
     * The list the adapter displays. showTagSections refills it in place rather than replacing it,
     * so the adapter and buildTagIdsJson read the same entries.
     */
    private List<TagSection> sections = new ArrayList<TagSection>();

    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        AllTagsComponentImpl.builder().setAppComponent(appComponent).setView(this).build().inject(this);
    }

    @Override
    protected void initView() {
        topBar.setTitle("所有特效");
        topBar.setBottomDividerAlpha(0);
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClicked);
        // The button is given R.id.mine_right so onClick can recognise it, and onClick recreates
        // it with the same id after each toggle.
        topBar.addRightTextButton("管理", R.id.mine_right).setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rvTags.setLayoutManager(layoutManager);

    }

    private void onBackClicked(View v) {
        killMyself();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        adapter = new TagAdapter(R.layout.item_tag,R.layout.item_tag_head,sections);
        rvTags.setAdapter(adapter);
        mPresenter.loadTagList();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_all_tags;
    }

    @Override
    public void showMessage(@NonNull String message) {
        com.jess.arms.utils.Preconditions.checkNotNull(message);
        com.jess.arms.utils.ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        com.jess.arms.utils.Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);

    }

    @Override
    public void killMyself() {
        finish();
    }


    @Override
    public void showTagSections(List<TagSection> sections) {
        // applyDraggable passes a separate copy of this list, so clearing first does not empty the
        // list being added back.
        this.sections.clear();
        this.sections.addAll(sections);
        this.adapter.replaceData(this.sections);
    }

    @Override
    public void updateTemplatePager() {
        // Posts the tag list of section 1, the one whose ids buildTagIdsJson saves, under the
        // "template_pager_update" tag.
        EventBus.getDefault().post(sections.get(1).t,"template_pager_update");
    }



    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.mine_right){
            // The check runs before editing flips, so it sees the mode being left. The order is
            // saved only when edit mode ends and the sections list is not empty.
            if (editing && sections.size()>0){
                //save sort
                mPresenter.followTag(buildTagIdsJson());
            }
            //toggle edit mode
            editing = !editing;
            // Removing all right views before adding one keeps a single button, and its label
            // alternates on each tap.
            topBar.removeAllRightViews();
            topBar.addRightTextButton(editing ? "完成":"管理", R.id.mine_right).setOnClickListener(this);
            applyDraggable(editing);

        }
    }

    private String buildTagIdsJson(){
        List<Integer> tagIds = new ArrayList<>();
        // Ids keep the current order of the section 1 list. For example, tags with ids 7, 3, 9 in
        // that order give "[7,3,9]".
        List<TagBean> followedTags = sections.get(1).t;
        for (TagBean bean : followedTags){
            tagIds.add(bean.getTagId());
        }
        return App.getGson().toJson(tagIds);
    }

    private void applyDraggable(boolean draggable){
        // Copies the sections list and sets the given flag on every tag in each non-header
        // section. It then pushes the copy through showTagSections so the adapter redraws. The
        // TagBean objects are shared with the original list, so the flag change shows in both.
        List<TagSection> newList = new ArrayList<>();
        newList.addAll(sections);
        for (TagSection section : newList){
            if (!section.isHeader){
                List<TagBean> tags = section.t;
                for (TagBean bean : tags){
                    bean.setGroupDraggable(draggable);
                }
            }
        }
        showTagSections(newList);
    }
}
