/*
 * Empty-state panel built from the mine_empty_view layout. It has a title, a detail line and a
 * rounded action button, and the caller fills in their text and click handler through setContent.
 */
package com.fentarex.cliped.widge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fentarex.cliped.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class MineEmptyView extends FrameLayout {

    private Context context;
    private TextView titleView;
    private TextView detailView;
    private QMUIRoundButton actionButton;

    public MineEmptyView( Context context) {
        super(context, null);
        this.context = context;
        initViews();
    }

    private void initViews(){
        // Attaches the inflated layout as children of this FrameLayout so the lookups below find
        // them; setContent relies on all three being present.
        LayoutInflater.from(getContext()).inflate(R.layout.mine_empty_view, this, true);
        titleView = findViewById(R.id.empty_view_title);
        detailView = findViewById(R.id.empty_view_detail);
        actionButton = findViewById(R.id.empty_view_button);
    }

    public void setContent(String title,String detail,String action, View.OnClickListener onClickListener){
        titleView.setText(title);
        detailView.setText(detail);
        actionButton.setText(action);
        actionButton.setOnClickListener(onClickListener);
    }
}
