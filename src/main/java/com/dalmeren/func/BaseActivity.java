/*
 * Base activity for the screens. It holds a lazily created title bar, a loading dialog, toasts and
 * a handler on the main thread. onCreate sets the shared fields, so the loading methods work only
 * after it has run. TitleBar finds its views in the activity's own layout and makes each one
 * visible when it is set. The many title and button methods are aliases that lead to a few
 * setters.
 */
package com.dalmeren.func;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmeren.config.AppManager;

/** Base of the text-animation screens: title bar, loading dialog, toasts and a main-thread handler. */
public class BaseActivity extends AppCompatActivity {
    /**
     * Both set to this in onCreate, for subclasses that use either name.
     */
    protected Activity activity;
    protected Activity context;
    protected ProgressDialog loadingDialog;
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The same handler as mainHandler; posts run on the main thread.
     */
    protected final Handler uiHandler = mainHandler;
    /**
     * Created on first use by titleBar(), so all init and set methods share one instance.
     */
    protected TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.init(this);
        activity = this;
        context = this;
        // Created here, so showLoading must not be called before onCreate.
        loadingDialog = new ProgressDialog(this);
    }

    private TitleBar titleBar() {
        if (titleBar == null) {
            titleBar = new TitleBar();
        }
        return titleBar;
    }

    public TitleBar initTitle(String title, boolean showBack) {
        // With showBack false, a null listener hides the back view; with true, tapping it finishes
        // the activity.
        return titleBar().setTitle(title).setBack(showBack ? v -> finish() : null);
    }

    public TitleBar initTitle(String title, View.OnClickListener backListener) {
        return titleBar().setTitle(title).setBack(backListener);
    }

    /**
     * setupTitle, initTitleBar and setToolbarTitle all forward to initTitle.
     */
    public TitleBar setupTitle(String title, boolean showBack) {
        return initTitle(title, showBack);
    }

    public TitleBar initTitleBar(String title, boolean showBack) {
        return initTitle(title, showBack);
    }

    public TitleBar initTitleBar(String title, View.OnClickListener backListener) {
        return initTitle(title, backListener);
    }

    public TitleBar setToolbarTitle(String title, boolean showBack) {
        return initTitle(title, showBack);
    }

    public TitleBar setActionButton(String text, View.OnClickListener listener) {
        return titleBar().setRightText(text, listener);
    }

    public void showLoading(String message) {
        showLoading(true, message);
    }

    /**
     * Does nothing once the activity is finishing, so no dialog is shown over a closing window.
     */
    public void showLoading(boolean cancelable, String message) {
        if (isFinishing()) {
            return;
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, while its window still belongs to a live
        // activity.
        hideLoading();
        super.onDestroy();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** The title bar of the screen's layout (R.id.titlebar and its children). */
    public class TitleBar {

        /**
         * Uses the enclosing activity's findViewById. A view found this way is made visible, and a
         * layout without the id gives null, which every caller checks.
         */
        private <T extends View> T view(int id) {
            T view = findViewById(id);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            return view;
        }

        TitleBar setTitle(String title) {
            TextView text = view(R.id.title_text);
            if (text != null) {
                text.setText(title);
            }
            return this;
        }

        /**
         * Uses plain findViewById instead of view(), because visibility here depends on the
         * listener: null hides the back view, and non-null shows it.
         */
        TitleBar setBack(View.OnClickListener listener) {
            View back = findViewById(R.id.title_back);
            if (back != null) {
                back.setVisibility(listener == null ? View.GONE : View.VISIBLE);
                back.setOnClickListener(listener);
            }
            return this;
        }

        public TitleBar setRightText(String text) {
            TextView right = view(R.id.title_right_text);
            if (right != null) {
                right.setText(text);
            }
            return this;
        }

        /**
         * Sets only the click listener and leaves visibility and text unchanged.
         */
        public TitleBar setRightClick(View.OnClickListener listener) {
            View right = findViewById(R.id.title_right_text);
            if (right != null) {
                right.setOnClickListener(listener);
            }
            return this;
        }

        public TitleBar setRightText(String text, View.OnClickListener listener) {
            return setRightText(text).setRightClick(listener);
        }

        public TitleBar setRightButton(String text, View.OnClickListener listener) {
            return setRightText(text, listener);
        }

        public TitleBar addAction(String text, View.OnClickListener listener) {
            return setRightText(text, listener);
        }

        /**
         * Same as setRightIcon: both set the image and click listener of title_right_icon.
         */
        public TitleBar setRightButton(int iconRes, View.OnClickListener listener) {
            return icon(R.id.title_right_icon, iconRes, listener);
        }

        public TitleBar setRightIcon(int iconRes, View.OnClickListener listener) {
            return icon(R.id.title_right_icon, iconRes, listener);
        }

        public TitleBar setDraftIcon(int iconRes, View.OnClickListener listener) {
            return icon(R.id.title_draft_icon, iconRes, listener);
        }

        /**
         * Shows the icon view, sets its image and sets the listener; nothing happens if the layout
         * lacks the id.
         */
        private TitleBar icon(int id, int iconRes, View.OnClickListener listener) {
            ImageView icon = view(id);
            if (icon != null) {
                icon.setImageResource(iconRes);
                icon.setOnClickListener(listener);
            }
            return this;
        }
    }
}
