// Stand-in for RxPermissions 0.10.x (com.github.tbruyelle:rxpermissions, not served). MINIMAL COPY written
// only to compile-check PermissionUtil; the libraries helper writes the real stand-in - keep theirs.
package com.tbruyelle.rxpermissions2;

public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
