// Stands in for the Giftiz SDK: counts completed missions and keeps the resumed activity.
package com.purplebrain.giftiz.sdk;

import android.app.Activity;

public class GiftizSDK {

    public static int missionsCompleted;
    /** The main activity while it is resumed, null while paused. */
    public static Activity resumedActivity;

    public static void missionComplete(Activity activity) {
        missionsCompleted++;
    }

    public static void onPauseMainActivity(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    public static void onResumeMainActivity(Activity activity) {
        resumedActivity = activity;
    }
}
