/*
 * Runs a wood-chopping visit. generateTrees installs the input processor, fills the tree list and
 * starts a nail-spawning timer; then draw and update run each frame. The visit ends when the last
 * tree slides away or miss is called; both pass woodCollected to CampManager and return through
 * Main.toTravelReturn. chop handles each hit: a hit that fells the active tree starts its
 * slide-off, and any other hit bounces it. Trees are handled in list order through activeTreeKey.
 * dispose must run before the next generateTrees, since it clears the trees and resets
 * totalWeight, which the generation loop adds to.
 */
package com.talretix.lord.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.talretix.lord.Fire;
import com.talretix.lord.main.ForestController;
import com.talretix.lord.main.ForestTree;
import com.talretix.lord.main.GameObjectFactory;
import com.talretix.lord.screens.Main;
import com.talretix.lord.utils.Funcs;
import com.talretix.lord.utils.Loader;
import com.talretix.lord.utils.Timer;
import com.talretix.lord.utils.player.PlayerSave;

import java.util.ArrayList;

public class ForestManager implements IManager {
    @Override
    public void draw(SpriteBatch spriteBatch, Stage stage, Skin skin, float deltaTime) {
        if (isReady) {
            // Nothing is drawn until generateTrees sets isReady. The background region name comes
            // from the environment number, so environment 2 gives "gameBgEnv2".
            spriteBatch.draw(skin.getRegion("gameBgEnv" + PlayerSave.getInstance().player.currentEnvironment), 0, 0, Fire.width, Fire.height);
            for (int i = 0; i < trees.size(); i++) {
                ForestTree tree = trees.get(i);

                spriteBatch.draw(tree.log, tree.logPosition.x, tree.logPosition.y, tree.logSize.x, tree.logSize.y);
                // Only the active tree is raised, by up to about 10 units while treeYBounce runs
                // between 0 and just over 1.
                if (i == activeTreeKey)
                    spriteBatch.draw(tree.texture, tree.position.x, tree.position.y + (treeYBounce * 10), tree.size.x, tree.size.y);
                else spriteBatch.draw(tree.texture, tree.position.x, tree.position.y, tree.size.x, tree.size.y);
            }

            if (nailPosition != null) spriteBatch.draw(skin.getRegion("nail"), nailPosition.x, nailPosition.y, nailSize.x, nailSize.y);
            if (EnvironmentManager.getInstance().opacity != 0) {
                Color color = spriteBatch.getColor().cpy();
                // The forest is darkened at a fifth of the sky darkness, so opacity 1 gives alpha
                // 0.2.
                spriteBatch.setColor(color.r, color.g, color.b, (EnvironmentManager.getInstance().opacity * 0.2f));
                spriteBatch.draw(skin.getRegion("darkPixel"), 0, 0, Fire.width, Fire.height);
                spriteBatch.setColor(color);
            }
        }
    }


    private static ForestManager inst;
    public boolean removeAnimation;
    private int activeTreeKey;

    private boolean isReady = false;
    private ArrayList<ForestTree> trees;
    /**
     * bouncedTimes starts at 10, so no bounce plays until chop resets it.
     */
    private int bouncedTimes = 10, woodCollected, totalWeight;
    public ArrayList<Vector2> positions;
    private float treeYBounce = 0;
    private final float bounceTime = 0.1f;
    private boolean bounceDown;
    /**
     * Compared with the difference of Funcs.getTime() values in canVisit.
     */
    public int timeToWait = 3600;
    public Vector2 nailPosition, nailSize = new Vector2(Funcs.percentWidth(5), Funcs.percentWidth(5));
    private Timer nailTimer;
    private int nailsCollected;


    private ForestManager() {
        trees = new ArrayList<>();
    }

    public static ForestManager getInstance() {
        if (inst == null) {
            inst = new ForestManager();
        }
        return inst;
    }


    public static void destroyInstance() {
        inst = null;
    }

    @Override
    public void update(float deltaTime) {

        GameObjectFactory.getInstance().update(deltaTime);

        // chop resets bouncedTimes to 0. Each frame of the downward half counts one, so the bounce
        // stops once the tree is back down after 10 such frames. Each half takes about bounceTime
        // (0.1 s).
        if (bouncedTimes < 10 || treeYBounce > 0) {
            // At 60 frames per second each frame adds about 0.167, so the tree passes 1 in about
            // six frames and then falls back below 0.
            if (!bounceDown) treeYBounce += deltaTime / bounceTime;
            else {
                bouncedTimes++;
                treeYBounce -= deltaTime / bounceTime;
            }
            if (treeYBounce > 1) bounceDown = true;
            if (treeYBounce < 0) bounceDown = false;
        }
        if (removeAnimation) {
            // The felled tree slides left at 1000 units per second until its right edge reaches x
            // = 0.
            trees.get(activeTreeKey).position.x -= deltaTime * 1000;
            if (trees.get(activeTreeKey).position.x <= -trees.get(activeTreeKey).size.x) {
                // After the last tree, activeTreeKey is not advanced, so it stays a valid index;
                // otherwise the next tree becomes active.
                if (activeTreeKey == trees.size() - 1) {
                    CampManager.getInstance().dialogKg = woodCollected;

                    // Achievement errors are swallowed so the visit still ends.
                    try {
                        Fire.activityCaller.achievements().update("ACHIEVEMENT_ID_1", woodCollected);
                        Fire.activityCaller.achievements().update("ACHIEVEMENT_ID_2", woodCollected);
                    } catch (Exception err) {
                    }

                    Main.getInstance().toTravelReturn();
                } else activeTreeKey++;
                if (PlayerSave.getInstance().player.sound) Loader.getSound("audio/sounds/tree.mp3").stop();
                removeAnimation = false;
            }
        }

    }


    public void generateTrees(Skin skin) {
        Gdx.input.setInputProcessor(ForestController.getInstance());
        woodCollected = 0;
        PlayerSave.getInstance().player.lastVisitForest = Funcs.getTime();
        nailsCollected = 0;
        removeAnimation = false;
        activeTreeKey = 0;
        // This achievement is reported only when the visit starts at full opacity, which
        // EnvironmentManager.updateHour sets for hours 21 through 6.
        if (EnvironmentManager.getInstance().opacity == 1) {
            try {
                Fire.activityCaller.achievements().update("ACHIEVEMENT_ID_3");
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
        DialogManager.getInstance().showTooltip(5);
        ForestUIManager.getInstance().size = Funcs.percentWidth(25);

        nailTimer = new Timer() {
            @Override
            public void callback() {
                if (nailPosition == null) {
                    // Checked once per timer tick and only while no nail is shown, so at most one
                    // nail is on screen at a time.
                    if (Funcs.random(1, 7) == 1)
                        nailPosition = new Vector2(Funcs.random(0, Fire.width), Funcs.random(0f, Fire.height - Funcs.percentHeight(10)));
                }
            }
        };
        Timer.setInterval(1, nailTimer);
        positions = new ArrayList<Vector2>();

        // Ten spots in three rows: four at the bottom, three at 35% of the height and three at
        // 70%.
        positions.add(new Vector2(Funcs.percentWidth(0), Funcs.percentHeight(0)));
        positions.add(new Vector2(Funcs.percentWidth(25), Funcs.percentHeight(0)));
        positions.add(new Vector2(Funcs.percentWidth(50), Funcs.percentHeight(0)));
        positions.add(new Vector2(Funcs.percentWidth(75), Funcs.percentHeight(0)));

        positions.add(new Vector2(Funcs.percentWidth(15), Funcs.percentHeight(35f)));
        positions.add(new Vector2(Funcs.percentWidth(40), Funcs.percentHeight(35f)));
        positions.add(new Vector2(Funcs.percentWidth(67), Funcs.percentHeight(35f)));

        positions.add(new Vector2(Funcs.percentWidth(10), Funcs.percentHeight(70f)));
        positions.add(new Vector2(Funcs.percentWidth(35), Funcs.percentHeight(70f)));
        positions.add(new Vector2(Funcs.percentWidth(70), Funcs.percentHeight(70f)));

        // Trees are added until their summed weight reaches 100 or positions is empty. totalWeight
        // is not reset here, so a second call without dispose in between adds no trees.
        while (totalWeight < 100 && positions.size() > 0) {
            ForestTree tree = new ForestTree(skin);
            trees.add(tree);
            totalWeight += tree.weight;
        }


        isReady = true;
    }

    public void chop() {
        // ForestTree.chop decides whether this hit fells the tree, and its weight is credited only
        // then.
        if (trees.get(activeTreeKey).chop()) {
            woodCollected += trees.get(activeTreeKey).weight;
            removeAnimation = true;
            ForestUIManager.getInstance().reduceBar(Main.getInstance().stage);
            if (PlayerSave.getInstance().player.sound) Loader.getSound("audio/sounds/tree.mp3").play();
        } else {
            bouncedTimes = 0;
            if (PlayerSave.getInstance().player.sound) Loader.getSound("audio/sounds/chop.mp3").play();
        }
    }

    /**
     * Ends the visit early with the wood gathered so far, the same hand-off as finishing the last
     * tree.
     */
    public void miss() {
        CampManager.getInstance().dialogKg = woodCollected;

        try {
            Fire.activityCaller.achievements().update("ACHIEVEMENT_ID_1", woodCollected);
            Fire.activityCaller.achievements().update("ACHIEVEMENT_ID_2", woodCollected);
        } catch (Exception err) {
        }

        Main.getInstance().toTravelReturn();
    }

    public void dispose() {
        trees.clear();
        isReady = false;
        // Expects generateTrees to have run, since nailTimer is created there.
        nailTimer.remove();
        nailPosition = null;
        totalWeight = 0;
    }

    public boolean canVisit() {
        // With the default timeToWait, a visit recorded at time 1000 allows the next visit from
        // 4600.
        return (Funcs.getTime() >= PlayerSave.getInstance().player.lastVisitForest + timeToWait);
    }


    public void getNail() {
        nailPosition = null;
        PlayerSave.getInstance().player.nails++;
        PlayerSave.getInstance().player.nailsAll++;
        nailsCollected++;
        // Removing the timer after the second nail caps nails at two per visit.
        if (nailsCollected == 2) {
            nailTimer.remove();
        }
        if (PlayerSave.getInstance().player.nailsAll >= 100) {
            try {
                Fire.activityCaller.achievements().update("ACHIEVEMENT_ID_4");
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
    }
}
