/*
 * A compound layout that inflates its network layout into itself and gives callers the single text
 * view inside it, either to attach a click listener or to use it directly.
 */
package com.fentarex.cliped.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fentarex.cliped.R;

public class NetWorkView extends RelativeLayout{
   private TextView  networkTextView;

    public NetWorkView(Context context) {
        super(context);
        initView();
    }

    public NetWorkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView() {
        //获取根视图
        View view = LayoutInflater.from(getContext()).inflate(R.layout.new_network_view, this);
        bindViews(view);
    }

    private void bindViews(View view) {
        networkTextView = view.findViewById(R.id.network_tv);
    }

    /**
     * Both constructors run initView first, so the text view is already bound when this is called.
     */
    public void setOnclickView(OnClickListener listener) {
        networkTextView.setOnClickListener(listener);
    }

    public TextView getNetwork_tv() {
        return networkTextView;
    }
}
