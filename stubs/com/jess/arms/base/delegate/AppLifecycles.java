// Stand-in for MVPArms 2.5.x (me.jessyan:arms, not served): hooks into the Application's life.
package com.jess.arms.base.delegate;

import android.app.Application;
import android.content.Context;

public interface AppLifecycles {
    void attachBaseContext(Context base);

    void onCreate(Application application);

    void onTerminate(Application application);
}
