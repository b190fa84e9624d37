/*
 * Reads the whole asset into memory in 4 KB chunks, decodes it as UTF-8 and evaluates it, ignoring
 * the result. An asset that cannot be opened or read is only logged, and nothing runs.
 */
package com.selbedex.webview.jsbridge;

import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Runs a script from the app's assets in the page. */
public class JsInjector {

    public static void inject(WebView view, String assetPath) {
        try (InputStream in = view.getContext().getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            view.evaluateJavascript(out.toString("UTF-8"), null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
