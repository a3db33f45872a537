/*
 * Wraps the support library's runtime-permission calls. requestPermissions either asks the system
 * directly or first shows a rationale alert; the system's answer comes back to the activity, which
 * hands it on to onRequestPermissionsResult together with the objects to notify. That method
 * splits the answer into granted and denied lists, reports them to receivers that implement
 * PermissionCallbacks and, when nothing was denied, runs each receiver's methods annotated with
 * the same request code by reflection.
 */
package com.lanbevik.common.widget.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: check, request (with the rationale first when the system asks for one),
 * and hand the result to the receivers: PermissionCallbacks, and once all are granted the
 * receivers' methods marked @AfterPermissionGranted(requestCode).
 */
public class EasyPermissions {

    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        // Stops at the first permission that is not granted; an empty perms array yields true.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(final Activity activity, String rationale, final int requestCode,
                                          final String... perms) {
        boolean showRationale = false;
        for (String perm : perms) {
            // OR-ing means that one permission needing a rationale is enough to show the alert for
            // the whole set.
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (showRationale) {
            // The alert cannot be cancelled and has only an OK button, so the system request is
            // made only after the user taps OK.
            new AlertDialog.Builder(activity).setMessage(rationale).setCancelable(false)
                    .setPositiveButton(android.R.string.ok,
                            (d, w) -> ActivityCompat.requestPermissions(activity, perms, requestCode))
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Pairs permissions[i] with grantResults[i]; e.g. [CAMERA, STORAGE] with [GRANTED, DENIED]
        // gives granted [CAMERA] and denied [STORAGE].
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
            // Runs for every receiver, PermissionCallbacks or not, but only when at least one
            // permission was granted and none denied.
            if (!granted.isEmpty() && denied.isEmpty()) {
                runAnnotatedMethods(receiver, requestCode);
            }
        }
    }

    /**
     * After a denial, a false rationale flag is read as the user having chosen not to be asked
     * again; an empty list gives false.
     */
    public static boolean somePermissionPermanentlyDenied(Activity activity, List<String> deniedPerms) {
        for (String perm : deniedPerms) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        // getDeclaredMethods covers only the receiver's own class, not inherited methods; invoke
        // passes no arguments, so annotated methods must take none, and any reflection failure is
        // rethrown as IllegalStateException.
        for (Method method : receiver.getClass().getDeclaredMethods()) {
            AfterPermissionGranted ann = method.getAnnotation(AfterPermissionGranted.class);
            if (ann != null && ann.value() == requestCode) {
                try {
                    method.setAccessible(true);
                    method.invoke(receiver);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
