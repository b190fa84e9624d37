// Stand-in for the Tencent QQ open SDK (not served): the app id of a QQ session, handed to UserInfo.
package com.tencent.connect.auth;

public class QQToken {
    final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }
}
