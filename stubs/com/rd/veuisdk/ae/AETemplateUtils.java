// Stand-in for the RD video SDK (not served): reads a downloaded AE template. The template format
// belongs to the licensed engine; while the SDK is not initialised nothing is parsed and null comes
// back, which the callers treat as an unusable template.
package com.rd.veuisdk.ae;

import com.rd.veuisdk.ae.model.AETemplateInfo;

import org.json.JSONException;

import java.io.File;
import java.io.IOException;

public class AETemplateUtils {
    public static AETemplateInfo parseAE(String zipPath) throws JSONException, IOException {
        if (zipPath == null || !new File(zipPath).isFile()) {
            throw new IOException("no template file: " + zipPath);
        }
        // Unpacking and reading the template is the licensed engine's work: refused here.
        return null;
    }
}
