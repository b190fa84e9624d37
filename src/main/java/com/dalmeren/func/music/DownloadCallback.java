/*
 * Handles the answer from the download confirmation dialog: confirming stores the downloaded file
 * path on the song, refreshes the list and posts the song as selected, while cancelling does
 * nothing.
 */
package com.dalmeren.func.music;

import com.dalmeren.func.dialog.DownloadConfirmDialog;

class DownloadCallback implements DownloadConfirmDialog.DownloadCallback {
    final MusicClickListener listener;
    final String path;

    DownloadCallback(MusicClickListener listener, String path) {
        this.listener = listener;
        this.path = path;
    }

    @Override
    public void onConfirm() {
        listener.music.setPath(path);
        listener.adapter.notifyDataSetChanged();
        listener.adapter.playMusic(listener.music);
    }

    @Override
    public void onCancel() {

    }
}
