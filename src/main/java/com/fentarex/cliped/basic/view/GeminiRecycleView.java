/*
 * A RecyclerView subclass that adds no behaviour beyond its constructors. The one- and
 * two-argument constructors chain down to the three-argument one. Missing attributes become null,
 * and a missing default style attribute becomes -1, which is passed unchanged to RecyclerView.
 */
package com.fentarex.cliped.basic.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class GeminiRecycleView extends RecyclerView {

    public GeminiRecycleView(@NonNull Context context) {
        this(context,null);
    }

    public GeminiRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GeminiRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
