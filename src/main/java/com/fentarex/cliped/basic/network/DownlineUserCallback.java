/*
 * Callback receiving a DownlineUserMode through onDownlineUser.
 */
package com.fentarex.cliped.basic.network;

public interface DownlineUserCallback {
    public void onDownlineUser(DownlineUserMode data);
}
