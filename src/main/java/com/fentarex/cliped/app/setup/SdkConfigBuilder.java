package com.fentarex.cliped.app.setup;

/**
 * The options SdkEntry.initialize takes with the key. The unlicensed SDK reads none of them.
 */
public class SdkConfigBuilder {

    public SdkConfigBuilder build() {
        return this;
    }
}
