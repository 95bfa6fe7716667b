/*
 * Stand-in for the XG push SDK's XGPushManager: keeps the account, tags and local notifications
 * it is given, and broadcasts register, unregister and tag results to the app's
 * XGPushBaseReceiver (declared in the manifest for XGPushBaseReceiver.ACTION_FEEDBACK).
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class XGPushManager {
    private static final String TAG = "XGPush";

    /** Device token, made on the first registration. */
    private static String token;
    public static String account;
    public static final Set<String> tags = new HashSet<String>();
    public static final List<XGLocalMessage> localNotifications = new ArrayList<XGLocalMessage>();

    /**
     * Registers at once with no server: the token is random and lasts only for this process, and
     * the result broadcast always carries code 0.
     */
    public static void registerPush(Context context, String account) {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        XGPushManager.account = account;
        Log.i(TAG, "register " + account + " token " + token);
        Intent intent = feedback(context, XGPushBaseReceiver.TYPE_REGISTER);
        intent.putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token);
        intent.putExtra(XGPushBaseReceiver.EXTRA_ACCOUNT, account);
        context.sendBroadcast(intent);
    }

    public static void bindAccount(Context context, String account) {
        XGPushManager.account = account;
        Log.i(TAG, "bind account " + account);
    }

    public static void unregisterPush(Context context) {
        account = null;
        tags.clear();
        Log.i(TAG, "unregister");
        context.sendBroadcast(feedback(context, XGPushBaseReceiver.TYPE_UNREGISTER));
    }

    public static void setTag(Context context, String tag) {
        tags.add(tag);
        Log.i(TAG, "set tag " + tag);
        context.sendBroadcast(feedback(context, XGPushBaseReceiver.TYPE_SET_TAG)
                .putExtra(XGPushBaseReceiver.EXTRA_TAG, tag));
    }

    public static void deleteTag(Context context, String tag) {
        tags.remove(tag);
        Log.i(TAG, "delete tag " + tag);
        context.sendBroadcast(feedback(context, XGPushBaseReceiver.TYPE_DELETE_TAG)
                .putExtra(XGPushBaseReceiver.EXTRA_TAG, tag));
    }

    /**
     * @return the notification's ID
     */
    public static long addLocalNotification(Context context, XGLocalMessage message) {
        localNotifications.add(message);
        Log.i(TAG, "add local notification " + message);
        // The id is the list size, so it counts from 1 and repeats after clearLocalNotifications,
        // unlike a real notification id.
        return localNotifications.size();
    }

    public static void clearLocalNotifications(Context context) {
        localNotifications.clear();
        Log.i(TAG, "clear local notifications");
    }

    private static Intent feedback(Context context, int type) {
        return new Intent(XGPushBaseReceiver.ACTION_FEEDBACK)
                .setPackage(context.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, type)
                .putExtra(XGPushBaseReceiver.EXTRA_CODE, 0);
    }
}
