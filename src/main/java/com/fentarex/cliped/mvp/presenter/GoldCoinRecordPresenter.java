/*
 * Loads pages of gold coin records from the model into a shared list shown by the injected
 * adapter, and reports progress to the view as integer codes through showBalance. loadRecords
 * sends code 1 first when asked, and then 0 on any result. It sends 2 for an empty first page and
 * 3 on failure, then ends with showBalanceAnimated to report the page and whether more may follow.
 * The injected list persists across calls, so page numbers decide whether results append or
 * replace.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.basic.model.entity.GoldCoinBean;
import com.fentarex.cliped.basic.model.entity.GoldCoinRecordBean;
import com.fentarex.cliped.mvp.contract.GoldCoinContract;
import com.fentarex.cliped.mvp.ui.adapter.GoldCoinRecordAdapter;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.fentarex.cliped.utils.RxUtils;
import com.jess.arms.mvp.BasePresenter;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@com.jess.arms.di.scope.ActivityScope
public class GoldCoinRecordPresenter extends BasePresenter<GoldCoinContract.GoldCoinModel, GoldCoinContract.GoldCoinView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;
    @Inject
    RecyclerView.Adapter adapter;
    @Inject
    RxSchedulerProvider commonHelper;
    /**
     * Accumulates records across calls; the same list instance is handed to the adapter after
     * every change, so the adapter and presenter share one list.
     */
    @Inject
    List<GoldCoinBean> coinBeans;

    @Inject
    public GoldCoinRecordPresenter(GoldCoinContract.GoldCoinModel model, GoldCoinContract.GoldCoinView view) {
        super(model, view);
    }

    /**
     * Treats page 1 (or lower) as a refresh that replaces the list and any higher page as a
     * continuation that appends; pageSize is only used to judge whether another page may follow.
     */
    public void loadRecords(boolean showLoading, int page, int pageSize) {
        if (showLoading) {
            // Code 1 is sent only when showLoading is set; the result path always sends 0 first,
            // so a silent reload skips straight to the final state.
            mRootView.showBalance(1);
        }
        // The request is bound to the view lifecycle, and RxUtils.transformResponse then unwraps
        // the response into a GoldCoinRecordBean for onResult.
        mModel.fetchRecords(page, pageSize).compose(commonHelper.bindLifecycle(mRootView))
                .compose(RxUtils.transformResponse()).subscribe(new ErrorHandleSubscriber<GoldCoinRecordBean>(errorHandler) {
            @Override
            public void onResult(GoldCoinRecordBean o) {
                handleRecords(o);
            }

            public void handleRecords(GoldCoinRecordBean data) {
                mRootView.showBalance(0);
                if (data != null && data.getList() != null && data.getList().size() != 0) {
                    // For example, page 2 bringing 20 items onto 20 already shown grows the list
                    // to 40 and resets the adapter with it.
                    if (page > 1) {
                        coinBeans.addAll(data.getList());
                        ((GoldCoinRecordAdapter)adapter).setNewData(coinBeans);
                    } else {
                        // A refresh clears the old items before adding, so pulling page 1 again
                        // replaces the list instead of duplicating it.
                        if (coinBeans.size() > 0) {
                            coinBeans.clear();
                        }
                        coinBeans.addAll(data.getList());
                        ((GoldCoinRecordAdapter)adapter).setNewData(coinBeans);
                    }
                } else if (page == 1) {
                    ((GoldCoinRecordAdapter)adapter).setNewData(null);
                    // Only an empty first page clears the adapter and sends code 2; an empty later
                    // page leaves the loaded items untouched.
                    mRootView.showBalance(2);
                }
                // The has-more flag compares with pageSize. For example, with a page size of 20,
                // 20 items on page 3 means another page may follow, and 19 means it is the last.
                mRootView.showBalanceAnimated(page, data != null && data.getList() != null && data.getList().size() == pageSize);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // The base subscriber passes the error to errorHandler first; the view then gets
                // code 3, and neither 0 nor showBalanceAnimated is sent on this path.
                mRootView.showBalance(3);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // References are dropped after the base teardown so the destroyed presenter no longer
        // holds the Application or imageLoader.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
