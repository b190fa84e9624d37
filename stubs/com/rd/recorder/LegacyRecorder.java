// Stand-in for the RD recorder SDK (not served): the recorder for devices below API 18.
package com.rd.recorder;

import android.content.Context;

class LegacyRecorder extends BaseRecorder {
    LegacyRecorder(Context context) {
        super(context);
    }
}
