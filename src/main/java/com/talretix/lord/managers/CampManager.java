/*
 * Singleton that runs the camp scene. Building it creates the ground through GameObjectFactory, so
 * calling destroyInstance() and then getInstance() creates the ground again. show() routes input
 * to the stage ahead of CampController, consumes purchased items and opens either the convert
 * dialog for a pending dialogKg or the social dialog. draw() and update() run each frame.
 */
package com.talretix.lord.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.talretix.lord.Fire;
import com.talretix.lord.main.CampController;
import com.talretix.lord.main.GameObjectFactory;
import com.talretix.lord.screens.Main;
import com.talretix.lord.utils.Funcs;
import com.talretix.lord.utils.player.PlayerSave;

public class CampManager implements IManager {

	private static CampManager inst;

	private float carHeight;
	private float carWidth;
	private float carY;
	private float carX;
	/**
	 * Car size and position are computed on the first draw, because the width needs the skin's
	 * "car1" region.
	 */
	private boolean cacheSet = false;

	public int dialogKg = 0;

	public static CampManager getInstance() {
		if (inst == null) {
			inst = new CampManager();
		}
		return inst;
	}

	public static void destroyInstance() {
		inst = null;
	}

	private CampManager() {
		GameObjectFactory.getInstance().createGround();
	}

	public void show(Stage stage) {
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(stage);
		inputMultiplexer.addProcessor(CampController.getInstance());
		// The multiplexer offers each event to the stage first and passes it to CampController
		// only when the stage does not handle it.
		Gdx.input.setInputProcessor(inputMultiplexer);

		try {
			// A failure here is printed and the camp still opens.
			Fire.activityCaller.buying().consumeItems();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dialogKg > 0) {
			DialogManager.getInstance().showDialogConvert(dialogKg, true, Main.getInstance().stage,
					Main.getInstance().skin);
			// Cleared so that the convert dialog opens only once for each value set.
			dialogKg = 0;
		} else {
			// Not over the convert dialog: closing the prompt would close that too and lose the wood.
			DialogManager.getInstance().showDialogSocial(Main.getInstance().stage, Main.getInstance().skin);
		}
	}

	@Override
	public void draw(SpriteBatch batch, Stage stage, Skin skin, float delta) {
		if (!cacheSet) {
			carHeight = Funcs.percentHeight(5);
			carWidth = Funcs.getWidth(skin.getRegion("car1"), carHeight);
			carY = Funcs.percentHeight(75);
			carX = Funcs.percentWidth(84);
			cacheSet = true;
		}

		// Later draws land on top: background, car, objects, foreground, then flames.
		EnvironmentManager.getInstance().drawBackground(batch, skin, delta);
		batch.draw(skin.getRegion("car" + PlayerSave.getInstance().player.currentCar), carX, carY, carWidth, carHeight);
		GameObjectFactory.getInstance().draw(batch, skin, delta);
		EnvironmentManager.getInstance().drawForeground(batch, skin, delta);
		GameObjectFactory.getInstance().drawFlames(batch, skin, delta);
	}

	@Override
	public void update(float delta) {
		EnvironmentManager.getInstance().update(delta);
		GameObjectFactory.getInstance().update(delta);
	}

}
