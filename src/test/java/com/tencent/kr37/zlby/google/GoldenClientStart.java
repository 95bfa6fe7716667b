package com.tencent.kr37.zlby.google;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanrato.riversdk.unity.RiverSDKBridge;
import com.tencent.midas.oversea.business.pay.APPayBaseChannel;
import com.tencent.midas.oversea.business.payhub.wan.APPay;
import com.tencent.midas.oversea.comm.MConstants;
import com.unity3d.player.UnityPlayer;
import com.valralio.iap.api.StoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

import standin.server.PassportServer;

/**
 * The start (README "Start"): Robolectric hosts the game as Android would, the passport stand-in
 * answers, and this class plays the Unity script's part in one short example, then prints what
 * Unity and the Midas pay channel received. Not a test: run it with -Dtest=GoldenClientStart.
 */
@RunWith(RobolectricTestRunner.class)
public class GoldenClientStart {

    @Test
    public void start() throws Exception {
        // The passport server must answer before the launch and is stopped only after the activity
        // is destroyed.
        PassportServer.start();
        GoldenClientTest.reset();
        GoldenClientTest.grantStorage();
        ActivityController<GoldenClient> controller = GoldenClientTest.launch("launch", "start");
        GoldenClient game = controller.get();

        // the Unity script's part
        RiverSDKBridge bridge = game.GetBridge();
        bridge.Init(6, "SDKCallback");
        bridge.RequestGuestLogin();
        // Guest login completes off the main thread, so this polls for the callback instead of
        // idling once.
        waitFor("onLoginSucc");
        boolean hasLogin = bridge.HasLogin();
        bridge.ReportServerCode("2", "7", "hero");
        // Runs the work the server-code report posted, before the purchase starts.
        idle();

        // a purchase through the Midas channel: the ONE store stand-in answers it unpaid
        APPay channel = new APPay();
        channel.start(game, new APPayBaseChannel.Order(new APPayBaseChannel.Request(
                new APPayBaseChannel.Extra("37pf=kr37", "roleId=7&svrId=2"), "gem")), "bill-1");
        idle();
        // The channel opened the store for a result. Building that activity from the same intent,
        // clicking it and returning its result plays Android's part.
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, started.intent).setup().get();
        shadowOf(store).getContentView().performClick();
        shadowOf(game).receiveResult(started.intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        idle();
        controller.pause().stop().destroy();
        PassportServer.stop();

        System.out.println();
        System.out.println("==== What Unity received (UnitySendMessage object|method|message) ====");
        for (String message : UnityPlayer.messages) {
            System.out.println("  " + message);
        }
        System.out.println("  HasLogin() returned " + hasLogin);
        System.out.println("==== What the Midas pay channel APPay sent (message, text) ====");
        for (Object[] message : channel.messages) {
            System.out.println("  " + name((Integer) message[0]) + ", " + message[1]);
        }
        System.out.println();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (up to 10 s) for Unity to receive the method, running the main thread's work meanwhile. */
    private static void waitFor(String method) throws InterruptedException {
        // 500 rounds of 20 ms give the 10 s limit. On timeout it prints a line and carries on
        // rather than failing.
        for (int i = 0; i < 500; i++) {
            idle();
            for (String message : UnityPlayer.messages) {
                // The surrounding bars stop a method name from matching inside a longer one.
                if (message.contains("|" + method + "|")) {
                    return;
                }
            }
            Thread.sleep(20);
        }
        System.out.println("no " + method + " within 10 s");
    }

    /**
     * Maps a message code back to its MSG_PAYCHANNEL_ constant name. The first match wins, and a
     * code with no constant prints as its number.
     */
    private static String name(int what) throws IllegalAccessException {
        for (Field field : MConstants.class.getFields()) {
            if (field.getName().startsWith("MSG_PAYCHANNEL_") && field.getType() == int.class
                    && field.getInt(null) == what) {
                return field.getName();
            }
        }
        return String.valueOf(what);
    }
}
