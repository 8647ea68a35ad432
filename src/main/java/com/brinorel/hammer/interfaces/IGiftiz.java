/*
 * Calls on the IGiftiz object: complete a mission, place it at x, y, show or hide.
 */
package com.brinorel.hammer.interfaces;

public interface IGiftiz {
    void completeMission();
    void setPosition(float x, float y);
    void show();
    void hide();
}
