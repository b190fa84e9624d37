/*
 * Container that switches between a content view and four status views (loading, empty, error and
 * no network), keeping at most one of each status view and showing one at a time. Layouts come
 * from styleable attributes with built-in defaults. Each status view is inflated on first use,
 * cached, added at child index 0 and recorded in statusViewIds. Showing a status hides every child
 * with a different id, while showContent() reveals every child not recorded as a status view, so
 * content declared as XML children works without a content layout. Each switch goes through
 * updateStatus, which notifies only on real changes.
 */
package com.fentarex.cliped.widge;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.app.meta.IntentUtils;

import java.util.ArrayList;

/**
 * <p>
 * 多状态View，可方便切换空视图、加载中视图、错误视图、主内容视图及网络异常
 * </p>
 */
public class MultipleStatusView extends RelativeLayout {
    private static final String TAG = "MultipleStatusView";

    /**
     * Status codes used by showStatus, getViewStatus and the listener; -1 means nothing has been
     * shown yet.
     */
    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_NO_NETWORK = 4;

    //空视图布局
    private int emptyLayoutId;
    //错误视图布局
    private int errorLayoutId;
    //加载视图布局
    private int loadingLayoutId;
    //没网布局
    private int networkLayoutId;
    //主布局id
    private int contentLayoutId;

    //空布局样式
    private int emptyStyle;

    /**
     * Cached status views; null means the next show of that status inflates a new one.
     */
    private View emptyView;
    private View errorView;
    private View loadingView;
    /**
     * Holds content inflated from contentLayoutId or passed to showContent(View, ...); content
     * declared as XML children is not held here.
     */
    private View contentView;
    private View networkView;

    /**
     * Attached to a status view's retry control only when that view is first added, so it must be
     * set before that status is first shown.
     */
    private View.OnClickListener retryListener;

    private final LayoutInflater inflater;

    private static final int NO_ID = -1;
    private static final LayoutParams MATCH_PARAMS = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    //尚未设置状态
    private int viewStatus = -1;
    /**
     * Ids of added status views. hideStatusViews hides any child whose id is listed, including an
     * XML child that shares an id with a status view.
     */
    private final ArrayList<Integer> statusViewIds = new ArrayList<>();

    /**
     * Runs after the XML children are inflated, so content starts visible and viewStatus becomes
     * STATUS_CONTENT.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        //创建的时候显示正常视图
        showContent();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // contentView is kept across a detach, while status views and their ids are dropped and
        // rebuilt on the next show.
        removeViews(emptyView, loadingView, errorView, networkView);
        emptyView = null;
        loadingView = null;
        errorView = null;
        networkView = null;

        if (!statusViewIds.isEmpty()) {
            statusViewIds.clear();
        }
        // Both listeners are cleared as well, so callers must set them again after the view is
        // reattached.
        if (retryListener != null) {
            retryListener = null;
        }
        if (statusListener != null) {
            statusListener = null;
        }
    }

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each index passed below must match the attribute's position in
        // R.styleable.MultipleStatusView: 0 is the content layout, 1 the empty style, and 2 to 5
        // the empty, error, loading and no-network layouts.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultipleStatusView, defStyleAttr,
                0);

        emptyLayoutId = typedArray.getResourceId(2,
                R.layout.multiple_empty_view);
        errorLayoutId = typedArray.getResourceId(3,
                R.layout.multiple_error_view);
        loadingLayoutId = typedArray.getResourceId(4,
                R.layout.multiple_loading_view);
        networkLayoutId = typedArray.getResourceId(5,
                R.layout.new_network_view);
        // NO_ID here means the content comes from XML children rather than a layout.
        contentLayoutId = typedArray.getResourceId(0, NO_ID);
        // NO_ID, or any value other than 0, 1 or 2, leaves the empty view's text as the layout
        // defines it.
        emptyStyle = typedArray.getInt(1, NO_ID);


        typedArray.recycle();

        inflater = LayoutInflater.from(getContext());
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void setOnRetryClickListener(View.OnClickListener retryListener) {
        this.retryListener = retryListener;
    }

    /**
     * Cached status views (and XML content) are removed and dropped; the next show inflates new views. With no status set
     * yet (-1), nothing is shown.
     */
    public final void setViewAgain() {
        removeViews(emptyView, errorView, loadingView, networkView);
        // Content is removed only when contentLayoutId is set, so XML child content stays in
        // place.
        if (contentLayoutId != NO_ID) {
            removeViews(contentView);
        }
        statusViewIds.clear();
        if (emptyView != null) {
            emptyView = null;
        }
        if (errorView != null) {
            errorView = null;
        }
        if (contentView != null) {
            contentView = null;
        }
        if (loadingView != null) {
            loadingView = null;
        }
        if (networkView != null) {
            networkView = null;
        }
        // 清除视图后重新展示当前状态
        showStatus(viewStatus);
    }

    /**
     * Dispatches a status code to its default show method; unknown codes, including -1, do
     * nothing.
     */
    public final void showStatus(int status) {
        switch (status) {
            case STATUS_LOADING:
                showLoading();
                break;
            case STATUS_ERROR:
                showError();
                break;
            case STATUS_CONTENT:
                showContent();
                break;
            case STATUS_EMPTY:
                showEmpty();
                break;
            case STATUS_NO_NETWORK:
                showNoNetwork();
                break;
            default:
                break;
        }
    }

    public final void showEmpty() {
        showEmpty(emptyLayoutId, MATCH_PARAMS);
    }

    /**
     * A cached empty view takes precedence, and layoutId is inflated only when none exists yet.
     * For example, calling showEmpty(otherLayout, p) after showEmpty() shows the first view again.
     */
    public final void showEmpty(int layoutId, ViewGroup.LayoutParams params) {
        View view = emptyView;
        if (view == null) {
            view = inflateView(layoutId);
        }
        showEmpty(view, params);
    }


    /**
     * customEmpty is used only when no empty view is cached; otherwise it is ignored and the
     * cached view is shown.
     */
    public final void showEmpty(View customEmpty, ViewGroup.LayoutParams params) {
        checkNotNull(customEmpty, "Empty view is null.");
        checkNotNull(params, "Layout params is null.");

        // The status changes before the view is added, so the listener is notified first.
        updateStatus(STATUS_EMPTY);

        if (emptyView == null) {
            emptyView = customEmpty;

            View retryView = emptyView.findViewById(R.id.empty_retry_view);
            if (retryListener != null && retryView != null) {
                retryView.setOnClickListener(retryListener);
            }

            //空布局
            TextView tv = emptyView.findViewById(R.id.empty_view_tv);
            if (tv != null) {
                // Style 0 turns the default text into a white label on the primary colour, placed
                // 150 dp below the top. The cast requires the text's parent in the layout to be a
                // RelativeLayout.
                if (emptyStyle == 0) {
                    emptyView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.setMargins(0, com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(getContext(),150), 0, 0);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
                    tv.setLayoutParams(layoutParams);
                    tv.setText("暂无消息");
                    tv.setTextColor(getResources().getColor(R.color.white));
                    tv.setTextSize(15);
                    tv.setBackground(null);

                } else if (emptyStyle == 1) {
                    // Style 1 hides the default text and shows the alternative text and a 44 x 58
                    // dp image. Styles 1 and 2 need empty_view_tv_special and empty_view_iv in the
                    // layout.
                    tv.setVisibility(GONE);
                    TextView specialTv = emptyView.findViewById(R.id.empty_view_tv_special);
                    specialTv.setText("没有相关模板，换个关键词试试");
                    specialTv.setVisibility(VISIBLE);

                    ImageView iv = emptyView.findViewById(R.id.empty_view_iv);
                    iv.getLayoutParams().width = IntentUtils.dpToPx(getContext(), 44.0F);
                    iv.getLayoutParams().height = IntentUtils.dpToPx(getContext(), 58.0F);

                    iv.setImageResource(R.mipmap.multiple_empty_template);
                    iv.setVisibility(VISIBLE);
                } else if (emptyStyle == 2) {
                    // Style 2 uses the same arrangement with 16 sp grey text and a 78 x 105 dp
                    // image.
                    tv.setVisibility(GONE);
                    TextView specialTv = emptyView.findViewById(R.id.empty_view_tv_special);
                    specialTv.setText("暂无记录");
                    specialTv.setVisibility(VISIBLE);
                    specialTv.setTextSize(16);
                    specialTv.setTextColor(getContext().getResources().getColor(R.color.text_color_999999));

                    ImageView iv = emptyView.findViewById(R.id.empty_view_iv);
                    iv.getLayoutParams().width = IntentUtils.dpToPx(getContext(), 78.0F);
                    iv.getLayoutParams().height = IntentUtils.dpToPx(getContext(), 105.0F);

                    iv.setImageResource(R.mipmap.coin_no_data);
                    iv.setVisibility(VISIBLE);
                }
            }

            // Index 0 places the status view first in drawing order, beneath other children;
            // visibility, not stacking, decides what is seen.
            statusViewIds.add(emptyView.getId());
            addView(emptyView, 0, params);
        }

        // Children are matched by id, so every child sharing the empty view's id is shown with it,
        // for example several views that have no id.
        showOnlyChild(emptyView.getId());
    }

    public final void showError() {
        showError(errorLayoutId, MATCH_PARAMS);
    }

    /**
     * Follows the same caching rule as showEmpty: layoutId is inflated only when no error view
     * exists yet.
     */
    public final void showError(int layoutId, ViewGroup.LayoutParams params) {
        View view = errorView;
        if (view == null) {
            view = inflateView(layoutId);
        }
        showError(view, params);
    }

    public final void showError(View customError, ViewGroup.LayoutParams params) {
        checkNotNull(customError, "Error view is null.");
        checkNotNull(params, "Layout params is null.");

        updateStatus(STATUS_ERROR);

        if (errorView == null) {
            errorView = customError;

            // Retry wiring happens only on first add, so a listener set later does not reach an
            // existing error view.
            View retryView = errorView.findViewById(R.id.error_retry_view);
            if (retryListener != null && retryView != null) {
                retryView.setOnClickListener(retryListener);
            }
            statusViewIds.add(errorView.getId());
            addView(errorView, 0, params);
        }

        showOnlyChild(errorView.getId());
    }


    public final void showLoading() {
        showLoading(loadingLayoutId, MATCH_PARAMS);
    }


    public final void showLoading(int layoutId, ViewGroup.LayoutParams params) {
        View view = loadingView;
        if (view == null) {
            view = inflateView(layoutId);
        }
        showLoading(view, params);
    }


    public final void showLoading(View customLoading, ViewGroup.LayoutParams params) {
        checkNotNull(customLoading, "Loading view is null.");
        checkNotNull(params, "Layout params is null.");

        updateStatus(STATUS_LOADING);

        // The loading view has no retry control to wire.
        if (loadingView == null) {
            loadingView = customLoading;
            statusViewIds.add(loadingView.getId());
            addView(loadingView, 0, params);
        }

        showOnlyChild(loadingView.getId());
    }

    public final void showNoNetwork() {
        showNoNetwork(networkLayoutId, MATCH_PARAMS);
    }

    public final void showNoNetwork(int layoutId, ViewGroup.LayoutParams params) {
        View view = networkView;
        if (view == null) {
            view = inflateView(layoutId);
        }
        showNoNetwork(view, params);
    }

    public final void showNoNetwork(View customNoNetwork, ViewGroup.LayoutParams params) {
        checkNotNull(customNoNetwork, "No network view is null.");
        checkNotNull(params, "Layout params is null.");

        updateStatus(STATUS_NO_NETWORK);

        if (networkView == null) {
            networkView = customNoNetwork;

            // Looks up the no-network retry control by its own id, which differs from the empty
            // and error ones.
            View retryView = networkView.findViewById(R.id.no_network_retry_view);
            if (retryListener != null && retryView != null) {
                retryView.setOnClickListener(retryListener);
            }

            statusViewIds.add(networkView.getId());
            addView(networkView, 0, params);
        }

        showOnlyChild(networkView.getId());
    }

    public final void showContent() {
        updateStatus(STATUS_CONTENT);

        // Layout content is inflated once and kept. Without contentLayoutId nothing is added, and
        // the XML children serve as content.
        if (contentView == null && contentLayoutId != NO_ID) {
            contentView = inflater.inflate(contentLayoutId, null);
            addView(contentView, 0, MATCH_PARAMS);
        }

        // Unlike the status shows, this reveals every child not recorded as a status view, so all
        // XML children become visible together.
        hideStatusViews();
    }

    /**
     * Always inflates a new view, unlike the status methods, which reuse a cached one.
     */
    public final void showContent(int layoutId, ViewGroup.LayoutParams params) {
        View customContent = inflateView(layoutId);
        showContent(customContent, params);
    }

    public final void showContent(View customContent, ViewGroup.LayoutParams params) {
        checkNotNull(customContent, "Content view is null.");
        checkNotNull(params, "Layout params is null.");

        updateStatus(STATUS_CONTENT);
        //移除之前的
        removeViews(contentView);
        //予以更新
        contentView = customContent;
        // Replaces the previous content; showOnlyChild then hides XML children whose ids differ
        // from the new content's.
        addView(contentView, 0, params);
        showOnlyChild(contentView.getId());
    }

    private View inflateView(int resId) {
        // A null root attaches nothing and drops the layout root's own layout params, so callers
        // supply params when adding.
        return inflater.inflate(resId, null);
    }

    private void showOnlyChild(int showId) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.setVisibility(child.getId() == showId ? View.VISIBLE : View.GONE);
        }
    }

    private void hideStatusViews() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.setVisibility(statusViewIds.contains(child.getId()) ? View.GONE : View.VISIBLE);
        }
    }

    private void checkNotNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Errors from removeView are printed and swallowed, and one failure skips the views left in
     * the list.
     */
    private void removeViews(View... views) {
        if (views == null) {
            return;
        }

        try {
            for (View view : views) {
                if (view != null) {
                    removeView(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ViewStatusListener statusListener;

    public interface ViewStatusListener {
        void onViewStatusChanged(int oldStatus, int newStatus);
    }

    public void setOnViewStatusChangeListener(ViewStatusListener viewStatusChangeListener) {
        this.statusListener = viewStatusChangeListener;
    }

    /**
     * Repeated calls with the current status do not notify, and the first real change reports -1
     * as the old status.
     */
    private void updateStatus(final int newStatus) {
        if (viewStatus == newStatus) {
            return;
        }

        if (statusListener != null) {
            statusListener.onViewStatusChanged(viewStatus, newStatus);
        }

        viewStatus = newStatus;
    }
}
