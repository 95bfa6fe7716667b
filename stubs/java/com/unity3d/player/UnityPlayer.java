/*
 * Stand-in for the Unity engine's UnityPlayer: UnitySendMessage prints each message and keeps it,
 * so a run or a test can read what the game's scripts would have received.
 */
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

    /** Every message sent, as "object|method|message". */
    public static final List<String> messages = new ArrayList<String>();

    public static synchronized void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "|" + method + "|" + message;
        messages.add(line);
        System.out.println("UnitySendMessage " + line);
    }
}
