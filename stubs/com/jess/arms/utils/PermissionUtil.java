// Stand-in for MVPArms 2.5.x (me.jessyan:arms, not served): requests runtime permissions through
// RxPermissions and reports the outcome to a three-way callback.
package com.jess.arms.utils;

import android.Manifest;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public final class PermissionUtil {
    private PermissionUtil() {
    }

    public interface RequestPermission {
        void onRequestPermissionSuccess();

        void onRequestPermissionFailure(List<String> permissions);

        void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions);
    }

    public static void requestPermission(final RequestPermission callback, RxPermissions rxPermissions,
                                         RxErrorHandler errorHandler, String... permissions) {
        // An empty list returns here without any callback, unlike MVPArms, which first drops the
        // permissions already granted and calls onRequestPermissionSuccess when none are left.
        if (permissions == null || permissions.length == 0) return;
        rxPermissions.requestEach(permissions).buffer(permissions.length)
                .subscribe(new ErrorHandleSubscriber<List<Permission>>(errorHandler) {
                    @Override
                    public void onResult(List<Permission> results) {
                        List<String> failure = new ArrayList<>();
                        List<String> neverAsk = new ArrayList<>();
                        for (Permission p : results) {
                            if (p.granted) continue;
                            if (p.shouldShowRequestPermissionRationale) failure.add(p.name);
                            else neverAsk.add(p.name);
                        }
                        if (!failure.isEmpty()) callback.onRequestPermissionFailure(failure);
                        if (!neverAsk.isEmpty()) callback.onRequestPermissionFailureWithAskNeverAgain(neverAsk);
                        if (failure.isEmpty() && neverAsk.isEmpty()) callback.onRequestPermissionSuccess();
                    }
                });
    }

    public static void externalStorage(RequestPermission callback, RxPermissions rxPermissions, RxErrorHandler errorHandler) {
        requestPermission(callback, rxPermissions, errorHandler, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
