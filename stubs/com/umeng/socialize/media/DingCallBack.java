// Stand-in for the Umeng share SDK (not served): the activity base a share-callback screen extends.
package com.umeng.socialize.media;

import android.app.Activity;

public class DingCallBack extends Activity {
}
