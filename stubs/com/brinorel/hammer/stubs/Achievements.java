// Stands in for the Play services achievements: keeps the achievements and steps it is sent.
package com.brinorel.hammer.stubs;

import com.brinorel.hammer.interfaces.IAchievements;

import java.util.HashMap;
import java.util.HashSet;

public class Achievements implements IAchievements {

    public final HashSet<String> unlocked = new HashSet<String>();
    public final HashMap<String, Integer> steps = new HashMap<String, Integer>();
    public int shown;

    @Override
    public void update(String achievementId) {
        unlocked.add(achievementId);
    }

    @Override
    public void update(String achievementId, int steps) {
        this.steps.put(achievementId, steps);
    }

    @Override
    public void show() {
        shown++;
    }
}
