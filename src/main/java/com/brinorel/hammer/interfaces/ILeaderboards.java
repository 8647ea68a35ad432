/*
 * Submits an int score to a leaderboard by id, or shows them all.
 */
package com.brinorel.hammer.interfaces;

public interface ILeaderboards {
    void submitScore(String leaderboardId, int score);
    void showAll();
}
