/*
 * Common base type for the home holders; it adds nothing to RecyclerView.ViewHolder beyond its
 * constructor.
 */
package com.fentarex.cliped.mvp.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HomeViewHolder extends RecyclerView.ViewHolder {

    public HomeViewHolder(View itemView) {
        super(itemView);
    }
}
