package com.dalmeren.view.textedit;

import com.dalmeren.func.entity.FrameTextWord;

public interface TextEditListener {
    int ACTION_EDIT = 1;
    int ACTION_SELECT = 2;
    int ACTION_INSERT = 3;
    int ACTION_DELETE = 4;

    /** action: 1 edit, 2 toggle selection, 3 insert after, 4 delete. */
    void onWordAction(int action, int index, FrameTextWord word);

    /** play (from progress seconds, the word's start) or pause. */
    void onPlaybackProgress(boolean playOrPause, float progress, int fps, FrameTextWord word);

    void onPlaybackStopped();
}
