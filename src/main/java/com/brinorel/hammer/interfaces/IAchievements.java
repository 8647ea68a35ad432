/*
 * Calls the game makes on achievements by id: update, update with a step count, and show.
 */
package com.brinorel.hammer.interfaces;

public interface IAchievements {
    void update(String achievementId);
    void update(String achievementId, int steps);
    void show();
}
