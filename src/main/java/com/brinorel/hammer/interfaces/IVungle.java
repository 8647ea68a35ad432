/*
 * Video ad calls: show one, ask whether one can play, and set the callback.
 */
package com.brinorel.hammer.interfaces;

public interface IVungle {
    void show();
    void setCallback(ICallback callback);
    boolean isAdPlayable();
}
