package com.fentarex.cliped.app.setup;

import android.content.Context;

/**
 * Runs after the video SDK's initialisation. The screens configure the SDK themselves each time they
 * open it (SdkService.initConfiguration), so nothing is left to set up here.
 */
public class AppSetup {

    public static void init(Context context) {
    }
}
