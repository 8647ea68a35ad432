/*
 * Builds the chopping bar on a stage: a background bar, a narrower target segment at a random
 * spot, and an axe that sweeps back and forth forever. size must be set before show, because it
 * becomes the target width; ForestManager.generateTrees sets it to Funcs.percentWidth(25).
 * ForestManager calls reduceBar after each felled tree to make the next target smaller.
 */
package com.talretix.lord.managers;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.talretix.lord.utils.Funcs;

public class ForestUIManager {
    public float size; //size for small bar
    public Image axe, barTarget;

    private float speed = 1.5f;


    public static ForestUIManager inst;

    public static ForestUIManager getInstance() {
        if (inst == null) {
            inst = new ForestUIManager();
        }
        return inst;
    }

    private ForestUIManager() {
    }

    public void show(Stage stage, Skin skin) {
        Image barBg = new Image(skin.getDrawable("barBg"));
        Funcs.setWidth(barBg, Funcs.percentWidth(90));
        barBg.setPosition(Funcs.centerWidth(barBg.getWidth()), Funcs.percentHeight(5));
        stage.addActor(barBg);


        barTarget = new Image(skin.getDrawable("barSmall"));
        barTarget.setWidth(size);
        barTarget.setHeight(barBg.getHeight());
        barTarget.setPosition(Funcs.random(Funcs.percentWidth(10), Funcs.percentWidth(70)), Funcs.percentHeight(5));
        stage.addActor(barTarget);
        // The axe moves 85% of the width right and back, 1.5 s each way, forever.
        SequenceAction action = new SequenceAction(
                Actions.moveBy(Funcs.percentWidth(85), 0, speed),
                Actions.moveBy(Funcs.percentWidth(-85), 0, speed)
        );
        axe = new Image(skin.getDrawable("axe"));
        Funcs.setHeight(axe, Funcs.percentHeight(10));
        axe.setPosition(Funcs.percentWidth(5), 0);
        final Action axeAnimation = Actions.repeat(RepeatAction.FOREVER, action);
        axe.addAction(axeAnimation);
        stage.addActor(axe);

    }

    public void reduceBar(Stage stage) {
        // Each call shrinks the target by 2.5% only while it is wider than 10%. From 25% it takes
        // six calls to reach 10%, where it then stays. Each call also moves the target to a new
        // random spot.
        if (barTarget.getWidth() > Funcs.percentWidth(10)) barTarget.setWidth(barTarget.getWidth() - Funcs.percentWidth(2.5f));
        barTarget.setPosition(Funcs.random(Funcs.percentWidth(10), Funcs.percentWidth(70)), Funcs.percentHeight(5));

    }

}
