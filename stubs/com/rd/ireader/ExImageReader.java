// Stand-in for the RD SDK's image reader (not served): its native set-up, which needs the SDK's
// native library; nothing to set up here.
package com.rd.ireader;

public class ExImageReader {
    public static void native_init() {
    }
}
