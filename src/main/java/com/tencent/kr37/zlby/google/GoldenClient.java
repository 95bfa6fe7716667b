/*
 * Hosts the Unity player as the Android activity: it loads two native plugins when the class
 * loads, and relays every lifecycle callback first to the GCloud lifecycle singleton and then to a
 * River SDK bridge. The bridge is created in onCreate, and the other callbacks rely on it being
 * set. On each start it checks write-storage permission and asks the River SDK permission helper
 * for it, unless an earlier denial was permanent.
 */
package com.tencent.kr37.zlby.google;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.lanrato.riversdk.core.controler.IntentRequest;
import com.lanrato.riversdk.permission.PermissionHelper;
import com.lanrato.riversdk.unity.RiverSDKBridge;
import com.lanrato.riversdk.utils.Utils;
import com.tencent.gcloud.plugin.GCloudAppLifecycle;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class GoldenClient extends UnityPlayerActivity {

    static {
        // Runs once when the class is loaded, before any activity callback, so the native
        // libraries exist before onCreate touches the SDKs; gcloud is loaded before TDataMaster.
        GoldenClient.loadPluginByReflection("gcloud");
        GoldenClient.loadPluginByReflection("TDataMaster");
    }

    /**
     * Tries PluginUtils.loadLibrary by reflection; any Exception, such as a missing class or
     * method or a failing call, is printed and System.loadLibrary is tried with the same name
     * instead.
     */
    public static void loadPluginByReflection(String libName) {
        try {
            Class<?> clz = Class.forName("com.tencent.gcloud.plugin.PluginUtils");
            Method m = clz.getDeclaredMethod("loadLibrary", String.class);
            m.invoke(clz, libName);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                System.loadLibrary(libName);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private final int PermissionRequestCode = 100;
    /**
     * Overwritten by CheckPermission at the start of every onStart before it is read, so its
     * initial value only matters if onStart never runs.
     */
    private boolean isGranted_Primission = true;
    /**
     * Set only by the denial callback: true after a permanent denial, which stops further
     * requests; a plain denial sets it back to false, so the next onStart asks again.
     */
    boolean sdDenied = false;
    private RiverSDKBridge bridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Observers are registered by class name before GCloudAppLifecycle.onCreate below, so each
        // of them receives that onCreate.
        GCloudAppLifecycle.Instance.addObserverByName("com.tencent.gcloud.GCloudAppLifecycleListener");
        GCloudAppLifecycle.Instance.addObserverByName("com.tencent.tdm.gcloud.lifecycle.PluginReportLifecycle");
        GCloudAppLifecycle.Instance.addObserverByName("com.tencent.gcloud.itop.base.lifecycle.PluginITOPLifecycle");
        GCloudAppLifecycle.Instance.onCreate(this, savedInstanceState);

        // init Android App based on River SDK
        Utils.init(this);
        IntentRequest.handleInboundIntent(this, this.getIntent());
        // connect River SDK with Unity3D through bridge
        bridge = new RiverSDKBridge(this);
        bridge.onCreate();
        // bridge is first assigned here; onStart, onResume and the other forwarding callbacks
        // dereference it without a null check.
        bridge.sqSDKSetSwitchAccount();

    }


    /**
     * 检查存储权限是否已授予
     */
    private void GCloudSDKRequestDynamicPermissions() {
        List<String> permissions = new ArrayList<String>();
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CheckPermission(this, permissions, PermissionRequestCode);
    }

    /**
     * 获得bridge
     */
    public RiverSDKBridge GetBridge(){
        return bridge;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Example: first start without the permission sets isGranted_Primission to false while
        // sdDenied is false, so a request is made; after a permanent denial, later starts skip the
        // request.
        GCloudSDKRequestDynamicPermissions();
        if (!isGranted_Primission && !sdDenied) {
            requestWriteExternalStorage();
        }
        GCloudAppLifecycle.Instance.onStart();
        bridge.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        GCloudAppLifecycle.Instance.onResume();
        bridge.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        GCloudAppLifecycle.Instance.onPause();
        bridge.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        GCloudAppLifecycle.Instance.onStop();
        bridge.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GCloudAppLifecycle.Instance.onDestroy();
        bridge.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        GCloudAppLifecycle.Instance.onRestart();
        bridge.onRestart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GCloudAppLifecycle.Instance.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GCloudAppLifecycle.Instance.onActivityResult(requestCode, resultCode, data);
        bridge.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only records whether every non-null permission is granted; it makes no request. A null
     * activity or list returns early and leaves the flag as it was.
     */
    private void CheckPermission(Activity activity, List<String> permissionList, int requestCode) {
        if (activity == null) {
            return;
        }
        if (permissionList == null) {
            return;
        }
        List<String> permissionNeeded = new ArrayList<String>();
        for (int i = 0; i < permissionList.size(); i++) {
            String permission = permissionList.get(i);
            if (permission == null) {
                continue;
            }
            if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                permissionNeeded.add(permission);
            }
        }
        // An empty or all-null list counts as granted.
        if (permissionNeeded.size() == 0) {
            isGranted_Primission = true;
        } else {
            isGranted_Primission = false;
        }


    }
    private void requestWriteExternalStorage() {
        // The grant callback does nothing; the flag is refreshed by the next onStart.
        PermissionHelper.requestStorage(new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
            }
        }, new PermissionHelper.OnPermissionDeniedListener() {
            @Override
            public void onPermissionDenied(boolean permanentlyDenied) {
                sdDenied = permanentlyDenied;
            }
        });
    }
}
