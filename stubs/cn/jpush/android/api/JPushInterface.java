// Stand-in for JPush (not served): push never registers with a host here, so the registration id is ""
// unless a test stores one through setTestRegistrationID.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static String registrationId = "";

    public static void init(Context context) {
    }

    /** For tests only: the id getRegistrationID answers with. */
    public static void setTestRegistrationID(String id) {
        registrationId = id == null ? "" : id;
    }

    public static String getRegistrationID(Context context) {
        return registrationId;
    }
}
