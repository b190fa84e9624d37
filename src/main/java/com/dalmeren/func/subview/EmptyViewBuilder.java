/*
 * Builds a centred vertical LinearLayout, hidden at first, whose children are added in call order
 * by setImage, setInfo and setAction. build then attaches it to the root so it fills the root, and
 * returns it for the caller to show. Each setter adds a new child, so calling one twice adds two.
 */
package com.dalmeren.func.subview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Builds the "nothing here" view (image, text, action) and adds it, hidden, to a page's root. */
public class EmptyViewBuilder {
    private final View root;
    private final LinearLayout view;

    public EmptyViewBuilder(View root) {
        this.root = root;
        Context context = root.getContext();
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        // Starts GONE; the caller must make the returned view visible when the page has nothing to
        // show.
        view.setVisibility(View.GONE);
    }

    public EmptyViewBuilder setImage(int resId) {
        ImageView image = new ImageView(root.getContext());
        image.setImageResource(resId);
        view.addView(image);
        return this;
    }

    public EmptyViewBuilder setInfo(String info) {
        TextView text = new TextView(root.getContext());
        text.setText(info);
        text.setGravity(Gravity.CENTER);
        view.addView(text);
        return this;
    }

    public EmptyViewBuilder setAction(String action, View.OnClickListener listener) {
        Button button = new Button(root.getContext());
        button.setText(action);
        button.setOnClickListener(listener);
        view.addView(button);
        return this;
    }

    public View build() {
        // A root that is not a ViewGroup gets nothing attached; the view is still returned,
        // unattached.
        if (root instanceof ViewGroup) {
            ((ViewGroup) root).addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return view;
    }
}
