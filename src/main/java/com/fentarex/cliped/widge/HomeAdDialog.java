/*
 * Shows a full-screen, non-cancelable ad dialog for an AdListMode. load() downloads the ad
 * resource into the app cache, and when the download finishes, showImage() points the Fresco view
 * at that file. It then either shows the dialog or, when the IntentUtils cached list is not empty,
 * appends "homeAd" to that list instead. Tapping the image records a click through AdApi and opens
 * the ad target. The close button dismisses the dialog and, if the checkbox is selected, passes
 * the ad to the ShieldListener.
 */
package com.fentarex.cliped.widge;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fentarex.cliped.R;
import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.basic.model.api.AdApi;
import com.fentarex.cliped.basic.model.entity.AdListMode;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.basic.rx.SafeSubscribe;
import com.fentarex.cliped.utils.DownloadUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.utils.ArmsUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class HomeAdDialog extends Dialog implements View.OnClickListener {

    private Button checkButton;

    /**
     * Holds the ad currently shown. load() sets it, and both click branches read it, so load()
     * must run before either can be tapped.
     */
    private AdListMode adMode;

    public HomeAdDialog(Context context) {
        super(context, R.style.Common_Dialog);
        // Neither back presses nor outside touches close it; only the close button or a resolved
        // image target do.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.dialog_home_ad);
        adImage = findViewById(R.id.img);
        adImage.setOnClickListener(this);
        findViewById(R.id.iv_close_bottom).setOnClickListener(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        checkButton = findViewById(R.id.box);
        // This listener is shared by the checkbox and its title, so tapping either one toggles the
        // selected state that the close handler reads.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = !checkButton.isSelected();
                checkButton.setSelected(selected);
            }
        };
        findViewById(R.id.title).setOnClickListener(clickListener);
        checkButton.setOnClickListener(clickListener);
    }

    private SimpleDraweeView adImage;

    public void load(AdListMode adModel){
        this.adMode=adModel;
        String url=adModel.getResourceUrl();
        // Every load uses the same fixed cache path.
        String path=getContext().getCacheDir().getPath()+"/ad_source_home_window";
        DownloadUtils.downloadAsync(url, path, new Runnable() {
            @Override
            public void run() {
                showImage(path);
            }
        });
    }

    private void showImage(String path) {
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.fromFile(new File(path)))
                .setAutoPlayAnimations(true)
                .build();
        adImage.setController(controller);
        // The selection reset and show() run inside an Observable subscribed on the Android main
        // thread. This keeps the dialog call on the UI thread, whichever thread runs the download
        // callback.
        Observable.create(new SafeSubscribe<Object>() {
            @Override
            public void doSubscribe(ObservableEmitter<Object> emitter) {
                checkButton.setSelected(false);
                // The dialog appears only when the cached list is empty. Otherwise it stays hidden
                // and the "homeAd" marker is added to the list.
                if (IntentUtils.getCachedItems().size()==0){
                    show();
                }else{
                    IntentUtils.getCachedItems().add("homeAd");
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img:
                queryShieldStatus();
                // jumpType 1 uses htmlUrl and 2 uses androidUrl. Any other value leaves target
                // null, but buildOpenIntent is still called with that type.
                int jumpType=adMode.getJumpType();
                String target=null;
                if (jumpType==1){
                    target=adMode.getHtmlUrl();
                }else if (jumpType==2){
                    target=adMode.getAndroidUrl();
                }
                Intent intent= DownloadUtils.buildOpenIntent(getContext(),jumpType,target);
                if (intent!=null) {
                    getContext().startActivity(intent);
                }
                // The dialog stays open when no target was resolved, for example when jumpType is
                // 3.
                if (target!=null){
                    dismiss();
                }
                break;
            case R.id.iv_close_bottom:
                // Dismissal happens first. The shield call afterwards still reads adMode and the
                // checkbox state, which dismiss() does not reset.
                dismiss();
                // 如果选中状态则需要调用屏蔽接口
                if (shieldListener != null && checkButton.isSelected()) {
                    shieldListener.shield(adMode);
                }
                break;
        }
    }

    public interface ShieldListener {
        void shield(AdListMode mode);
    }

    /**
     * This listener is optional; when it is null, closing with the checkbox selected does nothing
     * extra.
     */
    ShieldListener shieldListener;

    public void setShieldListener(ShieldListener l) {
        shieldListener = l;
    }

    /**
     * Reports the click with type 2 and the ad id. A tap that IntentUtils.isFastClick flags skips
     * only this report; onClick still goes on to open the target.
     */
    private void queryShieldStatus() {
        if (IntentUtils.isFastClick()){
            return;
        }
        // The request runs on the io scheduler and is delivered on the main thread. It is retried
        // through RetryWithDelay(2, 3) before a failure reaches the subscriber.
        ArmsUtils.obtainAppComponentFromContext(getContext()).repositoryManager().obtainRetrofitService(AdApi.class).recordClick(2, adMode.getAdId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 3))
                .subscribe(new ErrorHandleSubscriber<Object>(ArmsUtils.obtainAppComponentFromContext(getContext()).rxErrorHandler()) {
                    @Override
                    public void onResult(Object result) {
                        handleResponse((BaseResponse) result);
                    }

                    public void handleResponse(BaseResponse response) {
                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                });
    }
}
