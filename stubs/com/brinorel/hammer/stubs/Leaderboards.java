// Stands in for the Play services leaderboards: keeps the last score sent to each leaderboard.
package com.brinorel.hammer.stubs;

import com.brinorel.hammer.interfaces.ILeaderboards;

import java.util.HashMap;

public class Leaderboards implements ILeaderboards {

    public final HashMap<String, Integer> scores = new HashMap<String, Integer>();
    public int shown;

    @Override
    public void submitScore(String leaderboardId, int score) {
        scores.put(leaderboardId, score);
    }

    @Override
    public void showAll() {
        shown++;
    }
}
