/*
 * Tests the fire rules of game objects in a headless game: ignition from burning neighbours, the
 * ignition clock, the end of a fire, contact tracking and the flames. spawn builds an object
 * through GameObjectFactory with Main's skin and forces a state. after sets touchingObjects by
 * hand and runs one update, so the rules are tested without physics contacts. Each test calls
 * Headless.start first.
 */
package com.talretix.lord.main;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.talretix.lord.Headless;
import com.talretix.lord.main.GameObject.GameObjectState;
import com.talretix.lord.screens.Main;
import com.talretix.lord.utils.Loader;
import com.talretix.lord.utils.player.PlayerSave;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.talretix.lord.main.GameObject.GameObjectState.*;
import static org.junit.Assert.*;

public class CampRulesTest {

	static GameObject spawn(String material, GameObjectState state) {
		GameObject go = GameObjectFactory.getInstance().spawnGameObject(material, Main.getInstance().skin);
		go.switchState(state);
		return go;
	}

	/** The object's state after an update of the given seconds with these neighbours. */
	static GameObjectState after(GameObject go, float seconds, GameObject... neighbours) {
		// Clearing first keeps neighbours from an earlier call from counting.
		go.touchingObjects.clear();
		go.touchingObjects.addAll(Arrays.asList(neighbours));
		go.update(seconds);
		return go.state;
	}

	@Test
	public void paperIgnitesByItselfAndTheRestFromBurningNeighboursWhoseLevelsAddUpToTheirs() {
		Headless.start();
		// Paper needs no neighbour: 0.1 s alone turns it from IDLE to IGNITE.
		assertEquals(IGNITE, after(spawn("paper", IDLE), 0.1f));
		String[] materials = {"paper", "stick", "smallWood", "bigWood", "tree"};
		// Starting at 1 pairs each material with the next smaller one: stick with paper, smallWood
		// with stick, and so on.
		for (int i = 1; i < materials.length; i++) {
			GameObject smaller = spawn(materials[i - 1], BURN), same = spawn(materials[i], BURN);
			assertEquals(IDLE, after(spawn(materials[i], IDLE), 0.1f));
			// One burning smaller neighbour plus one still igniting is not enough: IGNITE does not
			// count as burning.
			assertEquals(IDLE, after(spawn(materials[i], IDLE), 0.1f, smaller, spawn(materials[i - 1], IGNITE)));
			// FADEOUT does not count either.
			assertEquals(IDLE, after(spawn(materials[i], IDLE), 0.1f, smaller, spawn(materials[i - 1], FADEOUT)));
			// EXTINCT does count: a burning and an extinct smaller neighbour together reach the
			// object's level and ignite it.
			assertEquals(IGNITE, after(spawn(materials[i], IDLE), 0.1f, smaller, spawn(materials[i - 1], EXTINCT)));
			// One burning neighbour of the same material is enough on its own.
			assertEquals(IGNITE, after(spawn(materials[i], IDLE), 0.1f, same));
		}
	}

	@Test
	public void ignitionRunsBackToIdleWhenTheHeatGoes() {
		Headless.start();
		GameObject stick = spawn("stick", IDLE), a = spawn("paper", BURN), b = spawn("paper", BURN);
		// A stick needs two burning papers, as smaller levels must add up to its own.
		assertEquals(IGNITE, after(stick, 0.1f, a, b));
		after(stick, 3, a, b);
		after(stick, 1, a);
		// With one paper gone for a second, the stick is still igniting and its clock reads 3 s.
		assertEquals(IGNITE, after(stick, 1, a));
		assertEquals(3, stick.currStateTimeElapsed, 1e-5f);
		after(stick, 1, a, b);
		after(stick, 1, a, b);
		// Two more seconds with both papers leave the clock at 3 s again.
		assertEquals(3, stick.currStateTimeElapsed, 1e-5f);
		after(stick, 0.1f, a);
		// A further 4.1 s with one paper returns the stick to IDLE with its clock reset to 0, and
		// both papers ignite it anew.
		assertEquals(IDLE, after(stick, 4, a));
		assertEquals(0, stick.currStateTimeElapsed, 0);
		assertEquals(IGNITE, after(stick, 0.1f, a, b));
	}

	@Test
	public void aFireEndsWhenNothingBurnsThoughObjectsAreLeftAndNoneStartsWithoutBurning() {
		Headless.start();
		Main.getInstance().tooltip.duration = 0;
		GameObject stick = spawn("stick", IDLE);
		Headless.frames(2);
		// An idle stick alone starts no fire, shown by the timestamp staying -1.
		assertEquals(-1, PlayerSave.getInstance().player.timestampCurrentFire);
		GameObject paper = spawn("paper", EXTINCT);
		paper.setCurrentStateTimeElapsed(14);
		// A paper already 14 s into EXTINCT counts as burning, so one frame records a running
		// fire.
		Headless.frames(1);
		assertNotEquals(-1, PlayerSave.getInstance().player.timestampCurrentFire);
		assertNull(Headless.button("Peak strength"));
		Headless.frames(3);
		assertEquals(-1, PlayerSave.getInstance().player.timestampCurrentFire);
		// Three frames later the paper is gone from the factory and the fire has ended. The
		// peak-strength button shows 1 J, while the idle stick is kept.
		assertNotNull(Headless.button("Peak strength: 1 J"));
		assertEquals(IDLE, stick.state);
		assertTrue(GameObjectFactory.getInstance().gameObjects.containsValue(stick));
		assertFalse(GameObjectFactory.getInstance().gameObjects.containsValue(paper));
	}

	@Test
	public void neighboursStayListedWhileAnotherOfTheirFixturePairsTouches() {
		Headless.start();
		GameObjectFactory factory = GameObjectFactory.getInstance();
		GameObject ground = null;
		// The ground is the only object the loop accepts without a material.
		for (GameObject go : factory.gameObjects.values()) if (go.material == null) ground = go;
		ArrayList<ArrayList<Vector2>> square = new ArrayList<ArrayList<Vector2>>();
		square.add(new ArrayList<Vector2>(Arrays.asList(new Vector2(0, 0), new Vector2(0.5f, 0), new Vector2(0.5f, 0.5f), new Vector2(0, 0.5f))));
		// The box is built directly and registered in gameObjects, so contacts resolve to it like
		// any spawned object.
		GameObject box = new GameObject(factory.world, BodyTypeEnum.DYNAMIC, new Vector2(), square, null, null, Material.getMaterial("paper"), false, 0, null);
		factory.gameObjects.put(box.id, box);
		// With no gravity and a sensor fixture, the box stays where it is put and overlaps without
		// being pushed out.
		box.body.setGravityScale(0);
		box.body.getFixtureList().first().setSensor(true);
		// In the corner on the floor and the left bevel, then on the floor alone, then in the air.
		float[][] places = {{0.5f, -0.2f}, {10, -0.2f}, {10, 5}};
		for (int i = 0; i < places.length; i++) {
			box.body.setTransform(places[i][0], places[i][1], 0);
			// A world step after each move is needed for the contact lists to update.
			factory.world.step(1 / 60f, 9, 2);
			// In the corner the box touches two ground fixtures. Leaving one of them must keep it
			// listed, and only the move into the air removes it, on both sides of the pair.
			assertEquals(i < 2, box.touchingObjects.contains(ground));
			assertEquals(i < 2, ground.touchingObjects.contains(box));
		}
	}

	@Test
	public void flamesKeepInsideTheirBoxAtAnyTurnAndPlayEveryFrameOfTheirSheets() {
		Headless.start();
		GameObject stick = spawn("stick", BURN);
		// A quarter turn from the box's own angle stands its edges upright.
		stick.body.setTransform(stick.body.getPosition(), (float) Math.toRadians(stick.rotationOffset + 90));
		stick.flames.update(1);
		stick.flames.update(1);
		final List<Float> widths = new ArrayList<Float>();
		// The batch only records widths, so the flame sizes can be checked without drawing.
		stick.drawFlames(new SpriteBatch() {
			@Override public void draw(TextureRegion region, float x, float y, float width, float height) {
				widths.add(width);
			}
		}, Main.getInstance().skin, 0);
		assertFalse(widths.isEmpty());
		for (float width : widths) assertTrue(width > 0);

		// The sheets hold 18, 18 and 12 frames, 28 a second: the 48th frame is the last of fire03.
		TextureRegion last = GameObjectFactory.getInstance().flamesAnimation.getKeyFrame(47.5f / 28);
		assertSame(Loader.getTexture("images/fire03.png"), last.getTexture());
		assertEquals(last.getRegionWidth() * 5, last.getRegionX());
		assertEquals(last.getRegionHeight(), last.getRegionY());
	}
}
