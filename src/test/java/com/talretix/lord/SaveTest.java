package com.talretix.lord;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.talretix.lord.main.GameObject;
import com.talretix.lord.main.GameObjectFactory;
import com.talretix.lord.managers.CampUIManager;
import com.talretix.lord.screens.Main;
import com.talretix.lord.screens.Splash;
import com.talretix.lord.utils.player.Player;
import com.talretix.lord.utils.player.PlayerSave;

import org.junit.Test;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class SaveTest {

	/** A started game past its tooltips, in the camp with its HUD laid out. */
	static Player camp() {
		Headless.start();
		Player p = PlayerSave.getInstance().player;
		for (int i = 1; i <= 9; i++) p.tooltips.put(i, true);
		Main.getInstance().tooltip = null;
		Main.getInstance().clearStage(Main.getInstance().stage);
		CampUIManager.getInstance().show(Main.getInstance().stage, Main.getInstance().skin);
		Headless.frame();
		return p;
	}

	/** Drops a paper from the HUD (a stock change, so a save) and lets it burn about 2 s into BURN. */
	static Player burningPaper() {
		Player p = camp();
		Headless.tap(Headless.image("buttonpaper"));
		Headless.frames(7);
		return p;
	}

	/** The burning objects, without the ground. */
	static List<GameObject> objects() {
		List<GameObject> list = new ArrayList<GameObject>();
		for (GameObject go : GameObjectFactory.getInstance().gameObjects.values()) {
			if (!go.name.isEmpty()) list.add(go);
		}
		return list;
	}

	/** The dialog's No button (button("No") would find "Notifications:" first). */
	static Actor no() {
		for (Actor a : Main.getInstance().stage.getActors()) {
			if (a instanceof TextButton && ((TextButton) a).getText().toString().equals("No")) return a;
		}
		return null;
	}

	static Player read() throws Exception {
		try (ObjectInputStream in = new ObjectInputStream(Gdx.files.local("save.raw").read())) {
			return (Player) in.readObject();
		}
	}

	/** Writes the given save back as if the game was left that many seconds earlier, and starts from it. */
	static void startAway(byte[] save, int seconds, boolean objects) throws Exception {
		Gdx.files.local("save.raw").writeBytes(save, false);
		Player p = read();
		p.lastPlayedTimestamp -= seconds;
		if (!objects) p.objectsData.clear();
		try (ObjectOutputStream out = new ObjectOutputStream(Gdx.files.local("save.raw").write(false))) {
			out.writeObject(p);
		}
		Headless.startFromSave();
	}

	@Test
	public void progressIsSavedAndReadBackAtTheNextStart() {
		Player p = camp();
		p.woodQuantity = 12;
		p.woodAll = 4.5f;
		p.nails = 33;
		p.timeBest = 77;
		p.strengthBest = 21;
		p.environmentsBought.put(2, true);
		p.currentEnvironment = 2;
		p.carsBought.put(3, true);
		p.currentCar = 3;
		p.sound = false;
		p.notifications = false;
		p.lastVisitForest = 1234;
		p.lastPlayedMusicId = 1;
		Headless.tap(Headless.image("buttonpaper"));

		Headless.startFromSave();
		p = PlayerSave.getInstance().player;
		assertEquals(2, p.getQuantity("paper"));
		assertEquals(12, p.woodQuantity);
		assertEquals(4.5f, p.woodAll, 0);
		assertEquals(33, p.nails);
		assertEquals(77, p.timeBest);
		assertEquals(21, p.strengthBest);
		assertTrue(p.environmentsBought.get(2) && p.carsBought.get(3));
		assertEquals(2, p.currentEnvironment);
		assertEquals(3, p.currentCar);
		assertTrue(p.tooltips.get(9));
		assertFalse(p.sound || p.notifications);
		assertEquals(1234, p.lastVisitForest);
		assertEquals(1, Main.getInstance().music.lastPlayedId);
		assertNull(Main.getInstance().tooltip);
	}

	@Test
	public void burningObjectsComeBackAdvancedByTheTimeAway() throws Exception {
		burningPaper();
		GameObject paper = objects().get(0);
		float remaining = paper.remainingBurningTime;
		String name = paper.name;
		float x = paper.body.getPosition().x, y = paper.body.getPosition().y, angle = paper.body.getAngle();
		Headless.fire.pause();
		byte[] save = Gdx.files.local("save.raw").readBytes();

		// Away 10 s: the paper burns on where it lay, 10 s further, and so does the fire.
		startAway(save, 10, true);
		assertEquals(1, objects().size());
		paper = objects().get(0);
		assertEquals(name, paper.name);
		assertEquals(x, paper.body.getPosition().x, 0.01f);
		assertEquals(y, paper.body.getPosition().y, 0.01f);
		assertEquals(angle, paper.body.getAngle(), 0.01f);
		// The file holds whole seconds, and the start itself takes a little real time.
		assertEquals(remaining - 11, paper.remainingBurningTime, 1.01f);
		Headless.frames(1);
		assertNotEquals(-1, PlayerSave.getInstance().player.timestampCurrentFire);
		assertNull(Headless.image("extinctFire"));

		// Away longer than it had left: gone, and the fire ends with its dialog.
		startAway(save, (int) remaining + 5, true);
		Headless.frames(1);
		assertTrue(objects().isEmpty());
		assertEquals(-1, PlayerSave.getInstance().player.timestampCurrentFire);
		assertNotNull(Headless.image("extinctFire"));

		// A running fire with no saved objects ends without the dialog.
		startAway(save, 10, false);
		Headless.frames(1);
		assertTrue(objects().isEmpty());
		assertEquals(-1, PlayerSave.getInstance().player.timestampCurrentFire);
		assertNull(Headless.image("extinctFire"));
	}

	@Test
	public void resetFromTheSettingsRowStartsANewGame() throws Exception {
		Player p = burningPaper();
		p.nails = 40;
		p.woodAll = 9;
		p.timeBest = 50;
		p.updateMaterialQuantity("stick", 4);

		// No closes the dialog and keeps the game.
		Headless.tap(Headless.image("buttonLead"));
		Headless.tap(Headless.button("RESET"));
		Headless.tap(no());
		Headless.frames(0.7f);
		assertNull(Headless.button("Yes"));
		assertEquals(40, read().nails);

		Headless.tap(Headless.image("buttonLead"));
		Headless.tap(Headless.button("RESET"));
		Headless.tap(Headless.button("Yes"));
		assertFalse(Gdx.files.local("save.raw").exists());
		assertTrue(Headless.fire.getScreen() instanceof Splash);
		while (!(Headless.fire.getScreen() instanceof Main)) {
			Headless.frame();
		}
		Headless.frames(1);

		p = PlayerSave.getInstance().player;
		assertNotNull(Main.getInstance().tooltip);
		assertTrue(objects().isEmpty());
		for (Player q : new Player[] {p, read()}) {
			assertTrue(q.tooltips.get(1));
			assertFalse(q.tooltips.get(9));
			assertEquals(3, q.getQuantity("paper"));
			assertEquals(0, q.getQuantity("stick"));
			assertEquals(0, q.nails);
			assertEquals(0, q.woodAll, 0);
			assertEquals(0, q.timeBest);
			assertEquals(-1, q.timestampCurrentFire);
			assertTrue(q.objectsData.isEmpty());
		}
	}
}
