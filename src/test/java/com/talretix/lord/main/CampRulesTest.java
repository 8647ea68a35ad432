package com.talretix.lord.main;

import com.talretix.lord.Headless;
import com.talretix.lord.main.GameObject.GameObjectState;
import com.talretix.lord.screens.Main;
import com.talretix.lord.utils.player.PlayerSave;

import org.junit.Test;

import java.util.Arrays;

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
		go.touchingObjects.clear();
		go.touchingObjects.addAll(Arrays.asList(neighbours));
		go.update(seconds);
		return go.state;
	}

	@Test
	public void paperIgnitesByItselfAndTheRestFromBurningNeighboursWhoseLevelsAddUpToTheirs() {
		Headless.start();
		assertEquals(IGNITE, after(spawn("paper", IDLE), 0.1f));
		String[] materials = {"paper", "stick", "smallWood", "bigWood", "tree"};
		for (int i = 1; i < materials.length; i++) {
			GameObject smaller = spawn(materials[i - 1], BURN), same = spawn(materials[i], BURN);
			assertEquals(IDLE, after(spawn(materials[i], IDLE), 0.1f));
			assertEquals(IDLE, after(spawn(materials[i], IDLE), 0.1f, smaller, spawn(materials[i - 1], IGNITE)));
			assertEquals(IDLE, after(spawn(materials[i], IDLE), 0.1f, smaller, spawn(materials[i - 1], FADEOUT)));
			assertEquals(IGNITE, after(spawn(materials[i], IDLE), 0.1f, smaller, spawn(materials[i - 1], EXTINCT)));
			assertEquals(IGNITE, after(spawn(materials[i], IDLE), 0.1f, same));
		}
	}

	@Test
	public void ignitionRunsBackToIdleWhenTheHeatGoes() {
		Headless.start();
		GameObject stick = spawn("stick", IDLE), a = spawn("paper", BURN), b = spawn("paper", BURN);
		assertEquals(IGNITE, after(stick, 0.1f, a, b));
		after(stick, 3, a, b);
		after(stick, 1, a);
		assertEquals(IGNITE, after(stick, 1, a));
		assertEquals(3, stick.currStateTimeElapsed, 1e-5f);
		after(stick, 1, a, b);
		after(stick, 1, a, b);
		assertEquals(3, stick.currStateTimeElapsed, 1e-5f);
		after(stick, 0.1f, a);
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
		assertEquals(-1, PlayerSave.getInstance().player.timestampCurrentFire);
		GameObject paper = spawn("paper", EXTINCT);
		paper.setCurrentStateTimeElapsed(14);
		Headless.frames(1);
		assertNotEquals(-1, PlayerSave.getInstance().player.timestampCurrentFire);
		assertNull(Headless.button("Peak strength"));
		Headless.frames(3);
		assertEquals(-1, PlayerSave.getInstance().player.timestampCurrentFire);
		assertNotNull(Headless.button("Peak strength: 1 J"));
		assertEquals(IDLE, stick.state);
		assertTrue(GameObjectFactory.getInstance().gameObjects.containsValue(stick));
		assertFalse(GameObjectFactory.getInstance().gameObjects.containsValue(paper));
	}
}
