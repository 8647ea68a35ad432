package com.brinorel.hammer.interfaces;

/**
 * The Android launcher, through which the game reaches the platform's services.
 */
public interface IAndroidLauncher {
    IGiftiz giftiz();
    IVungle vungle();
    IBuying buying();
    IAds ads();
    ILeaderboards leaderboards();
    IAchievements achievements();
    IFacebook facebook();
    IGoogleSign getGoogleSign();
    void notifications();
}
