/*
 * Holds the player's saved game state: settings flags, time, strength and wood records, purchases,
 * tooltip flags and per-material counts. The constructor seeds the starting state, with car 1 and
 * environment 1 owned and tooltips 1 to 9 set false, and replaces the maps the field initialisers
 * built. Material counts are private and change only through updateMaterialQuantity, which saves
 * the whole state through PlayerSave after each change. Reset instead deletes the local save file
 * and restarts the game.
 */
package com.talretix.lord.utils.player;

import com.badlogic.gdx.Gdx;
import com.talretix.lord.Fire;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Player implements Serializable {
    public boolean adFree = false;
    public boolean rated = false;
    public boolean liked = false;
    public boolean notifications = true;
    public boolean sound = true;
    public long lastVisitForest = 1;
    public int lastPlayedMusicId = 0;
    public int timestampCurrentFire = -1;
    public int remainingTime = -1;
    public int timeAll = 0;
    public int timeCurrent = 0;
    public int timeBest = 0;
    public int strengthCurrent = 0;
    public int strengthBest = 0;
    public int nailsAll = 0;
    public float woodAll = 0;
    public float woodCurrent = 0;
    public float woodBest = 0;
    private Map<String, Integer> materialQuantities = new HashMap<String, Integer>();
    public Map<Integer, Boolean> carsBought = new HashMap<Integer, Boolean>();
    public Map<Integer, Boolean> environmentsBought = new HashMap<Integer, Boolean>();
    public Map<Integer, Boolean> tooltips = new HashMap<Integer, Boolean>();
    public Map<String, Float> currentFire = new HashMap<String, Float>();
    public int currentCar = 1;
    public int currentEnvironment = 1;
    public int woodQuantity = 0;
    public int nails = 0;
    public int lastPlayedTimestamp;
    public ArrayList<HashMap<String, String>> objectsData = new ArrayList<HashMap<String, String>>();


    /**
     * If the object is restored through Java serialization, neither this constructor nor the field
     * initialisers run, so these defaults apply only to a new player.
     */
    public Player() {
        this.tooltips = new HashMap<Integer, Boolean>();
        this.tooltips.put(1, false);
        this.tooltips.put(2, false);
        this.tooltips.put(3, false);
        this.tooltips.put(4, false);
        this.tooltips.put(5, false);
        this.tooltips.put(6, false);
        this.tooltips.put(7, false);
        this.tooltips.put(8, false);
        this.tooltips.put(9, false);

        this.carsBought = new HashMap<Integer, Boolean>();
        this.carsBought.put(1, true);
        this.carsBought.put(2, false);
        this.carsBought.put(3, false);
        this.carsBought.put(4, false);

        this.environmentsBought = new HashMap<Integer, Boolean>();
        this.environmentsBought.put(1, true);
        this.environmentsBought.put(2, false);
        this.environmentsBought.put(3, false);

        this.materialQuantities = new HashMap<String, Integer>();

    }

    public void reset() {
        // The application listener must be a Fire, since it is cast directly to restart the game
        // after the save file is deleted.
        Gdx.files.local("save.raw").delete();
        ((Fire)Gdx.app.getApplicationListener()).restart();
    }

    public void updateMaterialQuantity(String material, int count) {
        try {
            // For a material with no entry, get returns null and unboxing it throws, so the catch
            // stores count as the first value. For example, adding 3 to a new material gives 3,
            // and adding -1 then gives 2, with no lower bound applied.
            this.materialQuantities.put(material, this.materialQuantities.get(material) + count);
        } catch (Exception e) {
            this.materialQuantities.put(material, count);
        }
        PlayerSave.getInstance().save();
    }

    public int getQuantity(String material) {
        int count = 0;
        try {
            // For a missing material, unboxing null throws, which leaves count at 0.
            count = this.materialQuantities.get(material);
        } catch (Exception e) {}
        return count;
    }
}
