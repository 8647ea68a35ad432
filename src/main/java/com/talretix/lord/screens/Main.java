/*
 * Runs the game's single main screen on libGDX. show builds one Skin from sprite-sheet regions and
 * whole textures, starts music and opens the camp view. render updates and draws whichever
 * IManager is current. toForest, toCamp, toTravelGo and toTravelReturn swap currManager and reset
 * the shared stage's UI and audio for the new scene. The player save is written on pause, hide and
 * dispose, and render must not run before show has set currManager.
 */
package com.talretix.lord.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.talretix.lord.Fire;
import com.talretix.lord.main.CampController;
import com.talretix.lord.main.ForestController;
import com.talretix.lord.main.GameObjectFactory;
import com.talretix.lord.main.Tooltip;
import com.talretix.lord.managers.CampManager;
import com.talretix.lord.managers.CampUIManager;
import com.talretix.lord.managers.DialogManager;
import com.talretix.lord.managers.ForestManager;
import com.talretix.lord.managers.ForestUIManager;
import com.talretix.lord.managers.IManager;
import com.talretix.lord.managers.TravelManager;
import com.talretix.lord.utils.Funcs;
import com.talretix.lord.utils.Loader;
import com.talretix.lord.utils.SmartMusic;
import com.talretix.lord.utils.player.PlayerSave;

import java.util.HashMap;
import java.util.Map;

public class Main implements Screen {
	
	/**
	 * Singleton instance, created lazily by getInstance and dropped by destroyInstance.
	 */
	private static Main inst;
	/**
	 * Created together with the instance, so the first getInstance call needs a live GL context:
	 * libGDX SpriteBatch and Stage allocate GPU resources when constructed.
	 */
	public SpriteBatch batch = new SpriteBatch();
	public Stage stage = new Stage();
	/**
	 * Replaced by a new Skin in show, then passed to the UI managers and to GameObjectFactory.
	 */
	public Skin skin = new Skin();
	public OrthographicCamera camera = new OrthographicCamera();
	public SmartMusic music;
	/**
	 * The manager that render updates and draws each frame; it stays null until show or a scene
	 * switch sets it.
	 */
	public IManager currManager;
	/**
	 * render only updates this when it is non-null; nothing in this class assigns it.
	 */
	public Tooltip tooltip;
	
	/**
	 * The camera spans Fire.width by Fire.height with y pointing up; its matrix is handed to the
	 * batch in show.
	 */
	private Main() {
		camera.setToOrtho(false, Fire.width, Fire.height);
	}

	/**
	 * Creates the instance on the first call; later calls return that same object until
	 * destroyInstance.
	 */
	public static Main getInstance() {
		if (inst == null) {
			inst = new Main();
		}
		return inst;
	}

	/**
	 * Only clears the reference. The batch and stage are released by dispose, not here, and the
	 * next getInstance builds fresh ones.
	 */
	public static void destroyInstance() {
		inst = null;
	}

	@Override
	public void show() {
		// Catching the back key stops Android from handling it itself; render turns a held back
		// key into the exit dialog.
		Gdx.input.setCatchBackKey(true);
		
		// The platform calls through activityCaller are wrapped so that any exception from them is
		// ignored and the screen still loads.
		try{
			Fire.activityCaller.giftiz().setPosition(Funcs.percentWidthFix(45f), Funcs.percentHeightFix(1f));
		Fire.activityCaller.notifications();
		}
		catch(Exception e){
			
		}

		
		
		
		// Regions are keyed by the names they get in the skin. Each TextureRegion(texture, x, y,
		// width, height) cuts a pixel rectangle out of a sprite sheet. For example,
		// "buttonbigWood" is 138 by 143 pixels starting at (353, 668) of sprite.png.
		Map<String, TextureRegion> textureRegions = new HashMap<String, TextureRegion>();
		Map<String, Texture> textures = new HashMap<String, Texture>();
		// A fresh skin is made each time show runs; the previous one is replaced, not disposed.
		skin = new Skin();
		

		textureRegions.put("darkPixel", new TextureRegion(Loader.getTexture("images/sprite2.png"), 0, 1016, 1, 1));
		textureRegions.put("buttonbigWood", new TextureRegion(Loader.getTexture("images/sprite.png"), 353, 668, 138, 143));
		textureRegions.put("buttonsmallWood", new TextureRegion(Loader.getTexture("images/sprite.png"), 352, 871, 138, 143));
		textureRegions.put("buttonstick", new TextureRegion(Loader.getTexture("images/sprite.png"), 491, 812, 138, 143));
		textureRegions.put("buttonpaper", new TextureRegion(Loader.getTexture("images/sprite.png"), 630, 831, 138, 143));
		textureRegions.put("button6", new TextureRegion(Loader.getTexture("images/sprite.png"), 492, 543, 138, 143));
		textureRegions.put("buttontree", new TextureRegion(Loader.getTexture("images/sprite.png"), 630, 687, 138, 143));
		textureRegions.put("sliderBg", new TextureRegion(Loader.getTexture("images/sprite.png"), 0, 536, 512, 6));
		textureRegions.put("sliderDot", new TextureRegion(Loader.getTexture("images/sprite.png"), 403, 543, 42, 42));
		textureRegions.put("buttonConvert", new TextureRegion(Loader.getTexture("images/sprite.png"), 0, 543, 402, 124));
		textureRegions.put("buttonGet", new TextureRegion(Loader.getTexture("images/sprite.png"), 0, 871, 205, 124));
		textureRegions.put("tree", new TextureRegion(Loader.getTexture("images/sprite3.png"), 784, 813, 83, 100));
		textureRegions.put("bigWood", new TextureRegion(Loader.getTexture("images/sprite.png"), 631, 536, 96, 117));
		textureRegions.put("smallWood", new TextureRegion(Loader.getTexture("images/sprite.png"), 769, 629, 92, 117));
		textureRegions.put("stick", new TextureRegion(Loader.getTexture("images/sprite.png"), 492, 687, 102, 83));
		textureRegions.put("paper", new TextureRegion(Loader.getTexture("images/sprite.png"), 728, 536, 95, 92));
		textureRegions.put("treeSmall", new TextureRegion(Loader.getTexture("images/sprite2.png"), 517, 203, 272, 220));
		textureRegions.put("treeMiddle", new TextureRegion(Loader.getTexture("images/sprite2.png"), 463, 679, 313, 311));
		textureRegions.put("treeBig", new TextureRegion(Loader.getTexture("images/sprite2.png"), 0, 482, 462, 437));
		textureRegions.put("treeHuge", new TextureRegion(Loader.getTexture("images/sprite2.png"), 0, 21, 516, 460));
		textureRegions.put("logSmall", new TextureRegion(Loader.getTexture("images/sprite2.png"), 0, 979, 32, 36));
		textureRegions.put("logMiddle", new TextureRegion(Loader.getTexture("images/sprite2.png"), 0, 920, 59, 58));
		textureRegions.put("logBig", new TextureRegion(Loader.getTexture("images/sprite2.png"), 777, 679, 110, 103));
		
		textureRegions.put("buttonGame", new TextureRegion(Loader.getTexture("images/sprite.png"), 0, 668, 352, 202));
		textureRegions.put("buy1", new TextureRegion(Loader.getTexture("images/sprite.png"), 0, 268, 948, 133));
		textureRegions.put("buy2", new TextureRegion(Loader.getTexture("images/sprite.png"), 0, 0, 948, 133));
		textureRegions.put("buy3", new TextureRegion(Loader.getTexture("images/sprite.png"), 0, 134, 948, 133));
		textureRegions.put("buy4", new TextureRegion(Loader.getTexture("images/sprite.png"), 0, 402, 948, 133));
		textureRegions.put("road", new TextureRegion(Loader.getTexture("images/sprite2.png"), 517, 21, 300, 181));
		textureRegions.put("nail", new TextureRegion(Loader.getTexture("images/sprite.png"), 353, 812, 55, 49));
		textureRegions.put("barBg", new TextureRegion(Loader.getTexture("images/sprite2.png"), 0, 0, 1020, 20));
		textureRegions.put("barSmall", new TextureRegion(Loader.getTexture("images/sprite.png"), 0, 996, 162, 20));
		textureRegions.put("axe", new TextureRegion(Loader.getTexture("images/sprite.png"), 206, 871, 145, 111));
		textureRegions.put("extinctFire", new TextureRegion(Loader.getTexture("images/sprite5.png"), 0, 480, 680, 268));
		textureRegions.put("guy", new TextureRegion(Loader.getTexture("images/sprite5.png"), 681, 480, 340, 277));
		textureRegions.put("tooltipBg", new TextureRegion(Loader.getTexture("images/sprite5.png"), 0, 0, 1020, 479));
		textureRegions.put("tooltipWoodBg", new TextureRegion(Loader.getTexture("images/sprite5.png"), 0, 749, 300, 187));
		
		// Forest objects come in live and "Dead" pairs, and in most pairs both regions share one
		// size and sheet. For example, "paper1" and "paper1Dead" are both 119 by 326 on
		// spriteTrees1.png, at y 327 and y 0.
		textureRegions.put("paper1", new TextureRegion(Loader.getTexture("images/spriteTrees1.png"), 686, 327, 119, 326));
		textureRegions.put("paper1Dead", new TextureRegion(Loader.getTexture("images/spriteTrees1.png"), 686, 0, 119, 326));
		
		textureRegions.put("paper2", new TextureRegion(Loader.getTexture("images/spriteTrees1.png"), 925, 0, 81, 385));
		textureRegions.put("paper2Dead", new TextureRegion(Loader.getTexture("images/spriteTrees1.png"), 925, 386, 81, 385));
		
		textureRegions.put("paper3", new TextureRegion(Loader.getTexture("images/spriteTrees1.png"), 426, 0, 133, 132));
		textureRegions.put("paper3Dead", new TextureRegion(Loader.getTexture("images/spriteTrees1.png"), 426, 133, 133, 132));
		
		textureRegions.put("stick1", new TextureRegion(Loader.getTexture("images/spriteTrees1.png"), 806, 500, 118, 499));
		textureRegions.put("stick1Dead", new TextureRegion(Loader.getTexture("images/spriteTrees1.png"), 806, 0, 118, 499));
		
		textureRegions.put("stick2", new TextureRegion(Loader.getTexture("images/spriteTrees1.png"), 564, 0, 121, 480));
		textureRegions.put("stick2Dead", new TextureRegion(Loader.getTexture("images/spriteTrees1.png"), 564, 481, 121, 480));
		
		textureRegions.put("stick3", new TextureRegion(Loader.getTexture("images/spriteTrees2.png"), 0, 844, 344, 77));
		textureRegions.put("stick3Dead", new TextureRegion(Loader.getTexture("images/spriteTrees2.png"), 0, 922, 344, 77));
		
		textureRegions.put("wood1", new TextureRegion(Loader.getTexture("images/spriteTrees1.png"), 0, 624, 316, 227));
		textureRegions.put("wood1Dead", new TextureRegion(Loader.getTexture("images/spriteTrees1.png"), 0, 396, 316, 227));
		
		textureRegions.put("wood2", new TextureRegion(Loader.getTexture("images/spriteTrees1.png"), 317, 396, 264, 166));
		textureRegions.put("wood2Dead", new TextureRegion(Loader.getTexture("images/spriteTrees1.png"), 317, 563, 264, 166));
		
		textureRegions.put("wood3", new TextureRegion(Loader.getTexture("images/spriteTrees1.png"), 0, 0, 425, 197));
		textureRegions.put("wood3Dead", new TextureRegion(Loader.getTexture("images/spriteTrees1.png"), 0, 198, 425, 197));
		
		textureRegions.put("wood4", new TextureRegion(Loader.getTexture("images/spriteTrees1.png"), 0, 852, 267, 152));
		textureRegions.put("wood4Dead", new TextureRegion(Loader.getTexture("images/spriteTrees1.png"), 268, 852, 267, 152));
		
		textureRegions.put("bigWood1", new TextureRegion(Loader.getTexture("images/spriteTrees2.png"), 0, 678, 510, 165));
		textureRegions.put("bigWood1Dead", new TextureRegion(Loader.getTexture("images/spriteTrees2.png"), 0, 512, 510, 165));
		
		textureRegions.put("bigWood2", new TextureRegion(Loader.getTexture("images/spriteTrees2.png"), 511, 512, 202, 510));
		textureRegions.put("bigWood2Dead", new TextureRegion(Loader.getTexture("images/spriteTrees2.png"), 714, 512, 201, 510));
		
		textureRegions.put("alphaWood1", new TextureRegion(Loader.getTexture("images/spriteTrees2.png"), 0, 0, 913, 255));
		textureRegions.put("alphaWood1Dead", new TextureRegion(Loader.getTexture("images/spriteTrees2.png"), 0, 256, 913, 255));
		
		// Whole textures go into a separate map. Skin stores each resource under its name and its
		// class, so a Texture and a TextureRegion are each looked up by their own type.
		textures.put("buttonLead", Loader.getTexture("images/buttonRandom.png"));
		
		
		textureRegions.put("buttonShop", new TextureRegion(Loader.getTexture("images/sprite3.png"), 784, 669, 138, 143));
		textureRegions.put("buttonStat", new TextureRegion(Loader.getTexture("images/sprite3.png"), 707, 525, 138, 143));
		
		textureRegions.put("buyWood", new TextureRegion(Loader.getTexture("images/sprite3.png"), 458, 348, 250, 176));
		textureRegions.put("nails", new TextureRegion(Loader.getTexture("images/sprite3.png"), 458, 738, 200, 64));
		textureRegions.put("shopTable", new TextureRegion(Loader.getTexture("images/sprite3.png"), 0, 0, 1020, 347));
		
		textureRegions.put("car1", new TextureRegion(Loader.getTexture("images/sprite2.png"), 463, 482, 391, 196));
		textureRegions.put("car2", new TextureRegion(Loader.getTexture("images/sprite3.png"), 0, 812, 391, 196));
		textureRegions.put("car3", new TextureRegion(Loader.getTexture("images/sprite3.png"), 392, 812, 391, 196));
		textureRegions.put("car4", new TextureRegion(Loader.getTexture("images/sprite4.png"), 484, 520, 391, 196));
		
		textureRegions.put("env1", new TextureRegion(Loader.getTexture("images/sprite4.png"), 451, 734, 450, 276));
		textureRegions.put("env2", new TextureRegion(Loader.getTexture("images/sprite4.png"), 0, 734, 450, 276));
		textureRegions.put("env3", new TextureRegion(Loader.getTexture("images/sprite4.png"), 484, 243, 450, 276));
		
		textureRegions.put("desertMountain", new TextureRegion(Loader.getTexture("images/sprite4.png"), 0, 0, 1020, 122));
		textureRegions.put("treeMiddleWinter", new TextureRegion(Loader.getTexture("images/sprite3.png"), 0, 348, 457, 463));
		textureRegions.put("treeSmallWinter", new TextureRegion(Loader.getTexture("images/sprite3.png"), 458, 525, 248, 212));
		textureRegions.put("treeBigWinter", new TextureRegion(Loader.getTexture("images/sprite4.png"), 0, 243, 483, 490));
		textureRegions.put("winterMountain", new TextureRegion(Loader.getTexture("images/sprite4.png"), 0, 123, 1020, 119));
		
		// The sky and the game backgrounds are one-pixel-wide columns of spriteGradients.png;
		// gameBgEnv1, 2 and 3 take columns 1, 3 and 2.
		textureRegions.put("sky", new TextureRegion(Loader.getTexture("images/spriteGradients.png"), 0, 0, 1, 399));
		
		textureRegions.put("gameBgEnv1", new TextureRegion(Loader.getTexture("images/spriteGradients.png"), 1, 0, 1, 1020));
		textureRegions.put("gameBgEnv2", new TextureRegion(Loader.getTexture("images/spriteGradients.png"), 3, 0, 1, 1020));
		textureRegions.put("gameBgEnv3", new TextureRegion(Loader.getTexture("images/spriteGradients.png"), 2, 0, 1, 1020));
		
		textures.put("promptBig", Loader.getTexture("images/promptBig.png"));
		textures.put("promptSmall", Loader.getTexture("images/promptSmall.png"));
		textures.put("grass", Loader.getTexture("images/grass.png"));
		textures.put("close", Loader.getTexture("images/close.png"));
		textures.put("fb", Loader.getTexture("images/fb.png"));
		textures.put("grassDesert", Loader.getTexture("images/grassDesert.png"));
		textures.put("grassWinter", Loader.getTexture("images/grassWinter.png"));
		textures.put("shopBg", Loader.getTexture("images/shopBg.png"));
		textures.put("sun", Loader.getTexture("images/sun.png"));
		textures.put("moon", Loader.getTexture("images/moon.png"));
		textures.put("back", Loader.getTexture("images/back.png"));
		textures.put("signIn", Loader.getTexture("images/signIn.png"));
		textures.put("signOut", Loader.getTexture("images/signOut.png"));

		
		// Two tracks go to SmartMusic, and the id of the last track played is restored from the
		// save.
		music = new SmartMusic(Loader.getMusic("audio/music/1.mp3"), Loader.getMusic("audio/music/2.mp3"));
		music.lastPlayedId = PlayerSave.getInstance().player.lastPlayedMusicId;

		// fill skin with loaded images
		for (String name : textures.keySet()) {
			// Each entry becomes a skin resource under its map key. Both loops must finish before
			// the skin is handed to the managers and GameObjectFactory below.
			skin.add(name, textures.get(name));
		}
		for (String name : textureRegions.keySet()) {
			skin.add(name, textureRegions.get(name));
		}
		// The camp UI and manager are shown and currManager is set here, which is what lets render
		// run after show.
		CampUIManager.getInstance().show(stage, skin);

		currManager = CampManager.getInstance();
		CampManager.getInstance().show(stage);

		// SpriteBatch copies the camera's combined matrix, so this call would have to be repeated
		// if the camera were moved later.
		batch.setProjectionMatrix(camera.combined);

		
		// Audio starts only if sound is enabled in the save. The fire loop begins playing at
		// volume 0, so it is silent at this point, while the music sequence plays at 0.6.
		if(PlayerSave.getInstance().player.sound){
			Loader.getMusic("audio/music/fire.mp3").setLooping(true);
			Loader.getMusic("audio/music/fire.mp3").setVolume(0);
			Loader.getMusic("audio/music/fire.mp3").play();
			music.playRandomSequence();
			music.setVolume(0.6f);
		}
		// GameObjectFactory loads from the filled skin, so this must stay after the loops above;
		// getInstance().skin is this same skin.
		GameObjectFactory.getInstance().load(getInstance().skin);

	}

	/**
	 * Removes every actor from the given stage; the travel switches call it with the shared stage.
	 */
	public void clearStage(Stage stage) {
		stage.clear();
	}

	@Override
	public void render(float delta) {
		// Each frame starts from opaque black.
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// isKeyPressed stays true while the key is held, so exitDialog is requested on every frame
		// of a held press.
		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			DialogManager.getInstance().exitDialog();
		}

		// Updates run even before loading ends; drawing waits until the "main" loader group is
		// loaded.
		currManager.update(delta);
		DialogManager.getInstance().update(delta);
		CampUIManager.getInstance().update(delta, stage);
		if (Loader.isGroupLoaded("main")) {

			// The world is drawn inside one batch pass, and the stage is drawn after it, so the UI
			// sits on top.
			batch.begin();
			currManager.draw(batch, stage, skin, delta);
			batch.end();
			
			if(tooltip != null){
				tooltip.update(delta);
			}
			
			// Debug shapes are drawn only in development mode, in a separate batch pass.
			if(Fire.mode == Fire.Modes.DEVELOPMENT){
				batch.begin();
				GameObjectFactory.getInstance().drawDebug(batch, delta);
				batch.end();
			}
			
			// Tooltip triggers are tested every frame against woodAll: exactly 0.15 for tooltip 2,
			// above 0.3 for 3, above 1 for 4, and above 3.5 for 9 when tooltips entry 6 is true.
			// For example, woodAll 1.2 requests both 3 and 4 in the same frame.
			if(PlayerSave.getInstance().player.woodAll == 0.15f){
				DialogManager.getInstance().showTooltip(2);
			}
			if(PlayerSave.getInstance().player.woodAll > 0.3f){
				DialogManager.getInstance().showTooltip(3);
			}
			if(PlayerSave.getInstance().player.woodAll > 1f){
				DialogManager.getInstance().showTooltip(4);
			}
			if(PlayerSave.getInstance().player.tooltips.get(6) && PlayerSave.getInstance().player.woodAll > 3.5f){
				DialogManager.getInstance().showTooltip(9);
			}
			
			// The stage acts and draws only after the batch has ended, since Stage draws with its
			// own batch.
			stage.act(delta);
			stage.draw();

		}
	}

	/**
	 * Empty: the camera keeps the size set in the constructor.
	 */
	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
		// The save is written on pause, hide and dispose, so progress is kept when Android moves
		// the app to the background.
		PlayerSave.getInstance().save();
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
		PlayerSave.getInstance().save();

	}

	/**
	 * Releases the batch and stage; the singleton reference stays until destroyInstance is called.
	 */
	@Override
	public void dispose() {
		PlayerSave.getInstance().save();
		// The skin is left: its textures belong to the Loader.
		batch.dispose();
		stage.dispose();
	}

	/**
	 * Switches to the forest. Trees are generated with the skin before ForestManager becomes
	 * current. Then the forest UI is shown on the shared stage and the camp controller singleton
	 * is dropped.
	 */
	public void toForest() {
		ForestManager.getInstance().generateTrees(skin);

		getInstance().currManager = ForestManager.getInstance();
		ForestUIManager.getInstance().show(stage, skin);
		
		
		
		CampController.destroyInstance();

	}
	
	/**
	 * Reverses toForest. The forest manager is disposed and the camp UI and manager are shown
	 * again. The forest controller singleton is dropped, and the fire loop resumes if sound is on.
	 */
	public void toCamp() {
		
		ForestManager.getInstance().dispose();

		getInstance().currManager = CampManager.getInstance();
		CampUIManager.getInstance().show(stage, skin);
		ForestController.destroyInstance();

		
			CampManager.getInstance().show(stage);
		
		if(PlayerSave.getInstance().player.sound){
			Loader.getMusic("audio/music/fire.mp3").play();
		}
		}
	
	/**
	 * Starts a trip: the stage is emptied and TravelManager becomes current. The fire loop pauses
	 * for the driving sound, and the giftiz view is hidden, with any error only printed.
	 */
	public void toTravelGo() {
		
		getInstance().clearStage(stage);
		getInstance().currManager = TravelManager.getInstance();
		if(PlayerSave.getInstance().player.sound){
			Loader.getMusic("audio/music/fire.mp3").pause();
			Loader.getMusic("audio/music/driving.mp3").play();
		}
		
		try{
			Fire.activityCaller.giftiz().hide();
		}
		catch(Exception e1){
			e1.printStackTrace();
		}
	}
	
	/**
	 * Like toTravelGo but leaves the fire loop and the giftiz view as they are; only the driving
	 * sound is started.
	 */
	public void toTravelReturn() {
		getInstance().clearStage(stage);
		getInstance().currManager = TravelManager.getInstance();
		if(PlayerSave.getInstance().player.sound){
			Loader.getMusic("audio/music/driving.mp3").play();
		}
	}
	
	
}
