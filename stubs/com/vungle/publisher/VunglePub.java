// Stands in for the Vungle SDK's publisher: an ad is ready once init has run, and playAd plays it
// through to the listeners as a fully watched video.
package com.vungle.publisher;

import android.content.Context;

public class VunglePub {

    private static final int VIDEO_MILLIS = 15000;
    private static VunglePub inst;

    private final AdConfig globalAdConfig = new AdConfig();
    private EventListener[] listeners = new EventListener[0];
    private String appId;
    public boolean paused;

    public static VunglePub getInstance() {
        if (inst == null) {
            inst = new VunglePub();
        }
        return inst;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
    }

    public AdConfig getGlobalAdConfig() {
        return globalAdConfig;
    }

    public void setEventListeners(EventListener... listeners) {
        this.listeners = listeners;
    }

    public boolean isAdPlayable() {
        return appId != null;
    }

    public void playAd() {
        for (EventListener listener : listeners) {
            if (!isAdPlayable()) {
                listener.onAdUnavailable("not initialised");
                continue;
            }
            listener.onAdStart();
            listener.onVideoView(true, VIDEO_MILLIS, VIDEO_MILLIS);
            listener.onAdEnd(true);
        }
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }
}
