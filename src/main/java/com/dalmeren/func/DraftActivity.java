/*
 * Lists saved drafts in a RecyclerView and lets the user open or delete them. A tap opens the
 * draft in TextAnimePreviewActivity and closes this screen; a long press asks for confirmation and
 * then removes the draft from DraftStore along with its cached files. After creation and after
 * each deletion, the empty-state text is shown or hidden depending on the adapter's item count.
 */
package com.dalmeren.func;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.DraftStore;
import app.util.FileUtils;

import com.dalmeren.config.StoragePaths;
import com.dalmeren.anime.entity.Anime;
import com.dalmeren.func.adapter.DraftAdapter;
import com.dalmeren.func.dialog.ConfirmDialog;

/**
 * 草稿箱, 展示曾经保存的草稿
 */
public class DraftActivity extends BaseActivity {
    RecyclerView recyclerView;
    TextView emptyView;
    private DraftAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DraftActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft);
        setupTitle("草稿箱", true);
        emptyView = findViewById(R.id.emptyView);
        recyclerView = findViewById(R.id.draftRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds 10 pixels above and below every item, giving 20 pixels between neighbors.
                outRect.top = 10;
                outRect.bottom = 10;
            }
        });
        adapter = new DraftAdapter(this);
        adapter.setOnItemClickListener((position, anime) -> {
            openPreview(position, anime);
        });
        adapter.setOnItemLongClickListener((position, anime) -> {
            confirmDelete(position, anime);
        });
        recyclerView.setAdapter(adapter);
        // 列表为空时，提示草稿箱为空文案
        setEmptyViewVisible(adapter.getItemCount() == 0);
    }


    private void openPreview(int position, Anime anime) {
        // The list closes once a draft is opened, so returning from the preview does not come back
        // here.
        TextAnimePreviewActivity.startWithAnime(this, anime);
        finish();
    }

    private void confirmDelete(int position, Anime anime) {
        new ConfirmDialog(context, "是否删除？", (dialog, input) -> {
            // Both buttons route here; the boolean tells whether the user confirmed.
            deleteDraft(anime, dialog, input);
        }).setNegativeButton("取消").setPositiveButton("确定").setTitle("提示").show();
    }

    private void deleteDraft(Anime anime, Dialog dialog, boolean input) {
        dialog.dismiss();
        if (input) {
            // 删除草稿及缓存， 更新UI，如果列表为空时显示空视图
            DraftStore.getInstance().remove(anime);
            // Cached files are cleared by a prefix built from the audio file's name without its
            // extension, so every cache entry starting with that name is removed.
            StoragePaths.getInstance().clearCacheByPrefix(FileUtils.getFileNameWithoutExtension(anime.getAudioPath()));
            adapter.refresh();
            // Rechecked after every removal because deleting the last draft leaves the list empty.
            setEmptyViewVisible(adapter.getItemCount() == 0);
        }
    }

    private void setEmptyViewVisible(boolean isEmpty) {
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }


}
