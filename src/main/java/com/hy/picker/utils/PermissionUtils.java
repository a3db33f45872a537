/*
 * Asks for runtime permissions through a headless fragment and calls the listener only when every
 * one is held. requestPermission adds a RequestFragment that carries the array and the listener.
 * The fragment asks the system in onCreate. When the answer arrives, it removes itself and calls
 * onGranted if all were granted. Set the listener before requestPermission, because it is handed
 * over at that moment.
 */
package com.hy.picker.utils;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

/**
 * Runs the listener once every permission asked for is granted, asking the user first for those
 * that are not.
 */
public class PermissionUtils {
    public interface PermissionListener {
        void onGranted();
    }

    private final FragmentActivity activity;
    private PermissionListener listener;

    public PermissionUtils(FragmentActivity activity) {
        this.activity = activity;
    }

    public PermissionUtils setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * As soon as one permission is missing, the whole array goes to the fragment, including the
     * permissions already granted. With all granted, or with an empty array, onGranted runs at
     * once.
     */
    public void requestPermission(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                RequestFragment fragment = new RequestFragment();
                fragment.permissions = permissions;
                // The listener is copied now, so a later setPermissionListener does not reach a
                // request already pending.
                fragment.listener = listener;
                activity.getSupportFragmentManager().beginTransaction().add(fragment, "permission").commitAllowingStateLoss();
                return;
            }
        }
        if (listener != null) {
            listener.onGranted();
        }
    }

    /**
     * Headless fragment that receives the answer to the system's permission request.
     */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Nothing is asked when the array was never set on this fragment.
            if (permissions != null) {
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            // An empty result array counts as denied; otherwise every entry must be
            // PERMISSION_GRANTED.
            boolean granted = results.length > 0;
            for (int result : results) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // The fragment removes itself whatever the answer; on denial the listener is never
            // called.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (granted && listener != null) {
                listener.onGranted();
            }
        }
    }
}
