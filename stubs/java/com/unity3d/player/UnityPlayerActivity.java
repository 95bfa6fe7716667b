/*
 * Stand-in for the Unity engine's UnityPlayerActivity: a plain Activity.
 */
package com.unity3d.player;

import android.app.Activity;

/**
 * Hosts no Unity player view, unlike Unity's activity, so nothing renders.
 */
public class UnityPlayerActivity extends Activity {
}
