// Stand-in for Umeng common (served, but a host SDK): the address constant the app reads; it names no
// host here.
package com.umeng.commonsdk.statistics;

public class UMServerURL {
    public static final String DEFAULT_URL = "";
}
