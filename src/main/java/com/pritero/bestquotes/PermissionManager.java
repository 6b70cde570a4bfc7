/*
 * Checks and requests the read and write storage permissions for one activity. getInstance builds
 * a new manager on each call. The check passes only when both permissions are granted.
 */
package com.pritero.bestquotes;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * The storage permissions that saving and picking images need.
 */
public class PermissionManager {

    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Activity activity;

    private PermissionManager(Activity activity)
    {
        this.activity = activity;
    }

    public static PermissionManager getInstance(Activity activity)
    {
        return new PermissionManager(activity);
    }

    public boolean checkReadAndWritePermission()
    {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestWriteAndReadPermission()
    {
        // Both permissions are asked for in one request with request code 0, which the activity's
        // permission result callback receives.
        ActivityCompat.requestPermissions(activity, PERMISSIONS, 0);
    }
}
