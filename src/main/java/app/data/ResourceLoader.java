/*
 * Fetches the first page of fonts and of backgrounds from the API and publishes them into
 * AppState. refresh starts both requests back to back without waiting; each runs on the io
 * scheduler and its callback runs on the main thread, so the two lists can update in either order.
 * A list is replaced by a copy only when the reply has both data and content, so a failed or empty
 * reply keeps the previous list.
 */
package app.data;

import app.network.ApiClient;
import app.network.ResultSubscriber;
import app.network.ScheduleHelper;

import com.dalmeren.func.entity.Background;
import com.dalmeren.func.entity.BackgroundListData;
import com.dalmeren.func.entity.BackgroundListResult;
import com.dalmeren.func.entity.TextFont;
import com.dalmeren.func.entity.TextFontData;
import com.dalmeren.func.entity.TextFontListResult;

import java.util.ArrayList;
import java.util.List;

public class ResourceLoader {
    private static ResourceLoader INSTANCE = new ResourceLoader();

    public static ResourceLoader getInstance() {
        return INSTANCE;
    }

    private ResourceLoader() {

    }

    /**
     * Requests page 0 with 30 fonts; errors go to the base handler, which logs, shows a toast and
     * then calls onCompleted.
     */
    private void loadFonts() {
        ScheduleHelper.applySchedulers(ApiClient.getInstance().fetchFonts(0, 30)).subscribe(new ResultSubscriber<TextFontListResult>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(TextFontListResult result) {
                TextFontData data = result.getData();
                if (data != null) {
                    List<TextFont> fontList = data.getContent();
                    if (fontList != null) {
                        AppState.fonts = new ArrayList<>(fontList);
                    }
                }
            }

            // Overridden with an empty body because the base onCompleted throws, and it is also
            // reached after errors and non-zero result codes.
            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Requests page 0 with 15 backgrounds and an empty category; errors are only logged here, with
     * no toast.
     */
    private void loadBackgrounds() {
        ScheduleHelper.applySchedulers(ApiClient.getInstance().fetchPictures("", 0, 15)).subscribe(new ResultSubscriber<BackgroundListResult>() {

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(BackgroundListResult result) {
                BackgroundListData data = result.getData();
                if (data != null) {
                    List<Background> bgList = data.getContent();
                    if (bgList != null) {
                        AppState.backgrounds = new ArrayList<>(bgList);
                    }
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    public void refresh() {
        loadFonts();
        loadBackgrounds();
    }
}
