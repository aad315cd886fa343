// Stand-in for the Unity engine's player activity: see README, "Stand-ins".
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

/**
 * The activity the engine runs in. On create it registers itself as the current activity.
 */
public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In Unity's activity, creating the player sets this field and the player becomes the
        // content view; this stub sets the field directly and shows no view.
        UnityPlayer.currentActivity = this;
    }
}
