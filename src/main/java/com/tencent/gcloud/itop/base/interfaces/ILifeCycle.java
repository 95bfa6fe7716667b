/*
 * Contract mirroring the Android Activity lifecycle, so a component can be driven by forwarding
 * each Activity callback with the same arguments.
 */
package com.tencent.gcloud.itop.base.interfaces;

import android.content.Intent;
import android.os.Bundle;

public interface ILifeCycle {

    void onCreate(Bundle savedInstanceState);

    void onDestroy();

    void onStart();

    void onStop();

    void onPause();

    void onResume();

    void onSaveInstanceState(Bundle savedInstanceState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    /**
     * Same parameters as Activity.onRequestPermissionsResult: the request code and the parallel
     * permission and grant-result arrays.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
