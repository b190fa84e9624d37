// Stand-in for the RD recorder SDK (not served): receives the recorder's broadcasts (action com.rd.recorder.RECORDER_MESSAGE,
// kind in extra "type") and hands them to its callbacks.
package com.rd.recorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

abstract class RecorderListener extends BroadcastReceiver {
    static final String ACTION = "com.rd.recorder.RECORDER_MESSAGE";
    private static final int TYPE_RESULT = 1;
    private static final int TYPE_ERROR = 2;
    private static final int TYPE_RECONNECT = 3;
    private static final int TYPE_CAPTURE = 4;
    private static final int TYPE_MESSAGE = 5;
    private static final int TYPE_SOURCE_STATE = 6;
    /** onLiveInfo code of "reconnecting". */
    static final int INFO_RECONNECTING = 2;

    private static Intent create(int type) {
        return new Intent(ACTION).putExtra("type", type);
    }

    static Intent createResultIntent(int sourceType, int channel) {
        return create(TYPE_RESULT).putExtra("recorderSourceType", sourceType).putExtra("channel", channel);
    }

    static Intent createErrorIntent(String error) {
        return create(TYPE_ERROR).putExtra("result_info", error);
    }

    static Intent createReconnectIntent(String message) {
        return create(TYPE_RECONNECT).putExtra("result_info", message);
    }

    static Intent createCaptureResultIntent(int result, String message) {
        return create(TYPE_CAPTURE).putExtra("result", result).putExtra("result_info", message);
    }

    static Intent createMessageIntent(String message) {
        return create(TYPE_MESSAGE).putExtra("result_info", message);
    }

    static Intent createSourceStateIntent() {
        return create(TYPE_SOURCE_STATE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int result = intent.getIntExtra("result", -1);
        String info = intent.getStringExtra("result_info");
        switch (intent.getIntExtra("type", 0)) {
            case TYPE_RESULT:
            case TYPE_ERROR:
                onError(result, info);
                break;
            case TYPE_RECONNECT:
                onLiveInfo(INFO_RECONNECTING, info);
                break;
            case TYPE_CAPTURE:
                onMessage(context, result, info);
                break;
            case TYPE_MESSAGE:
                onMessage(context, 0, info);
                break;
            case TYPE_SOURCE_STATE:
                if (intent.getIntExtra("recorderSourceType", 0) == 2) {
                    onLocalRecordFailed(context, result, info);
                } else {
                    onLiveRecordFailed(context, result, info);
                }
                break;
            default:
                break;
        }
    }

    public abstract void onScreenShot(Context context, int fragmentIndex, String path);

    public abstract void onLocalRecordBegin(Context context, int result, String info);

    public abstract void onLocalRecordEnd(Context context, int duration, String info);

    public abstract void onLocalRecordFailed(Context context, int result, String info);

    public abstract void onLiveRecordBegin(Context context, int result, String info);

    public abstract void onLiveRecordEnd(Context context, int duration, String info);

    public abstract void onLiveRecordFailed(Context context, int result, String info);

    public abstract void onRecordStatus(Context context, int position, int channel);

    public abstract void onCamera(int result, String message);

    public abstract void onError(int result, String message);

    public abstract void onLiveInfo(int info, String message);

    public abstract void onIdle();

    public abstract void onAttach(Context context);

    public abstract void onMessage(Context context, int type, String message);
}
