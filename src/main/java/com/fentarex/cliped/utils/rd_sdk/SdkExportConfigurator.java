package com.fentarex.cliped.utils.rd_sdk;

import com.fentarex.cliped.Constants;
import com.rd.veuisdk.SdkEntry;
import com.rd.veuisdk.SdkService;
import com.rd.veuisdk.manager.ExportConfiguration;

/**
 * Applies the export configuration (watermark) to the SDK service.
 */
public class SdkExportConfigurator {

    // When the flag is set no watermark is used, otherwise the configured watermark path.
    public static void applyExportConfiguration(boolean vipOrNoWatermark) {
        // The configuration is built before the service lookup, so it is discarded when no service
        // is available.
        ExportConfiguration config = vipOrNoWatermark
                ? new ExportConfiguration.Builder().setWatermarkPath(null).get()
                : new ExportConfiguration.Builder().setWatermarkPath(Constants.EMPTY_VALUE).get();
        SdkService sdkService = SdkEntry.getSdkService();
        // With no SDK service nothing is applied and no error is raised. The second argument is
        // always passed as null.
        if (sdkService != null) sdkService.initConfiguration(config, null);
    }
}
