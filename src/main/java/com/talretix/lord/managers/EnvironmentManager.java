/*
 * Draws the sky, the sun or moon, and the environment scenery, plus a full-screen darkening layer,
 * all from one lazily created shared instance. update calls updateHour about once per hour of
 * frame time. updateHour sets opacity and the sun or moon position, which both draw methods read.
 * Before the first update, opacity is 0.5 and the moon sits at the origin.
 */
package com.talretix.lord.managers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.talretix.lord.Fire;
import com.talretix.lord.utils.Funcs;
import com.talretix.lord.utils.player.PlayerSave;

import org.joda.time.LocalTime;

public class EnvironmentManager {
    private static EnvironmentManager inst;
    private boolean drawSun;
    float skyY, skyHeight, sunHeight, sunWidth, moonHeight, moonWidth, grassHeight;
    public float opacity = 0.5f;
    private Vector2 pos = new Vector2(0, 0);
    private float secondsElapsed;

    private EnvironmentManager() {
    }

    public void drawForeground(SpriteBatch spriteBatch, Skin skin, float deltaTime) {
        if (opacity != 0) {
            // The batch tint is copied so it can be restored after the overlay; only its alpha is
            // replaced.
            Color color = spriteBatch.getColor().cpy();
            spriteBatch.setColor(color.r, color.g, color.b, opacity);
            spriteBatch.draw(skin.getRegion("darkPixel"), 0, 0, Fire.width, Fire.height);
            spriteBatch.setColor(color);
        }
    }

    boolean cacheSet = false;

    public void drawBackground(SpriteBatch spriteBatch, Skin skin, float deltaTime) {
        // Sizes are computed on the first call and kept, because cacheSet is never cleared here; a
        // fresh instance is needed to recompute them.
        if (!cacheSet) {
            sunWidth = Funcs.percentWidth(7);
            sunHeight = Funcs.getHeight(skin.getRegion("sun"), sunWidth);

            moonWidth = Funcs.percentWidth(7);
            moonHeight = Funcs.getHeight(skin.getRegion("moon"), moonWidth);

            grassHeight = Funcs.percentHeight(82);
            skyY = Fire.height - Funcs.percentHeight(50);
            skyHeight = Funcs.percentHeight(50);
            cacheSet = true;
        }

        spriteBatch.draw(skin.getRegion("sky"), 0, skyY, Fire.width, skyHeight);

        if (opacity != 0) {
            Color color = spriteBatch.getColor().cpy();
            spriteBatch.setColor(color.r, color.g, color.b, opacity);
            spriteBatch.draw(skin.getRegion("darkPixel"), 0, skyY, Fire.width, skyHeight);
            spriteBatch.setColor(color);
        }

        if (drawSun) {
            spriteBatch.draw(skin.getRegion("sun"), pos.x, pos.y, sunWidth, sunHeight);
        } else {
            spriteBatch.draw(skin.getRegion("moon"), pos.x, pos.y, moonWidth, moonHeight);
        }

        // Only environments 1, 2 and 3 draw ground; any other value leaves just the sky and the
        // sun or moon. For 2 and 3 the mountain is drawn first and starts a little below
        // grassHeight, so the ground covers its base.
        if (PlayerSave.getInstance().player.currentEnvironment == 1) {
            spriteBatch.draw(skin.getRegion("grass"), 0, 0, Fire.width, grassHeight);

        } else if (PlayerSave.getInstance().player.currentEnvironment == 2) {
            spriteBatch.draw(skin.getRegion("winterMountain"), 0, grassHeight - Funcs.percentHeight(3), Fire.width, Funcs.percentHeight(20));
            spriteBatch.draw(skin.getRegion("grassWinter"), 0, 0, Fire.width, grassHeight);
        } else if (PlayerSave.getInstance().player.currentEnvironment == 3) {
            spriteBatch.draw(skin.getRegion("desertMountain"), 0, grassHeight - Funcs.percentHeight(10), Fire.width, Funcs.percentHeight(23));
            spriteBatch.draw(skin.getRegion("grassDesert"), 0, 0, Fire.width, grassHeight);
        }
    }

    public static EnvironmentManager getInstance() {
        if (inst == null) {
            inst = new EnvironmentManager();
        }
        return inst;
    }

    public static void destroyInstance() {
        inst = null;
    }


    public void update(float delta) {
        // updateHour runs on the first call and again on the call after secondsElapsed passes 3600
        // and wraps to 0.
        if (secondsElapsed == 0) updateHour();
        secondsElapsed += delta;
        if (secondsElapsed > 3600) secondsElapsed = 0;

    }

    private void updateHour() {
        int hour = new LocalTime().getHourOfDay();
        opacity = 0;
        // Opacity follows the hour: 1 before 6 and after 21; 6→1, 7→0.67, 8→0.33, 9→0; 18→0,
        // 19→0.33, 20→0.67, 21→1; and 0 from 10 to 17.
        if (hour < 6 || hour > 21) opacity = 1;
        if (hour >= 6 && hour <= 9) opacity = 1 - (hour - 6) / 3f;
        if (hour >= 18 && hour <= 21) opacity = (hour - 18) / 3f;
        // hours since 9:00; the sun is shown during the first 12 of them
        hour = hour - 9;
        if (hour < 0) hour += 24;

        // At 15:00 hour becomes 6, so the sun sits six twelfths across. At 23:00 it becomes 14, so
        // the moon sits two twelfths across. At 8:00 it becomes 23, so the moon sits eleven
        // twelfths across.
        if (hour <= 12) {
            drawSun = true;
            pos = new Vector2((float) (Fire.width / 12) * hour, Funcs.percentHeight(85));
        } else {
            drawSun = false;
            pos = new Vector2((float) (Fire.width / 12) * (hour - 12), Funcs.percentHeight(85));
        }
    }

}
