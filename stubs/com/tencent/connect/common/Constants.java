// Stand-in for the Tencent QQ open SDK (not served): the request code of the QQ login screen.
package com.tencent.connect.common;

public class Constants {
    public static final int REQUEST_LOGIN = 11101;
}
