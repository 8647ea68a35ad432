package com.talretix.lord;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.brinorel.hammer.interfaces.IAndroidLauncher;
import com.talretix.lord.main.CampController;
import com.talretix.lord.main.FireStatistics;
import com.talretix.lord.main.ForestController;
import com.talretix.lord.main.GameObjectFactory;
import com.talretix.lord.main.Material;
import com.talretix.lord.managers.CampManager;
import com.talretix.lord.managers.CampUIManager;
import com.talretix.lord.managers.DialogManager;
import com.talretix.lord.managers.EnvironmentManager;
import com.talretix.lord.managers.ForestManager;
import com.talretix.lord.managers.ForestUIManager;
import com.talretix.lord.managers.ShopManager;
import com.talretix.lord.managers.TravelManager;
import com.talretix.lord.screens.Main;
import com.talretix.lord.screens.Splash;
import com.talretix.lord.utils.Loader;
import com.talretix.lord.utils.player.Player;
import com.talretix.lord.utils.player.PlayerSave;

/**
 * The game: screen and world sizes, the platform caller, and the splash at start and restart.
 */
public class Fire extends Game {

	public enum Modes { DEVELOPMENT, PRODUCTION }

	public static int width, height;
	/** Pixels per metre: the physics world is 30 metres wide. */
	public static float density, metersWidth, metersHeight;
	public static Modes mode = Modes.PRODUCTION;
	/** The Android launcher; null on desktop, where every call through it is caught. */
	public static IAndroidLauncher activityCaller;

	@Override
	public void create() {
		width = Gdx.graphics.getWidth();
		height = Gdx.graphics.getHeight();
		density = width / 30f;
		metersWidth = width / density;
		metersHeight = height / density;
		Material.createMaterials();
		PlayerSave.getInstance().load();
		setScreen(new Splash());
	}

	@Override
	public void render() {
		// Queued asset groups load a step each frame, while the splash shows.
		Loader.update();
		super.render();
	}

	/**
	 * Starts over as on a first run. The old screen is dropped without hide, so its save does not
	 * write the old game back, and the splash takes no touches, as at the first start.
	 */
	public void restart() {
		screen = null;
		Gdx.input.setInputProcessor(null);
		com.badlogic.gdx.utils.Timer.instance().clear();
		for (String music : new String[] {"fire", "driving", "1", "2"}) {
			Loader.getMusic("audio/music/" + music + ".mp3").setOnCompletionListener(null);
			Loader.getMusic("audio/music/" + music + ".mp3").stop();
		}
		Main.getInstance().stage.dispose();
		Main.getInstance().batch.dispose();
		GameObjectFactory.destroyInstance();
		CampManager.destroyInstance();
		ForestManager.destroyInstance();
		TravelManager.destroyInstance();
		EnvironmentManager.destroyInstance();
		CampController.destroyInstance();
		ForestController.destroyInstance();
		Main.destroyInstance();
		CampUIManager.inst = null;
		ForestUIManager.inst = null;
		ShopManager.inst = null;
		DialogManager.inst = null;
		FireStatistics.inst = null;
		PlayerSave.getInstance().player = new Player();
		setScreen(new Splash());
	}
}
