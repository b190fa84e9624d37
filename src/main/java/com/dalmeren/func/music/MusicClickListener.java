/*
 * Click handler for the use button of a search row. If the song's local file already exists, the
 * song is posted as selected at once. Otherwise, when a play url is known, a confirmation dialog
 * downloads the song to that path, and DownloadCallback finishes the selection.
 */
package com.dalmeren.func.music;

import app.util.Logger;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dalmeren.func.dialog.DownloadConfirmDialog;
import com.dalmeren.func.entity.Music;

import java.io.File;

class MusicClickListener implements View.OnClickListener {
    final MusicSearchAdapter adapter;
    final Music music;

    MusicClickListener(MusicSearchAdapter adapter, Music music) {
        this.adapter = adapter;
        this.music = music;
    }

    @Override
    public void onClick(View v) {
        File file = new File(music.getPath());
        if (file.exists()) {
            Logger.log("jdoe", "选择音乐：" + music.getName());
            adapter.playMusic(music);
        } else {
            String path = music.getPath();
            String url = music.getUrl();
            // Without a url there is nothing to download, so the row's selection is cleared and a
            // retry message is shown instead of a dialog.
            if(TextUtils.isEmpty(url)){
                adapter.clearSelection();
                Toast.makeText(adapter.activity,"音乐搜索超时，请重试~",Toast.LENGTH_LONG).show();
                return;
            }
            new DownloadConfirmDialog(adapter.activity, new DownloadCallback(this, path))
                    .create()
                    .setSource(path, url)
                    .setMessage("音乐加载中...")
                    .show();
        }
    }
}
