/*
 * Forwards a host activity's callbacks to ITOPPlatform and sends login results to Unity. The
 * two-argument onCreate records the activity and initializes the platform on every call. Only the
 * first call in the process installs the login observer, because of a static flag. Activity
 * results, permission results and new intents go to ITOPPlatform, while start, resume, pause, stop
 * and destroy do nothing here. The login observer finds Unity's UnitySendMessage by reflection and
 * does nothing beyond printing a stack trace when Unity is absent.
 */
package com.tencent.gcloud.itop.base.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.gcloud.itop.api.ITOPPlatform;
import com.tencent.gcloud.itop.api.ITOPRet;
import com.tencent.gcloud.itop.api.login.ITOPLogin;
import com.tencent.gcloud.itop.api.login.ITOPLoginObserver;
import com.tencent.gcloud.itop.api.login.ITOPLoginRet;
import com.tencent.gcloud.itop.tools.ITOPLog;
import com.tencent.gcloud.itop.tools.json.JsonSerializable;

import java.lang.reflect.Method;

import org.json.JSONException;

//接收生命周期等事件并转发给 ITOPPlatform
public class PluginITOPLifecycle {
    private final String TAG = "PluginITOP";
    private final String UNITY_PLAYER = "com.unity3d.player.UnityPlayer";

    /**
     * Does nothing; setup happens only in the overload that receives the Activity.
     */
    public void onCreate(Bundle savedInstanceState){}

    /**
     * Static, so the flag is shared by all instances and holds across activity recreation within
     * the process.
     */
    private static boolean isFirstLoad = true;


    public void onCreate(Activity activity, Bundle savedInstanceState){
        Log.i(TAG, "onCreate, activity=" + activity);
        ITOPPlatform.setActivityCur(activity);
        ITOPPlatform.initialize(activity);
        if (isFirstLoad) {
            isFirstLoad = false;
            // Installed once, so recreated activities do not replace the observer.
            ITOPLogin.setLoginObserver(new LoginObserver());
        }
    }
    public void onStart(){}
    public void onResume(){}
    public void onPause(){}
    public void onStop(){}
    public void onDestroy(){}
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        Log.i(TAG, "onActivityResult");
        ITOPPlatform.onActivityResult(requestCode, resultCode, data);
    }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        Log.i(TAG, "onRequestPermissionsResult");
        ITOPPlatform.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    public void onNewIntent(Intent intent){
        Log.i(TAG, "onNewIntent");
        ITOPPlatform.onNewIntent(intent);
    }

    /**
     * Inner, not static, so each observer keeps a reference to the instance that created it.
     */
    private class LoginObserver implements ITOPLoginObserver {
        @Override
        public void onBaseRetNotify(ITOPRet baseRet){
            handleLoginResult(baseRet);
        }

        @Override
        public void onLoginRetNotify(ITOPLoginRet loginRet){
            handleLoginResult(loginRet);
        }

        // forwards the login result to Unity via UnitySendMessage, if Unity is present
        private void handleLoginResult(ITOPRet baseRet){
            // Both notify methods end here, so base and login results reach Unity in the same
            // format.
            ITOPLog.d("mLoginObserver onBaseRetNotify, result = " + formatString(baseRet));
            try {
                // Throws ClassNotFoundException when the Unity player is not on the classpath; the
                // catch below prints it and nothing is sent.
                Class<?> clazz = Class.forName(UNITY_PLAYER);
                if(clazz != null){
                    Method method = clazz.getMethod("UnitySendMessage",String.class, String.class,String.class);
                    // The payload is the method ID, "@&@", then the JSON; for example, ID 5 and
                    // JSON {"a":1} give "5@&@{"a":1}". A null result throws on methodNameID and is
                    // only printed.
                    method.invoke(null,"iTOPMessageCenter","OnWakeLogin",  baseRet.methodNameID + "@&@"+formatString(baseRet));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null gives "", and a JSONException gives the exception's message in place of JSON, so the
     * text may not parse as JSON.
     */
    public static String formatString(JsonSerializable ret) {
        String json = "";
        try {
            json = ret == null ? "" : ret.toJSONString();
        } catch (JSONException e) {
            json = e.getMessage();
        }
        return json;
    }
}
