// Stand-in for the RD video SDK (not served): holds the configurations the app hands over for the
// SDK's screens (which need the licence). A null argument keeps the configuration already held.
package com.rd.veuisdk;

import com.rd.veuisdk.manager.CameraConfiguration;
import com.rd.veuisdk.manager.ExportConfiguration;
import com.rd.veuisdk.manager.TrimConfiguration;
import com.rd.veuisdk.manager.UIConfiguration;

public class SdkService {
    private ExportConfiguration exportConfig = new ExportConfiguration.Builder().get();
    private UIConfiguration uiConfig = new UIConfiguration.Builder().get();
    private CameraConfiguration cameraConfig = new CameraConfiguration.Builder().get();
    private TrimConfiguration trimConfig = new TrimConfiguration.Builder().get();

    SdkService() {
    }

    public void initConfiguration(ExportConfiguration export, UIConfiguration ui) {
        if (export != null) {
            exportConfig = export;
        }
        if (ui != null) {
            uiConfig = ui;
        }
    }

    public void initConfiguration(ExportConfiguration export, UIConfiguration ui, CameraConfiguration camera) {
        initConfiguration(export, ui);
        initConfiguration(camera);
    }

    public void initConfiguration(CameraConfiguration camera) {
        if (camera != null) {
            cameraConfig = camera;
        }
    }

    public void initTrimConfiguration(TrimConfiguration trim) {
        if (trim != null) {
            trimConfig = trim;
        }
    }

    public ExportConfiguration getExportConfig() {
        return exportConfig;
    }
}
