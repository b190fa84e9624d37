/*
 * Lists saved video drafts in a two-column grid and lets the user reopen, delete or publish them.
 * Drafts come from SdkEntry.getDraftList in initData, which runs on every onResume and after each
 * delete, so the grid is always reloaded from the SDK store rather than patched in place. Tapping
 * a draft opens the SDK editor with request code 500 and remembers the draft in editingDraft.
 * onActivityResult uses that field to offer deleting the draft once an edited video comes back,
 * then opens the player. Long presses and the delete icon share one confirm dialog.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentarex.cliped.R;
import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.basic.basicui.BaseFragment;
import com.fentarex.cliped.component.DaggerDraftComponent;
import com.fentarex.cliped.mvp.contract.DraftContract;
import com.fentarex.cliped.mvp.presenter.DraftPresenter;
import com.fentarex.cliped.mvp.ui.activity.rdsdk.VideoPlayerActivity;
import com.fentarex.cliped.utils.MediaUtils;
import com.fentarex.cliped.widge.MineEmptyView;
import com.fentarex.cliped.widge.decoration.GridSpacingItemDecoration;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.rd.lib.utils.FileUtils;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.veuisdk.IShortVideoInfo;
import com.rd.veuisdk.SdkEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.simple.eventbus.EventBus;

public class DraftFragment extends BaseFragment<DraftPresenter> implements DraftContract.View {

    @BindView(R.id.top_bar)
    QMUITopBar topBar;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Shown by the adapter when there are no drafts; its button posts an event asking for tab
     * index 2.
     */
    private MineEmptyView emptyView;
    private DraftAdapter adapter;

    public static DraftFragment newInstance() {
        DraftFragment fragment = new DraftFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        DaggerDraftComponent.builder()
                .setAppComponent(appComponent)
                .setView(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_draft, container, false);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    protected View onCreateView() {
        return null;
    }

    @Override
    protected void initView() {
        com.qmuiteam.qmui.qqface.QMUIQQFaceView textView = topBar.setTitle(R.string.save_draft);
        int left = com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(getActivity(), 16);
        textView.setPadding(left, textView.getPaddingTop(), textView.getPaddingRight(), textView.getPaddingBottom());
        textView.setIncludeFontPadding(false);
        textView.getPaint().setFakeBoldText(true);
        this.topBar.setBottomDividerAlpha(0);
        emptyView = new MineEmptyView(getContext());
        emptyView.setContent("暂无草稿", "开始创作我的第一个作品", "开始创作", DraftFragment::onStartCreateClick);


        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // The span count of 2 must match the GridLayoutManager's span count so the spacing is
        // computed per column.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2,
                IntentUtils.dpToPx(context, 12), true

        ));

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new DraftAdapter();
        // Set here as well as in initData, so an empty adapter shows the empty view from the
        // start.
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (baseQuickAdapter, view, position) -> onDraftClick(baseQuickAdapter, view, position));
        adapter.setOnItemLongClickListener((BaseQuickAdapter.OnItemLongClickListener) (baseQuickAdapter, view, position) -> onDraftLongClick(baseQuickAdapter, view, position));
        adapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (baseQuickAdapter, view, position) -> onDraftChildClick(baseQuickAdapter, view, position));

        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Static because it uses no fragment state; it only posts a bundle with TabIndex 2 on the
     * show_main_fragment tag of the default EventBus.
     */
    private static void onStartCreateClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("TabIndex", 2);
        EventBus.getDefault().post(bundle, "show_main_fragment");
    }

    /**
     * Tags the editor launch so onActivityResult can tell its result apart from others.
     */
    private final int requestCode = 500;
    /**
     * Set when a draft is opened for editing and cleared once its result is handled or the draft
     * proves missing; onActivityResult offers deletion only while it is non-null.
     */
    private IShortVideoInfo editingDraft = null;

    private void onDraftClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The draft is remembered before launching, because the editor's result arrives later in
        // onActivityResult.
        editingDraft = adapter.getDraftItem(position);
        try {
            SdkEntry.onEditDraft(getContext(), editingDraft, requestCode);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            onDraftMissing(editingDraft);
            editingDraft = null;
        }
    }

    /**
     * Returns true so the long press is consumed and no ordinary click follows it.
     */
    private boolean onDraftLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The draft object is captured now, because the list may reload and shift positions before
        // the user confirms.
        final IShortVideoInfo draft = adapter.getDraftItem(position);
        showConfirmDialog(R.string.draft_dialog_title, new DraftConfirmCallback() {
            @Override
            public void onConfirm() {
                deleteDraft(draft, true);
            }

            @Override
            public void onCancel() {

            }
        });
        return true;
    }

    private void onDraftChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        final IShortVideoInfo draft = adapter.getDraftItem(position);
        int id = view.getId();
        if (id == R.id.iv_delete) {
            showConfirmDialog(R.string.draft_dialog_title, new DraftConfirmCallback() {
                @Override
                public void onConfirm() {
                    deleteDraft(draft, true);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // initData can run before initView has created the adapter. It is also called from
        // onResume and after every delete.
        if (adapter == null) {
            return;
        }
        // Stays null when the SDK call throws, which then takes the empty branch below.
        List<IShortVideoInfo> list = null;
        try {
            list = SdkEntry.getDraftList(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Non-empty results replace the adapter's data in place by clearing and then adding. For
        // example, three stored drafts give three cells, while zero drafts or a failed read clear
        // the adapter instead.
        if (list != null && list.size() > 0) {
            adapter.getData().clear();
            adapter.addData((Collection<? extends IShortVideoInfo>) list);
        } else {
            adapter.setNewData((List<IShortVideoInfo>) null);
            // The empty view is set again after clearing, so it appears once no drafts remain.
            if (adapter.getItemCount() == 0) {
                adapter.setEmptyView(emptyView);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment returns, picking up drafts saved or changed in the
        // editor.
        initData(null);
    }

    @Override
    public void showMessage(@NonNull String message) {
        com.jess.arms.utils.Preconditions.checkNotNull(message);
        com.jess.arms.utils.ArmsUtils.makeText(getContext(),message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        com.jess.arms.utils.Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    private void openVideoPlayer(String path){
        Intent intent=new Intent(getContext(), VideoPlayerActivity.class);
        intent.putExtra("视频路径",path);
        startActivity(intent);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OK and canceled results are treated alike; processing continues only for request code
        // 500 with a non-empty edit_result string.
        if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == this.requestCode && data != null) {
                final String result = data.getStringExtra("edit_result");
                if (!TextUtils.isEmpty(result)) {
                    // With a remembered draft the user is asked whether to delete it; either
                    // answer clears editingDraft and opens the player on the result path.
                    if (editingDraft != null) {
                        showConfirmDialog(R.string.draft_dialog_title_release, new DraftConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                // The deletion shows no message, because the player opens right
                                // after it.
                                deleteDraft(editingDraft, false);
                                editingDraft = null;
                                openVideoPlayer(result );
                            }

                            @Override
                            public void onCancel() {
                                editingDraft = null;
                                openVideoPlayer(result );

                            }
                        });
                    } else {
                        // Without a remembered draft, the result string is only logged and shown
                        // as a message.
                        Log.d(tag, "onActivityResult:" + result);
                        showMessage(result);
                    }
                }
            }
        }
    }

    /**
     * 删除草稿
     *
     * @param draft 将要删除的草稿视频；
     * @param tip   无论删除成功/失败，是否将结果提示给调用者；
     */
    private void deleteDraft(IShortVideoInfo draft, boolean tip) {
        boolean res = SdkEntry.deleteDraft(getContext(), draft);
        if (tip) {
            showMessage(getString(res ? R.string.delete_success : R.string.delete_failed));
        }
        // Whatever the outcome, the list is reloaded from the SDK afterwards, so the grid shows
        // what the store now holds.
        initData(null);
    }

    /**
     * <p>弹窗确认操作</p>
     *
     * @param callback 确认/取消的回调
     */
    private void showConfirmDialog(int titleId, final DraftConfirmCallback callback) {
        // Builds a two-button dialog whose message comes from titleId; each button dismisses the
        // dialog before calling back, and a null callback is allowed.
        new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(getActivity()).setTitle("提示")
                .setMessage(titleId)
                .addAction("取消", (dialog, which) -> {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onCancel();
                    }
                })
                .addAction(0, "删除", 2, (dialog, which) -> {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onConfirm();
                    }
                }).create(R.style.DialogTheme2).show();
    }

    /**
     * 草稿数据丢失的处理
     *
     * @param draft 丢失的草稿数据
     */
    private void onDraftMissing(final IShortVideoInfo draft) {
        showMessage(getString(R.string.somethingNotExits));
        // The missing draft is removed without a second message, since the one above has already
        // told the user.
        deleteDraft(draft, false);
    }

    /**
     * Adapter over a plain ArrayList of drafts; initData fills it, and getDraftItem maps click
     * positions back to drafts.
     */
    class DraftAdapter extends BaseQuickAdapter<IShortVideoInfo, BaseViewHolder> {
        public DraftAdapter() {
            super(R.layout.item_draft_layout, new ArrayList<>());
        }

        @Override
        protected void convert(final BaseViewHolder helper, IShortVideoInfo draft) {


            SimpleDraweeView ivCover = (SimpleDraweeView) helper.getView(R.id.ivCover);
            // When the cover file does not exist, ivCover is cleared.
            if (FileUtils.isExist(draft.getCover())) {
                MediaUtils.loadImage(ivCover, draft.getCover());
            } else {
                ivCover.setImageURI((android.net.Uri) null);
            }
            // Registers the delete icon as a child view so its taps reach onDraftChildClick.
            helper.setText(R.id.tvCreateTime, MediaUtils.formatTime(draft.getCreateTime()))
                    .setText(R.id.tvDuration, getString(R.string.duration_text, draft.getDuration())).addOnClickListener(R.id.iv_delete);


        }

        public IShortVideoInfo getDraftItem(int position) {
            return getData().get(position);
        }
    }


    /**
     * Confirm and cancel hooks for showConfirmDialog; each caller's callback captures its draft
     * before the dialog opens.
     */
    interface DraftConfirmCallback {
        void onConfirm();

        void onCancel();
    }


}
