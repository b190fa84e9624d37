/*
 * A RelativeLayout that inflates new_network_view into itself as soon as it is constructed. It
 * keeps a reference to the network_tv text view. Callers attach a click listener to that text view
 * through setOnclickView, and the rest of the layout does not get it.
 */
package com.fentarex.cliped.basic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fentarex.cliped.basic.R;

public class NetWorkView extends RelativeLayout {
    private TextView networkTextView;

    public NetWorkView(Context context) {
        this(context,null);
    }

    /**
     * Inflation happens in the constructor, so networkTextView is bound before any caller can
     * reach setOnclickView.
     */
    public NetWorkView(Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }


    private void inflateLayout(){
        // Passing this as the root attaches the inflated children directly to this layout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.new_network_view, this);
        bindViews(view);
    }


    private void bindViews(View view) {
        // If new_network_view has no network_tv, this stays null and setOnclickView throws
        // NullPointerException.
        networkTextView = view.findViewById(R.id.network_tv);
    }

    /**
     * Only the text view becomes clickable; taps elsewhere in the view do not reach this listener.
     */
    public void setOnclickView(OnClickListener onClickListener) {
        networkTextView.setOnClickListener(onClickListener);
    }
}
