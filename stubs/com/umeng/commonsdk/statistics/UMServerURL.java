// Stand-in for Umeng common (not served as usable here): the default address constant the app reads;
// it points at no real host.
package com.umeng.commonsdk.statistics;

public class UMServerURL {
    public static final String DEFAULT_URL = "";
}
