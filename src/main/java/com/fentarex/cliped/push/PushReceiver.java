/*
 * Sorts JPush broadcasts by their action string and routes each one. A registration id is stored
 * in the static App.pushRegistrationId. Custom messages and notification taps are handed, with
 * their extras, to IntentUtils.
 */
package com.fentarex.cliped.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fentarex.cliped.app.App;
import com.fentarex.cliped.app.meta.IntentUtils;

/**
 * Receives JPush's broadcasts: the registration id, custom messages and notification taps.
 */
public class PushReceiver extends BroadcastReceiver {

    /**
     * These three action strings must match the actions the receiver is registered for. Any other
     * action falls through all branches and is ignored.
     */
    public static final String ACTION_REGISTRATION = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // A broadcast without extras is dropped whatever its action, since every branch reads from
        // the bundle.
        if (bundle == null) {
            return;
        }
        if (ACTION_REGISTRATION.equals(intent.getAction())) {
            String id = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            // A missing id leaves the previously stored one in place rather than clearing it.
            if (id != null) {
                App.pushRegistrationId = id;
            }
        } else if (ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            IntentUtils.handlePushMessage(context, bundle);
        } else if (ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            IntentUtils.handlePushIntent(context, bundle);
        }
    }
}
