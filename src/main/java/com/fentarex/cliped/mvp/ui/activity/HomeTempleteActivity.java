/*
 * Screen that shows TempleteFragment as its only content and opens the video player when a started
 * activity returns an edited result. Dependencies are injected through HomeTempleteComponent, and
 * initView(Bundle) supplies the layout id; the no-argument initView then places the fragment into
 * R.id.content. The loading callbacks do nothing, and messages are shown in a snackbar.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.basicui.BaseActivity;
import com.fentarex.cliped.component.HomeTempleteComponent;
import com.fentarex.cliped.mvp.contract.TagListContract;
import com.fentarex.cliped.mvp.presenter.HomeTempletePresenter;
import com.fentarex.cliped.mvp.ui.activity.rdsdk.VideoPlayerActivity;
import com.fentarex.cliped.mvp.ui.fragment.TempleteFragment;

public class HomeTempleteActivity extends BaseActivity<HomeTempletePresenter>
        implements TagListContract.TagListView{

    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        HomeTempleteComponent.builder().setAppComponent(appComponent).setView(this).build().inject(this);
    }

    @Override
    protected void initView() {
        // After recreation the fragment manager restores the earlier fragment into this container,
        // so adding only when it is empty keeps a single copy.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            // Commits synchronously and tolerates state loss if this runs after the state was
            // saved.
            getSupportFragmentManager().beginTransaction().add(R.id.content, TempleteFragment.newInstance()).commitNowAllowingStateLoss();
        }

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_home_templete;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected boolean useQMUITopBar() {
        return false;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries an "edit_result" string starts playback; a
        // cancelled result or a missing extra is ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String path = data.getStringExtra("edit_result");
            if(path != null) {
                Intent intent = new Intent(this, VideoPlayerActivity.class);
                // Uses the same extra key that MainActivity uses when it opens
                // VideoPlayerActivity.
                intent.putExtra("视频路径", path);
                startActivity(intent);
            }
        }
    }
}
