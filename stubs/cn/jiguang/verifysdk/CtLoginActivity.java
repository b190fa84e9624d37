// Stand-in for JVerification (not served): the one-tap login screen's class; it is never opened here.
package cn.jiguang.verifysdk;

import android.app.Activity;

public class CtLoginActivity extends Activity {
}
