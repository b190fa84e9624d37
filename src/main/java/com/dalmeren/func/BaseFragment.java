package com.dalmeren.func;

import android.content.Context;

import androidx.fragment.app.Fragment;

/** Base of the text-animation tab pages: the hosting activity and the tab title. */
public class BaseFragment extends Fragment {
    protected BaseActivity activity;
    private String title;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
