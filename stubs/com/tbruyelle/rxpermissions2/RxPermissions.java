// Stand-in for RxPermissions 0.10.x (com.github.tbruyelle:rxpermissions, not served). MINIMAL COPY written
// only to compile-check PermissionUtil; the libraries helper writes the real stand-in - keep theirs.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;

public class RxPermissions {
    private final FragmentActivity mActivity;

    public RxPermissions(FragmentActivity activity) {
        this.mActivity = activity;
    }

    public RxPermissions(Fragment fragment) {
        this(fragment.requireActivity());
    }

    /** Reports each permission's current state (no system dialog is shown). */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.fromArray(permissions).map(p -> new Permission(p,
                ContextCompat.checkSelfPermission(mActivity, p) == PackageManager.PERMISSION_GRANTED,
                mActivity.shouldShowRequestPermissionRationale(p)));
    }
}
