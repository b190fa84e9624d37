// Stand-in for RxPermissions 0.9/0.10 (not served): answers from checkSelfPermission and asks the
// user for the missing permissions through a headless fragment (requestPermissions).
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(@NonNull Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    private boolean isGranted(String permission) {
        Context context = activity != null ? activity : fragment.requireContext();
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * One Permission per name, in the order given; the missing ones are asked for together.
     * Must be subscribed on the main thread.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> {
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                // Only checkSelfPermission decides here. The library also reports a permission
                // revoked by policy as denied without asking for it.
                if (!isGranted(p)) missing.add(p);
            }
            if (missing.isEmpty()) {
                List<Permission> all = new ArrayList<>();
                for (String p : permissions) all.add(new Permission(p, true, false));
                return Observable.fromIterable(all);
            }
            PublishSubject<List<Permission>> answer = PublishSubject.create();
            RequestFragment requester = requestFragment();
            // A second request made before the first is answered replaces pending and names, which
            // leaves the earlier observable without a result. The library keeps one subject per
            // permission name and shares it between such requests.
            requester.pending = answer;
            requester.names = permissions;
            return answer.take(1).flatMapIterable(list -> list)
                    .doOnSubscribe(d -> requester.requestPermissions(missing.toArray(new String[0]), 42));
        });
    }

    private RequestFragment requestFragment() {
        FragmentManager fragmentManager = activity != null ? activity.getSupportFragmentManager()
                : fragment.getChildFragmentManager();
        RequestFragment requester = (RequestFragment) fragmentManager.findFragmentByTag(TAG);
        if (requester == null) {
            requester = new RequestFragment();
            fragmentManager.beginTransaction().add(requester, TAG).commitNow();
        }
        return requester;
    }

    public static class RequestFragment extends Fragment {

        PublishSubject<List<Permission>> pending;
        String[] names;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (pending == null) return;
            List<Permission> result = new ArrayList<>();
            for (String name : names) {
                boolean granted = ContextCompat.checkSelfPermission(requireContext(), name) == PackageManager.PERMISSION_GRANTED;
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(name)) granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                }
                result.add(new Permission(name, granted, !granted && shouldShowRequestPermissionRationale(name)));
            }
            PublishSubject<List<Permission>> answer = pending;
            pending = null;
            answer.onNext(result);
            answer.onComplete();
        }
    }
}
