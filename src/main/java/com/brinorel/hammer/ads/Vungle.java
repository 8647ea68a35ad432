/*
 * Wraps the Vungle publisher SDK to play video ads and to reward the player through a callback
 * when a video is watched to the end. The shared SDK instance is taken when the object is built.
 * onCreate must run before show or isAdPlayable, because it initialises the SDK with the app id,
 * sets sound and orientation and attaches the event listener. Pause and resume are passed on to
 * the SDK, and the other lifecycle hooks do nothing.
 */
package com.brinorel.hammer.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brinorel.hammer.interfaces.IActivityActions;
import com.brinorel.hammer.interfaces.IAndroidLauncher;
import com.brinorel.hammer.interfaces.ICallback;
import com.brinorel.hammer.interfaces.IVungle;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.Orientation;
import com.vungle.publisher.VunglePub;

import java.util.HashMap;

public class Vungle implements IVungle, IActivityActions {

    VunglePub vunglePub = VunglePub.getInstance();
    ICallback callback;
    private Activity mainActivity;
    String app_id;

    AdConfig globalAdConfig;

    /**
     * The launcher must be an Activity, as it is cast directly and later handed to the SDK's init.
     */
    public Vungle(IAndroidLauncher mainActivity, String app_id){
        this.mainActivity = (Activity) mainActivity;
        this.app_id = app_id;
    }

    @Override
    public void show() {
        this.vunglePub.playAd();
    }

    @Override
    public void onPause() {
        vunglePub.onPause();
    }

    @Override
    public void onResume() {
        vunglePub.onResume();
    }

    @Override
    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        vunglePub.init(mainActivity, this.app_id);
        // The settings go on the config the SDK returns as its global one, and show calls playAd
        // without passing any config of its own.
        AdConfig globalAdConfig = vunglePub.getGlobalAdConfig();
        globalAdConfig.setSoundEnabled(true);
        globalAdConfig.setOrientation(Orientation.matchVideo);
        EventListener vungleListener = new EventListener(){
            @Override
            public void onAdEnd(boolean wasSuccessfulView) {
            }
            @Override
            public void onAdStart() {
            }
            @Override
            public void onAdUnavailable(String reason) {
            }
            @Override
            public void onAdPlayableChanged(boolean isAdPlayable) {
            }
            @Override
            public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {

                // Reward only fully watched videos
                if(isCompletedView){
                    callback.callback();
                }
            }
        };
        vunglePub.setEventListeners(vungleListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public boolean isAdPlayable(){
        return vunglePub.isAdPlayable();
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
