/*
 * Entry point for asking for storage on the game's activity. If the permission is already held,
 * the granted listener runs at once on the caller's thread. Otherwise both listeners go into
 * package statics that PermissionActivity reads, and that screen is started.
 */
package com.lanrato.riversdk.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.lanrato.riversdk.utils.Utils;

/**
 * Asks for storage on the game's activity, through the permission screen.
 */
public class PermissionHelper {

    public interface OnPermissionGrantedListener {
        void onPermissionGranted();
    }

    public interface OnPermissionDeniedListener {
        void onPermissionDenied(boolean permanentlyDenied);
    }

    static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Static, so a second request replaces the first request's listeners before its screen
     * reports.
     */
    static OnPermissionGrantedListener grantedListener;
    static OnPermissionDeniedListener deniedListener;

    public static void requestStorage(OnPermissionGrantedListener granted, OnPermissionDeniedListener denied) {
        Activity activity = Utils.getActivity();
        // With no game activity, neither listener is ever called.
        if (activity == null) {
            return;
        }
        if (activity.checkSelfPermission(STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // granted must be non-null here, while denied is only used once the screen runs.
            granted.onPermissionGranted();
            return;
        }
        grantedListener = granted;
        deniedListener = denied;
        // The listeners are stored before this start, so the screen finds them set.
        activity.startActivity(new Intent(activity, PermissionActivity.class));
    }
}
