package com.talretix.lord.main;

import com.talretix.lord.Fire;
import com.talretix.lord.managers.DialogManager;
import com.talretix.lord.utils.Funcs;
import com.talretix.lord.utils.Loader;
import com.talretix.lord.utils.player.PlayerSave;

import java.util.Iterator;
import java.util.Map;

/**
 * Singleton tracking the current fire and writing its statistics into the player save.
 */
public class FireStatistics {
    public static FireStatistics inst;
    private boolean fireBurning;
    private int previousGameObjectsCount;
    private float timeElapsed;
    private float second;

    private FireStatistics() {

    }

    public static FireStatistics getInstance() {
        if (inst == null) {
            inst = new FireStatistics();
        }
        return inst;
    }

    /**
     * Credits the remaining burning time to the fire and shows the end dialog. endFire repeats the
     * same credit, but remainingTime is already 0 by then, so it adds nothing.
     */
    public void endFireWithDialog() {
        if (PlayerSave.getInstance().player.timestampCurrentFire != -1) {
            PlayerSave.getInstance().player.timeCurrent += PlayerSave.getInstance().player.remainingTime;
            if (PlayerSave.getInstance().player.timeBest < PlayerSave.getInstance().player.timeCurrent) {
                PlayerSave.getInstance().player.timeBest = PlayerSave.getInstance().player.timeCurrent;
            }
            PlayerSave.getInstance().player.remainingTime = 0;
        }
        DialogManager.getInstance().endFireDialog();
        endFire();
    }

    /**
     * Adds the fire's time to timeAll, resets every per-fire counter, and sets the timestamp back
     * to -1, meaning no fire is being timed. A failed leaderboard submission is only printed and
     * does not stop the reset.
     */
    public void endFire() {
        if (PlayerSave.getInstance().player.timestampCurrentFire != -1) {
            PlayerSave.getInstance().player.timeCurrent += PlayerSave.getInstance().player.remainingTime;
            if (PlayerSave.getInstance().player.timeBest < PlayerSave.getInstance().player.timeCurrent) {
                PlayerSave.getInstance().player.timeBest = PlayerSave.getInstance().player.timeCurrent;
            }
            PlayerSave.getInstance().player.remainingTime = 0;
        }
        PlayerSave.getInstance().player.timeAll += PlayerSave.getInstance().player.timeCurrent;
        PlayerSave.getInstance().player.timestampCurrentFire = -1;
        PlayerSave.getInstance().player.strengthCurrent = 0;
        PlayerSave.getInstance().player.timeCurrent = 0;
        PlayerSave.getInstance().player.woodCurrent = 0;
        PlayerSave.getInstance().player.remainingTime = 0;
        fireBurning = false;
        try {
            //force score synchronization
            Fire.activityCaller.leaderboards().submitScore("LEADERBOARD_WOOD_ID", (int) PlayerSave.getInstance().player.woodBest);
            Fire.activityCaller.leaderboards().submitScore("LEADERBOARD_STRENGTH_ID", PlayerSave.getInstance().player.strengthBest);
            Fire.activityCaller.leaderboards().submitScore("LEADERBOARD_TIME_ID", PlayerSave.getInstance().player.timeBest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startFire() {
        fireBurning = true;
    }

    /**
     * Work runs once the accumulated delta passes 0.5 s. Resetting to 0 discards the overshoot, so
     * checks happen slightly less often than twice a second.
     */
    public void update(float deltaTime) {
        timeElapsed += deltaTime;
        second += deltaTime;

        if (second > 0.5f) {
            second = 0;
            float strength = 0;
            int remainingTime = 0;

            if (!fireBurning) {
                // A fire starts only when the burning count goes from 0 to nonzero between two
                // checks. Timing begins at that moment.
                if (previousGameObjectsCount == 0) {
                    if (GameObjectFactory.getInstance().burningObjects != 0) {
                        fireBurning = true;
                        PlayerSave.getInstance().player.timestampCurrentFire = Funcs.getTime();
                    }
                }
            } else {
                // A running fire ends as soon as nothing is burning.
                if (GameObjectFactory.getInstance().burningObjects == 0) {
                    endFireWithDialog();
                } else {
                    Iterator<Map.Entry<Integer, GameObject>> it = GameObjectFactory.getInstance().gameObjects.entrySet().iterator();

                    while (it.hasNext()) {
                        Map.Entry<Integer, GameObject> pair = it.next();
                        GameObject gameObject = pair.getValue();
                        // Strength sums heat per second over burning and extinct objects.
                        // Remaining time is the longest remaining burn among them, truncated to
                        // int.
                        if (gameObject.state == GameObject.GameObjectState.BURN || gameObject.state == GameObject.GameObjectState.EXTINCT) {
                            strength += gameObject.material.getHeatPerSecond();
                            if (gameObject.remainingBurningTime > remainingTime) {
                                remainingTime = (int) gameObject.remainingBurningTime;
                            }
                            // The flag makes each object's wood cost count only once across all
                            // later checks.
                            if (!gameObject.statisticsWoodCalculated) {
                                PlayerSave.getInstance().player.woodCurrent += gameObject.material.getWoodCost();
                                PlayerSave.getInstance().player.woodAll += gameObject.material.getWoodCost();
                                if (PlayerSave.getInstance().player.woodBest < PlayerSave.getInstance().player.woodCurrent) {
                                    PlayerSave.getInstance().player.woodBest = PlayerSave.getInstance().player.woodCurrent;
                                }
                                gameObject.statisticsWoodCalculated = true;
                            }
                        }
                    }

                    // strengthCurrent keeps the peak for this fire, not the latest value.
                    if (strength > PlayerSave.getInstance().player.strengthCurrent) {
                        PlayerSave.getInstance().player.strengthCurrent = (int) strength;
                    }

                    if (strength > 0) {
                        // Volume rises linearly up to strength 40, e.g. strength 10 gives 0.25.
                        // From 40 on it stays at 1.
                        float maxStrengthSound = 40;
                        if (strength < maxStrengthSound) {
                            Loader.getMusic("audio/music/fire.mp3").setVolume(strength / maxStrengthSound);
                        } else {
                            Loader.getMusic("audio/music/fire.mp3").setVolume(1);
                        }
                    } else {
                        Loader.getMusic("audio/music/fire.mp3").setVolume(0);
                    }

                    if (strength > PlayerSave.getInstance().player.strengthBest) {
                        PlayerSave.getInstance().player.strengthBest = (int) strength;
                    }
                    PlayerSave.getInstance().player.remainingTime = remainingTime;
                }
            }

            // The timestamp moves forward after each add, so every interval is counted exactly
            // once, e.g. start 100, now 130 adds 30 and the next check measures from 130.
            if (PlayerSave.getInstance().player.timestampCurrentFire != -1) {
                PlayerSave.getInstance().player.timeCurrent += (Funcs.getTime() - PlayerSave.getInstance().player.timestampCurrentFire);
                PlayerSave.getInstance().player.timestampCurrentFire = Funcs.getTime();
                if (PlayerSave.getInstance().player.timeBest < PlayerSave.getInstance().player.timeCurrent) {
                    PlayerSave.getInstance().player.timeBest = PlayerSave.getInstance().player.timeCurrent;
                }
            }
            // The value is kept for the start check on the next pass.
            previousGameObjectsCount = GameObjectFactory.getInstance().burningObjects;

            try {
                Fire.activityCaller.leaderboards().submitScore("LEADERBOARD_WOOD_ID", (int) PlayerSave.getInstance().player.woodBest);
                Fire.activityCaller.leaderboards().submitScore("LEADERBOARD_STRENGTH_ID", PlayerSave.getInstance().player.strengthBest);
                Fire.activityCaller.leaderboards().submitScore("LEADERBOARD_TIME_ID", PlayerSave.getInstance().player.timeBest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void printVars() {
        Funcs.print("WoodAll " + PlayerSave.getInstance().player.woodAll);
        Funcs.print("WoodCurrent " + PlayerSave.getInstance().player.woodCurrent);
        Funcs.print("StrengthBest " + PlayerSave.getInstance().player.strengthBest);
        Funcs.print("StrengthCurrent " + PlayerSave.getInstance().player.strengthCurrent);
        Funcs.print("TimeCurrent " + PlayerSave.getInstance().player.timeCurrent);
        Funcs.print("TimeBest " + PlayerSave.getInstance().player.timeBest);
        Funcs.print("TimeAll " + PlayerSave.getInstance().player.timeAll);
    }
}
