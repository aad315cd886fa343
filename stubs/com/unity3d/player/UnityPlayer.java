// Stand-in for the Unity engine's player: see README, "Stand-ins".
package com.unity3d.player;

import android.app.Activity;

/**
 * Holds the activity that runs the player. Plugins read it by reflection.
 */
public class UnityPlayer {

    public static Activity currentActivity;
}
