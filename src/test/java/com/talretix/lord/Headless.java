package com.talretix.lord;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.audio.MockMusic;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.talretix.lord.screens.Main;
import com.talretix.lord.utils.player.PlayerSave;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.HashSet;
import java.util.Set;

/**
 * Runs the game headless on the test thread: a GL20 whose int getters answer 1 (shaders compile
 * and link), an 800x480 screen with a fixed frame time, and an input that keeps its processor.
 */
public class Headless {

	public static Fire fire;
	public static HeadlessApplication app;
	public static float delta = 1 / 60f;
	/** Keys held down, for polled keys such as BACK. */
	public static final Set<Integer> pressed = new HashSet<Integer>();

	/** Starts the game with no save file and runs frames until the camp shows. */
	public static Fire start() {
		boot();
		Gdx.files.local("save.raw").delete();
		return startFromSave();
	}

	/** Starts the game as a new start reads the save file, and runs frames until the camp shows. */
	public static Fire startFromSave() {
		boot();
		if (fire.getScreen() == null) {
			fire.create();
		} else {
			fire.restart();
			PlayerSave.getInstance().load();
		}
		while (!(fire.getScreen() instanceof Main)) {
			frame();
		}
		return fire;
	}

	private static void boot() {
		if (app == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			config.updatesPerSecond = -1;
			app = new HeadlessApplication(new ApplicationAdapter() {}, config) {
				@Override
				public ApplicationListener getApplicationListener() {
					return fire;
				}
			};
			Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
				for (Object arg : args == null ? new Object[0] : args) {
					if (arg instanceof IntBuffer) ((IntBuffer) arg).put(((IntBuffer) arg).position(), 1);
				}
				Class<?> type = method.getReturnType();
				return type == int.class ? (Object) 1 : type == String.class ? "" : type == boolean.class ? (Object) false : null;
			});
			Gdx.graphics = new MockGraphics() {
				@Override public int getWidth() { return 800; }
				@Override public int getHeight() { return 480; }
				@Override public int getBackBufferWidth() { return 800; }
				@Override public int getBackBufferHeight() { return 480; }
				@Override public float getDeltaTime() { return delta; }
			};
			Gdx.input = new MockInput() {
				InputProcessor processor;
				@Override public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
				@Override public InputProcessor getInputProcessor() { return processor; }
				@Override public boolean isKeyPressed(int key) { return pressed.contains(key); }
			};
			Gdx.audio = new MockAudio() {
				@Override public Music newMusic(FileHandle file) { return new Tune(); }
			};
			fire = new Fire();
		}
	}

	/** The music stand-in: it keeps whether it plays or loops, its volume and its completion listener. */
	public static class Tune extends MockMusic {
		public boolean playing, looping;
		public float volume;
		public Music.OnCompletionListener listener;
		@Override public void play() { playing = true; }
		@Override public void pause() { playing = false; }
		@Override public void stop() { playing = false; }
		@Override public boolean isPlaying() { return playing; }
		@Override public void setLooping(boolean looping) { this.looping = looping; }
		@Override public boolean isLooping() { return looping; }
		@Override public void setVolume(float volume) { this.volume = volume; }
		@Override public float getVolume() { return volume; }
		@Override public void setOnCompletionListener(Music.OnCompletionListener listener) { this.listener = listener; }
	}

	public static void frame() {
		app.executeRunnables();
		fire.render();
	}

	public static void frames(float seconds) {
		for (float t = 0; t < seconds; t += delta) {
			frame();
		}
	}

	/** A short press at a screen point, y down, as a finger gives: down, one frame, up. */
	public static void tap(float x, float y) {
		InputProcessor input = Gdx.input.getInputProcessor();
		input.touchDown((int) x, (int) y, 0, 0);
		frame();
		input.touchUp((int) x, (int) y, 0, 0);
		frame();
	}

	/** Taps the middle of an actor on Main's stage. */
	public static void tap(Actor actor) {
		Vector2 point = screenPoint(actor);
		tap(point.x, point.y);
	}

	public static Vector2 screenPoint(Actor actor) {
		Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		return Main.getInstance().stage.stageToScreenCoordinates(point);
	}

	/** The image on the stage that shows the skin's drawable of that name, or null. */
	public static Image image(String drawable) {
		return (Image) find(Main.getInstance().stage.getRoot(), drawable, true);
	}

	/** The text button on the stage whose text contains the given text, or null. */
	public static TextButton button(String text) {
		return (TextButton) find(Main.getInstance().stage.getRoot(), text, false);
	}

	private static Actor find(Group group, String name, boolean image) {
		for (Actor actor : group.getChildren()) {
			if (image && actor instanceof Image && ((Image) actor).getDrawable() == Main.getInstance().skin.getDrawable(name)
					|| !image && actor instanceof TextButton && ((TextButton) actor).getText().toString().contains(name)) {
				return actor;
			}
			if (actor instanceof Group) {
				Actor found = find((Group) actor, name, image);
				if (found != null) return found;
			}
		}
		return null;
	}
}
