/*
 * Shows the title, date and content of a single message that is passed as a Serializable under the
 * "data" key in the launching intent's extras. There is no presenter and no injected component;
 * initView sets up the top bar and initData fills in the text views.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.basicui.BaseActivity;
import com.fentarex.cliped.basic.model.entity.MsgBean;
import com.jess.arms.di.component.AppComponent;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class MessageDetailActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    QMUITopBar topBar;

    @BindView(R.id.mine_msg_detail_tv_title)
    TextView tvTitle;

    @BindView(R.id.mine_msg_detail_tv_date)
    TextView tvDate;

    @BindView(R.id.mine_msg_detail_tv_content)
    TextView tvContent;

    @Override
    protected void initView() {
        topBar.setTitle("消息详情");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        topBar.setBottomDividerAlpha(0);
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The launching intent must carry extras, because getExtras returns null when it has none
        // and the next line reads from the bundle directly.
        Bundle bundle = intent.getExtras();
        MsgBean.Msg msg = (MsgBean.Msg) bundle.getSerializable("data");
        // If "data" is missing or null, the text views are left with their layout defaults.
        if (null != msg) {
            tvTitle.setText(msg.getMsgTitle());
            tvDate.setText(msg.getCreateTime());
            tvContent.setText(msg.getMsgContent());
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_message_detail;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

}
