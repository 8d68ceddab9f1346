// Stand-in for Unity's player, which the engine brings: only what the plugin calls.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    /** Hands the message on to the log under the tag "Unity", as GameSystem.CallbackPermit(OK). */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only logs; Unity delivers it to the game object.
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
