package com.fentarex.cliped.mvp.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Plain holder with no fields of its own. Views are looked up through itemView.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder{
    /**
     * the default constructor
     *
     * @param itemView the item view.
     */
    public RecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
