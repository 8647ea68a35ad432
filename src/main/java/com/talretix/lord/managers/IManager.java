/*
 * Per-frame contract for screen managers such as ForestManager: draw renders with the given batch,
 * stage and skin, and update advances state by deltaTime.
 */
package com.talretix.lord.managers;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public interface IManager {

    void draw(SpriteBatch spriteBatch, Stage stage, Skin skin, float deltaTime);

    void update(float deltaTime);

}
