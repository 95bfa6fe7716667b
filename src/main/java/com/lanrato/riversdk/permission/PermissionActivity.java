/*
 * Storage permission flow. onCreate shows the rationale dialog or asks straight away. The result
 * handler reports to the listeners PermissionHelper stored, then loops through dialogs: ask again,
 * open the app's settings when denial is permanent, or leave the game by finishing both the game's
 * activity and this one. The listeners must be set before this screen starts.
 */
package com.lanrato.riversdk.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.lanrato.riversdk.utils.Utils;

/**
 * The permission screen: asks for storage, explains first where the system says so, and on a
 * denial offers to ask again (or, for good, the app's settings) or to leave the game.
 */
public class PermissionActivity extends Activity {

    /**
     * Only results carrying this code are handled in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE = 100;
    private PermissionLang lang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog texts are for the storage group, the only permission this screen asks for.
        lang = PermissionLang.getInstance(this, Manifest.permission_group.STORAGE);
        // True after an earlier denial without "don't ask again"; the dialog's confirm button then
        // calls request().
        if (shouldShowRequestPermissionRationale(PermissionHelper.STORAGE)) {
            showDialog(lang.getRationaleMsg(), lang.getConfirmText(), false);
        } else {
            request();
        }
    }

    private void request() {
        requestPermissions(new String[]{PermissionHelper.STORAGE}, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other codes are ignored and the screen stays open.
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // Empty results: the prompt was cancelled, which is no denial; the next start asks again.
        if (grantResults.length == 0) {
            finish();
            return;
        }
        // Only one permission is asked, so only the first result matters.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (PermissionHelper.grantedListener != null) {
                PermissionHelper.grantedListener.onPermissionGranted();
            }
            finish();
            return;
        }
        // After a denial, a false rationale means the system will not prompt again: a denial with
        // "don't ask again" gives forever = true and the settings dialog.
        boolean forever = !shouldShowRequestPermissionRationale(PermissionHelper.STORAGE);
        if (PermissionHelper.deniedListener != null) {
            // Called on every denial, including repeats from the ask-again loop.
            PermissionHelper.deniedListener.onPermissionDenied(forever);
        }
        if (forever) {
            showDialog(lang.getDeniedForeverMsg(), lang.getSettingText(), true);
        } else {
            showDialog(lang.getDeniedMsg(), lang.getConfirmText(), false);
        }
    }

    /**
     * Not cancelable, so back and outside taps cannot dismiss it; one of the two buttons must be
     * chosen.
     */
    private void showDialog(String message, String positiveText, final boolean openSetting) {
        new AlertDialog.Builder(this)
                .setTitle(lang.getTitleText())
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (openSetting) {
                            // Opens this app's details page in system settings, then closes this
                            // screen; nothing here sees what the user changes there.
                            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", getPackageName(), null)));
                            finish();
                        } else {
                            // Prompts again; the answer comes back to onRequestPermissionsResult.
                            request();
                        }
                    }
                })
                .setNegativeButton(lang.getExitGameText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Held by a weak reference, so it may already be gone (null) and is then
                        // skipped.
                        Activity game = Utils.getActivity();
                        if (game != null) {
                            game.finish();
                        }
                        finish();
                    }
                })
                .show();
    }
}
