/*
 * Checks the STORAGE permission group one permission at a time, and only when something is missing
 * asks for the whole group through XXPermissions. The return value tells the caller whether an
 * answer is still to come. Afterwards the callback gets onGranted only when the whole group was
 * granted, and onDenied whenever XXPermissions reports a denial.
 */
package com.rensavex.gifmaker.view;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * Asks for the storage permissions that the app needs.
 */
public class PermissionHelper {

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * Returns false when every permission is already granted, so no request was made and the
     * callback is not called; otherwise asks and reports the user's answer.
     */
    public static boolean requestPermission(Activity activity, PermissionCallback callback) {
        boolean allGranted = true;
        for (String permission : Permission.Group.STORAGE) {
            // The &= walks the whole group, and a single missing permission makes allGranted
            // false.
            allGranted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (allGranted) {
            return false;
        }
        XXPermissions.with(activity).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // When only part of the group was granted, all is false and nothing is called from
                // here.
                if (all) {
                    callback.onGranted();
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // The never flag is not passed on, so callers see every denial the same way.
                callback.onDenied();
            }
        });
        return true;
    }
}
