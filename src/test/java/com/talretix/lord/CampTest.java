/*
 * Plays the camp through Headless, driving frames and touches and checking object counts, bodies,
 * joints, draws, music, tooltips and the save. Rec takes the screen batch's place to record each
 * region drawn with its position and alpha, stand builds a proxy launcher that logs every call,
 * and camp starts a game whose first tooltip has ended. after resets the launcher and the Joda
 * clock so later tests see neither.
 */
package com.talretix.lord;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.brinorel.hammer.interfaces.IAndroidLauncher;
import com.talretix.lord.main.GameObject;
import com.talretix.lord.main.GameObjectFactory;
import com.talretix.lord.main.Tooltip;
import com.talretix.lord.managers.EnvironmentManager;
import com.talretix.lord.screens.Main;
import com.talretix.lord.utils.Funcs;
import com.talretix.lord.utils.Loader;
import com.talretix.lord.utils.player.Player;
import com.talretix.lord.utils.player.PlayerSave;

import org.joda.time.DateTimeUtils;
import org.joda.time.LocalTime;
import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;

public class CampTest {

	/** Records what the camp draws: region, x, y and the batch's alpha. */
	static class Rec extends SpriteBatch {
		/**
		 * Each entry is region, x, y and alpha, so index 3 is the alpha that the phase and sky
		 * checks read.
		 */
		List<Object[]> draws = new ArrayList<Object[]>();
		@Override public void draw(TextureRegion r, float x, float y, float w, float h) {
			draws.add(new Object[] {r, x, y, getColor().a});
		}
		/**
		 * The rotated overload is folded into the plain one, keeping only position and alpha.
		 */
		@Override public void draw(TextureRegion r, float x, float y, float ox, float oy, float w, float h, float sx, float sy, float deg) {
			draw(r, x, y, w, h);
		}
		Object[] find(String region) {
			// Matched by identity against the skin's region, not by name.
			for (Object[] d : draws) if (d[0] == Main.getInstance().skin.getRegion(region)) return d;
			return null;
		}
		boolean flames() {
			// Flames are told apart by a texture whose string starts with images/fire0.
			for (Object[] d : draws) if (((TextureRegion) d[0]).getTexture().toString().startsWith("images/fire0")) return true;
			return false;
		}
	}

	@After
	public void after() {
		// Needed after each test because stand installs a proxy here and the sky tests fix the
		// clock.
		Fire.activityCaller = null;
		DateTimeUtils.setCurrentMillisSystem();
	}

	static Player player() {
		return PlayerSave.getInstance().player;
	}

	static GameObjectFactory factory() {
		return GameObjectFactory.getInstance();
	}

	/** A new game whose tooltip 1 has gone, so the camp's buttons take touches. */
	static void camp() {
		Headless.start();
		// A zero duration lets the next frame end tooltip 1.
		Main.getInstance().tooltip.duration = 0;
		Headless.frames(1);
	}

	static String count(String material) {
		// The count is the text of the second child of the Stack holding the button's image.
		return ((TextButton) ((Stack) Headless.image("button" + material).getParent()).getChildren().get(1)).getText().toString();
	}

	static GameObject newest() {
		// The object with the highest id is taken as the one spawned last.
		return factory().gameObjects.get(Collections.max(factory().gameObjects.keySet()));
	}

	/** A screen point inside the object's first fixture. */
	static Vector2 screenPoint(GameObject go) {
		// Only the first fixture is used, read as a polygon.
		PolygonShape shape = (PolygonShape) go.body.getFixtureList().first().getShape();
		Vector2 c = new Vector2(), v = new Vector2();
		for (int i = 0; i < shape.getVertexCount(); i++) {
			shape.getVertex(i, v);
			c.add(v);
		}
		// The mean of the vertices in body space is mapped to the world and then to pixels, with y
		// flipped because screen y runs downward; e.g. vertices (0,0), (2,0), (2,2), (0,2) give
		// (1,1).
		Vector2 p = go.body.getWorldPoint(c.scl(1f / shape.getVertexCount()));
		return new Vector2(Funcs.pixels(p.x), Fire.height - Funcs.pixels(p.y));
	}

	static Headless.Tune tune(String name) {
		return (Headless.Tune) Loader.getMusic("audio/music/" + name + ".mp3");
	}

	@Test
	public void aTapDropsOnePieceOnlyWithStockAndNotTwiceWithinHalfASecond() {
		camp();
		int objects = factory().gameObjects.size();
		// The first tap drops a paper and the stock falls from 3 to 2.
		Headless.tap(Headless.image("buttonpaper"));
		assertEquals(objects + 1, factory().gameObjects.size());
		assertEquals("2", count("paper"));
		GameObject paper = newest();
		assertTrue(paper.name.startsWith("paper0"));
		// A second tap straight after is ignored by the half-second guard.
		Headless.tap(Headless.image("buttonpaper"));
		assertEquals(objects + 1, factory().gameObjects.size());
		// After 0.6 s the guard has passed, so the third tap spawns and leaves 1.
		Headless.frames(0.6f);
		Headless.tap(Headless.image("buttonpaper"));
		assertEquals(objects + 2, factory().gameObjects.size());
		assertEquals("1", count("paper"));
		// A new game has no sticks, so this tap spawns nothing and the count shows 0.
		Headless.tap(Headless.image("buttonstick"));
		assertEquals(objects + 2, factory().gameObjects.size());
		assertEquals("0", count("stick"));
		Headless.frames(3);
		// Three seconds on, the paper has fallen to within 2 metres of world y 0.
		assertEquals(0, paper.body.getWorldCenter().y, 2);
		// The reloaded save already holds a stock of 1, so the taps were written to disk.
		PlayerSave.getInstance().load();
		assertEquals(1, player().getQuantity("paper"));
	}

	@Test
	public void holdingAButtonShowsItsMaterialAndSpawnsNothing() throws Exception {
		camp();
		int objects = factory().gameObjects.size();
		Vector2 p = Headless.screenPoint(Headless.image("buttonpaper"));
		InputProcessor input = Gdx.input.getInputProcessor();
		// Pointer 0 holds the button while pointer 1 taps elsewhere; Thread.sleep lets real time
		// pass, not frames, before the next frame shows the info.
		input.touchDown((int) p.x, (int) p.y, 0, 0);
		Headless.frame();
		input.touchDown(400, 100, 1, 0);
		input.touchUp(400, 100, 1, 0);
		Thread.sleep(700);
		Headless.frame();
		assertEquals("Paper", Headless.button("Paper").getText().toString());
		String info = Headless.button("Wood cost: 0.05kg").getText().toString();
		// Paper's info gives 1 J of heat and a 15 second burn time.
		assertTrue(info, info.contains("\nHeat: 1 J\n") && info.endsWith("time: 00m:15s"));
		// Releasing the held button hides the info and spawns nothing, so the stock stays 3.
		input.touchUp((int) p.x, (int) p.y, 0, 0);
		Headless.frame();
		assertNull(Headless.button("Wood cost"));
		assertNull(Headless.button("Paper"));
		assertEquals(objects, factory().gameObjects.size());
		assertEquals("3", count("paper"));
	}

	@Test
	public void aDraggedObjectFollowsTheFingerAndLeavesNothingBehind() {
		camp();
		World world = factory().world;
		GameObject wood = factory().spawnGameObject("smallWood", Main.getInstance().skin);
		// Three seconds let the wood settle before the body count is taken.
		Headless.frames(3);
		int bodies = world.getBodyCount();
		InputProcessor input = Gdx.input.getInputProcessor();
		Vector2 p = screenPoint(wood);
		float y = wood.body.getWorldCenter().y;
		input.touchDown((int) p.x, (int) p.y, 0, 0);
		input.touchDragged((int) p.x, (int) p.y - 5, 0);
		// Dragging up the screen lowers screen y, so the held body should rise more than 3 metres
		// in world y.
		input.touchDragged((int) p.x, (int) p.y - 150, 0);
		Headless.frames(1);
		assertEquals(1, world.getJointCount());
		float held = wood.body.getWorldCenter().y;
		assertTrue(held > y + 3);
		// Releasing removes the joint and leaves the body count unchanged, so nothing made for the
		// drag is left.
		input.touchUp((int) p.x, (int) p.y - 150, 0, 0);
		Headless.frame();
		assertEquals(0, world.getJointCount());
		assertEquals(bodies, world.getBodyCount());
		// Let go, the wood falls back more than 2 metres.
		Headless.frames(2);
		assertTrue(wood.body.getWorldCenter().y < held - 2);

		p = screenPoint(wood);
		input.touchDown((int) p.x, (int) p.y, 0, 0);
		input.touchDragged((int) p.x, (int) p.y - 50, 0);
		Headless.frame();
		// With 2 s of FADEOUT elapsed, the factory removes the wood while it is still dragged; the
		// later drag and the release must then leave no joint and one body fewer.
		wood.switchState(GameObject.GameObjectState.FADEOUT);
		wood.setCurrentStateTimeElapsed(2);
		Headless.frame();
		input.touchDragged((int) p.x, (int) p.y - 60, 0);
		Headless.frame();
		input.touchUp((int) p.x, (int) p.y - 60, 0, 0);
		Headless.frame();
		assertFalse(factory().gameObjects.containsValue(wood));
		assertEquals(0, world.getJointCount());
		assertEquals(bodies - 1, world.getBodyCount());
	}

	@Test
	public void aPaperIgnitesBurnsGoesOutFadesAndIsRemoved() {
		camp();
		Rec rec = new Rec();
		Main.getInstance().batch = rec;
		Headless.tap(Headless.image("buttonpaper"));
		GameObject paper = newest();
		// The live and dead region names are built from the name's character at index 6.
		String dead = "paper" + paper.name.charAt(6) + "Dead", live = "paper" + paper.name.charAt(6);
		float t = 0, mid = 0;
		List<String> seen = new ArrayList<String>();
		String last = "";
		while (factory().gameObjects.containsValue(paper)) {
			rec.draws.clear();
			Headless.frame();
			t += Headless.delta;
			Object[] charcoal = rec.find(dead);
			// Phase from what was drawn: live only is fresh, live and dead is charring, dead at
			// alpha 1 is charcoal, dead below 1 is fading, and neither is gone.
			String phase = rec.find(live) != null ? (charcoal == null ? "fresh" : "charring") : charcoal != null ? ((Float) charcoal[3] == 1 ? "charcoal" : "fading") : "gone";
			phase += rec.flames() ? "+flames" : "";
			// Only changes are logged, each with its time rounded to whole seconds.
			if (!phase.equals(last)) seen.add((last = phase) + "@" + Math.round(t));
			// 12.5 s lies half-way between 5 and 20, the charring window, so the charcoal's alpha
			// there should be 0.5.
			if (Math.abs(t - 12.5f) < Headless.delta / 2) mid = (Float) charcoal[3];
		}
		// Flames from 0 to 35 s, charring 5 to 20, charcoal until 35, then 2 s of fading before
		// the paper is removed.
		assertEquals("[fresh+flames@0, charring+flames@5, charcoal+flames@20, charcoal@35, fading@35, gone@37]", seen.toString());
		assertEquals(0.5f, mid, 0.02f);
	}

	@Test
	public void aFireKeepsItsStatisticsAndLoudnessAndItsEndIsShown() {
		camp();
		// Tooltips 2 to 4 are marked as seen so none interrupts the fire.
		for (int id = 2; id <= 4; id++) player().tooltips.put(id, true);
		final List<String> calls = new ArrayList<String>();
		// A proxy launcher: every call is logged, interface returns are further proxies and
		// booleans are false.
		Fire.activityCaller = (IAndroidLauncher) stand(IAndroidLauncher.class, calls);
		Headless.tap(Headless.image("buttonpaper"));
		Headless.frames(6);
		assertNotEquals(-1, player().timestampCurrentFire);
		// One paper counts 0.05 kg of wood and a strength of 1.
		assertEquals(0.05f, player().woodCurrent, 0);
		assertEquals(0.05f, player().woodAll, 0);
		assertEquals(1, player().strengthCurrent);
		assertEquals(29, player().remainingTime, 1);
		// The test pins the fire loop at 1/40 for strength 1 and at 1 for strength 51.
		assertEquals(1 / 40f, tune("fire").volume, 0);
		assertTrue(calls.contains("submitScore[LEADERBOARD_STRENGTH_ID, 1]"));
		assertTrue(calls.contains("submitScore[LEADERBOARD_WOOD_ID, 0]"));
		assertTrue(calls.contains("submitScore[LEADERBOARD_TIME_ID, " + player().timeBest + "]"));

		GameObject big = factory().spawnGameObject("bigWood", Main.getInstance().skin);
		GameObject small = factory().spawnGameObject("smallWood", Main.getInstance().skin);
		big.switchState(GameObject.GameObjectState.BURN);
		small.switchState(GameObject.GameObjectState.BURN);
		Headless.frames(1);
		assertEquals(1, tune("fire").volume, 0);
		// Big and small wood burning with the paper bring the best strength to 51.
		assertEquals(51, player().strengthBest);
		for (GameObject go : new GameObject[] {big, small}) {
			go.switchState(GameObject.GameObjectState.EXTINCT);
			// Each is set 0.1 s before its extinction ends, so three frames finish both.
			go.setCurrentStateTimeElapsed(go.material.getExtinctionSeconds() - 0.1f);
		}
		Headless.frames(3);
		float wood = player().woodCurrent;
		// 24.05 kg is the paper's 0.05 plus 24 from the two woods.
		assertEquals(24.05f, wood, 0.001f);
		assertEquals(51, player().strengthCurrent);
		// No end dialog yet, as the fire still counts as burning.
		assertNull(Headless.button("Peak strength"));
		// After 30 more seconds the fire has ended: timestamp -1, strength 0, and a dialog with
		// time, peak and wood burnt.
		Headless.frames(30);
		assertEquals(-1, player().timestampCurrentFire);
		assertEquals(0, player().strengthCurrent);
		assertNotNull(Headless.button(String.format("Burning time: 00h 00m %02ds", player().timeAll)));
		assertNotNull(Headless.button("Peak strength: 51 J"));
		assertNotNull(Headless.button("Wood burnt: " + wood + " kg"));
		Headless.tap(Headless.button("OK"));
		Headless.frames(1);
		assertNull(Headless.button("Peak strength"));
		// The stock was 3 and one tap took 1, so this tap leaves 1.
		Headless.tap(Headless.image("buttonpaper"));
		assertEquals("1", count("paper"));
	}

	/**
	 * Returns a proxy of the interface whose calls each append name and args, e.g.
	 * "submitScore[LEADERBOARD_STRENGTH_ID, 1]"; interface returns become more proxies, boolean
	 * returns false and all others null.
	 */
	static Object stand(final Class<?> type, final List<String> calls) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			calls.add(method.getName() + (args == null ? "" : java.util.Arrays.toString(args)));
			Class<?> r = method.getReturnType();
			return r.isInterface() ? stand(r, calls) : r == boolean.class ? (Object) false : null;
		});
	}

	@Test
	public void tooltipsComeOnceEachTypeTheirLinesAndRebuildTheCamp() {
		Headless.start();
		// A fresh save starts with 3 papers.
		assertEquals(3, player().getQuantity("paper"));
		Headless.frames(1.5f);
		// After 1.5 s only the start of the first tooltip is shown, not its later words.
		assertNotNull(Headless.button("You ha"));
		assertNull(Headless.button("burning"));
		Headless.frames(30);
		// By 31.5 s the self-ignite line has come, with the guy image.
		assertNotNull(Headless.button("Papers will self ignite"));
		assertNotNull(Headless.image("guy"));
		Main.getInstance().tooltip.duration = 0;
		Headless.frames(1);
		// Ending the tooltip removes the guy image.
		assertNull(Headless.image("guy"));
		for (int i = 0; i < 3; i++) {
			Headless.tap(Headless.image("buttonpaper"));
			Headless.frames(0.6f);
		}
		Headless.frames(6);
		// Three burnt papers give 0.15 kg of wood and mark tooltip 2.
		assertEquals(0.15f, player().woodAll, 0);
		assertTrue(player().tooltips.get(2));
		Main.getInstance().tooltip.duration = 0;
		Headless.frames(1);
		// When tooltip 2 ends the camp is rebuilt with 12 papers and 5 sticks.
		assertEquals("12", count("paper"));
		assertEquals("5", count("stick"));
		// Each step sets woodAll and checks the marked tooltip and the buttons: 0.31 kg marks 3,
		// 1.01 kg marks 4 with a new tooltip, 3.6 kg marks 4 again with none new, and 3.6 kg with
		// tooltip 6 seen marks 9; the game button shows from the third step on.
		float[] wood = {0.31f, 1.01f, 3.6f, 3.6f};
		int[] next = {3, 4, 4, 9};
		for (int i = 0; i < wood.length; i++) {
			// Tooltip 6 is marked as seen before the last step only.
			if (i == 3) player().tooltips.put(6, true);
			Object before = Main.getInstance().tooltip;
			player().woodAll = wood[i];
			Headless.frames(1);
			assertEquals(next[i] != 4 || i == 1, before != Main.getInstance().tooltip);
			assertTrue(player().tooltips.get(next[i]));
			assertEquals(i > 1, Headless.image("buttonGame") != null);
			assertEquals(i > 3, Headless.image("buttonShop") != null);
			Main.getInstance().tooltip.duration = 0;
			Headless.frames(1);
		}
		// The shop button appears only after the last step's tooltip has ended.
		assertNotNull(Headless.image("buttonShop"));
		// A line after an empty one comes too.
		Main.getInstance().tooltip = new Tooltip();
		// Here lines are split on /n, and two in a row leave an empty line.
		Main.getInstance().tooltip.text = "Up/n/nDown below";
		Main.getInstance().tooltip.show();
		Headless.frames(5);
		assertNotNull(Headless.button("Down below"));
	}

	@Test
	public void theSkyDarkensAndTheSunStandsByTheHourOverTheChosenGround() {
		Headless.start();
		// The clock is fixed at 19:30 and the environment manager rebuilt so it reads that hour.
		DateTimeUtils.setCurrentMillisFixed(new LocalTime(19, 30).toDateTimeToday().getMillis());
		EnvironmentManager.destroyInstance();
		Rec rec = new Rec();
		Main.getInstance().batch = rec;
		String[] grounds = {"grass", "winterMountain", "desertMountain"};
		// Environments 3, 2 and 1 each draw only their own ground: 1 grass, 2 winterMountain, 3
		// desertMountain.
		for (int environment = 3; environment >= 1; environment--) {
			player().currentEnvironment = environment;
			rec.draws.clear();
			Headless.frame();
			for (String ground : grounds) assertEquals(ground.equals(grounds[environment - 1]), rec.find(ground) != null);
		}
		// At 19:30 the dark overlay has one third alpha and the sun shows, at ten twelfths of the
		// width and 85 percent of the height.
		assertEquals(1 / 3f, (Float) rec.find("darkPixel")[3], 1e-6f);
		assertNull(rec.find("moon"));
		assertEquals(Fire.width / 12 * 10f, rec.find("sun")[1]);
		assertEquals(Funcs.percentHeight(85), rec.find("sun")[2]);
	}

	@Test
	public void theHourSetsTheDarknessAndTheSunOrMoonAtTheEdges() {
		Headless.start();
		Rec rec = new Rec();
		List<String> seen = new ArrayList<String>();
		// Each hour is read at :59 and logged as hour, opacity, sun or moon, and x in twelfths of
		// the width.
		for (int hour : new int[] {5, 6, 7, 8, 9, 17, 18, 21, 22}) {
			DateTimeUtils.setCurrentMillisFixed(new LocalTime(hour, 59).toDateTimeToday().getMillis());
			EnvironmentManager.destroyInstance();
			EnvironmentManager.getInstance().update(0);
			rec.draws.clear();
			EnvironmentManager.getInstance().drawBackground(rec, Main.getInstance().skin, 0);
			Object[] sun = rec.find("sun"), body = sun != null ? sun : rec.find("moon");
			seen.add(String.format("%d:%.2f%s%d", hour, EnvironmentManager.getInstance().opacity, sun != null ? "sun" : "moon", (int) ((Float) body[1] / (Fire.width / 12))));
		}
		// E.g. 7:0.67moon10 means at 7:59 the opacity is 0.67 and the moon is at ten twelfths;
		// dawn steps 1.00, 0.67, 0.33, 0.00 from 6 to 9, the sun reaches twelve twelfths at 21 and
		// the moon is back at 22.
		assertEquals("[5:1.00moon8, 6:1.00moon9, 7:0.67moon10, 8:0.33moon11, 9:0.00sun0, 17:0.00sun8, 18:0.00sun9, 21:1.00sun12, 22:1.00moon1]", seen.toString());
	}

	@Test
	public void withSoundOnTheTracksTakeTurnsAndTheFireLoopRuns() {
		Headless.start();
		// The fire loop is playing and looping from the start at volume 0.
		assertTrue(tune("fire").playing && tune("fire").looping);
		assertEquals(0, tune("fire").volume, 0);
		// Either track may start first, while the other waits.
		Headless.Tune first = tune("1").playing ? tune("1") : tune("2"), second = first == tune("1") ? tune("2") : tune("1");
		assertFalse(second.playing);
		assertEquals(0.6f, first.volume, 0);
		for (int i = 0; i < 2; i++) {
			first.playing = false;
			// Ending a track through its completion listener starts the other at 0.6, twice, so
			// they take turns both ways.
			first.listener.onCompletion(first);
			assertTrue(second.playing);
			assertEquals(0.6f, second.volume, 0);
			Headless.Tune t = first;
			first = second;
			second = t;
		}
		player().sound = false;
		// With sound off in the save, a start from that save plays no music at all.
		PlayerSave.getInstance().save();
		Headless.startFromSave();
		assertFalse(tune("fire").playing || tune("1").playing || tune("2").playing);
	}
}
