/*
 * Shows a fixed help message asking the user to contact support when wanted music is missing; when
 * AppState.lastSavedKey is non-empty, a second line is added with that value after a support
 * contact label.
 */
package com.dalmeren.func.music;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.data.AppState;

import com.dalmeren.func.BaseFragment;
import com.dalmeren.func.R;

/**
 * 音乐频道
 */
public class MusicCustomFragment extends BaseFragment {

    public MusicCustomFragment() {
        setTitle("客服定制");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_custom, null);
        TextView tvQQ = (TextView) view.findViewById(R.id.qqText);
        // A null or empty value leaves only the first sentence, so no empty contact label is
        // shown.
        if(TextUtils.isEmpty(AppState.lastSavedKey)){
            tvQQ.setText("如果没有找到想要的音乐资源，请联系客服，我们会尽量满足您的需要~");
        }else {
            tvQQ.setText(String.format("如果没有找到想要的音乐资源，请联系客服，我们会尽量满足您的需要~\n客服QQ:%s", AppState.lastSavedKey));
        }

        return view;
    }

}
