/*
 * Shows the Giftiz SDK's button over the host activity's content and passes mission completion,
 * pause and resume to the SDK. The constructor builds one button view. Show and hide attach it to
 * the root content frame and detach it again, with both steps posted to the UI thread. The added
 * flag keeps the view from being attached twice. The other lifecycle hooks do nothing.
 */
package com.brinorel.hammer.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.purplebrain.giftiz.sdk.GiftizButtonView;
import com.purplebrain.giftiz.sdk.GiftizSDK;
import com.brinorel.hammer.interfaces.IActivityActions;
import com.brinorel.hammer.interfaces.IAndroidLauncher;
import com.brinorel.hammer.interfaces.IGiftiz;

import java.util.HashMap;

public class Giftiz implements IGiftiz, IActivityActions
{
    private Activity mainActivity;
    private GiftizButtonView button;
    private boolean added = false;

    /**
     * The launcher must itself be an Activity, since it is cast directly; the one button built
     * here is reused by every show.
     */
    public Giftiz(IAndroidLauncher mainActivity){
        this.mainActivity = (Activity) mainActivity;
        this.button = new GiftizButtonView(this.mainActivity, null);
        this.button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void completeMission() {
        GiftizSDK.missionComplete(this.mainActivity);
    }

    @Override
    public void setPosition(float x, float y) {
        // Coordinates are set on the view straight away, so a position chosen while hidden still
        // holds when the same view is attached later.
        this.button.setX(x);
        this.button.setY(y);
    }

    @Override
    public void show() {
        mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                FrameLayout layout = (FrameLayout) mainActivity.findViewById(android.R.id.content);
                // An Android view that already has a parent cannot be added again, so a second
                // show with no hide in between is skipped.
                if(!added){
                    layout.addView(button);
                    added = true;
                }
            }
        });
    }

    @Override
    public void hide() {
        mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                FrameLayout layout = (FrameLayout) mainActivity.findViewById(android.R.id.content);
                // Clearing the flag here lets the next show attach the same view again.
                layout.removeView(button);
                added = false;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onPause() {
        GiftizSDK.onPauseMainActivity(mainActivity);
    }

    @Override
    public void onResume() {
        GiftizSDK.onResumeMainActivity(mainActivity);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public HashMap<String, IActivityActions> getActions() {
        return null;
    }
}
