/*
 * Drives the headless game from the camp, over the road, into the forest's chopping game, and
 * checks the trees, the axe sweeping over the target bar, the nails, a miss that ends the visit,
 * and the gate shown within the hour. Every helper works on the shared singletons of Main,
 * PlayerSave and the managers. Each test therefore begins with camp, which restarts the game with
 * no save and lays the camp out again. toForest adds the tap on the forest button and the drive.
 * Private ForestManager state is read by reflection through field. A hit or a miss depends on
 * where the axe stands at the touch, so axe runs frames until it is in place before each tap.
 */
package com.talretix.lord;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Timer.Task;
import com.talretix.lord.main.CampController;
import com.talretix.lord.main.ForestController;
import com.talretix.lord.main.ForestTree;
import com.talretix.lord.managers.CampManager;
import com.talretix.lord.managers.CampUIManager;
import com.talretix.lord.managers.EnvironmentManager;
import com.talretix.lord.managers.ForestManager;
import com.talretix.lord.managers.ForestUIManager;
import com.talretix.lord.managers.TravelManager;
import com.talretix.lord.screens.Main;
import com.talretix.lord.utils.Funcs;
import com.talretix.lord.utils.Loader;
import com.talretix.lord.utils.player.Player;
import com.talretix.lord.utils.player.PlayerSave;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.*;

public class ForestTest {

	/** Taps fall on the top edge, where no nail can lie. */
	static final int TOP = 4;

	/** The camp with the forest button (tooltip 4 seen), the last visit an hour ago. */
	static Player camp(boolean tooltip5Seen) {
		// Headless.start deletes the save first, so each call changes a fresh player.
		Headless.start();
		Player p = PlayerSave.getInstance().player;
		// Every tooltip from 1 to 9 is marked seen except 5, which follows the flag; with false
		// the forest shows tooltip 5 on arrival.
		for (int i = 1; i <= 9; i++) p.tooltips.put(i, i != 5 || tooltip5Seen);
		// An hour back puts the last visit outside the hour, so the forest button drives off at
		// once; theForestGateWithinTheHour sets it to now to get the gate instead.
		p.lastVisitForest = Funcs.getTime() - 3600;
		Main.getInstance().tooltip = null;
		// The camp HUD is built again after the flags change, so it shows what they now say; the
		// frame lays it out.
		Main.getInstance().clearStage(Main.getInstance().stage);
		CampUIManager.getInstance().show(Main.getInstance().stage, Main.getInstance().skin);
		Headless.frame();
		return p;
	}

	/** Runs the car across the road in 0.1 s frames until the scene changes; returns the seconds taken. */
	static float travel() {
		assertSame(TravelManager.getInstance(), Main.getInstance().currManager);
		// With 0.1 s frames the loop counts seconds directly, and 20 s caps a drive that never
		// ends.
		Headless.delta = 0.1f;
		float t = 0;
		for (; t < 20 && Main.getInstance().currManager == TravelManager.getInstance(); t += Headless.delta) Headless.frame();
		// Puts the normal frame time back for the frames and axe helpers that follow.
		Headless.delta = 1 / 60f;
		return t;
	}

	static List<ForestTree> toForest(boolean tooltip5Seen) throws Exception {
		camp(tooltip5Seen);
		Headless.tap(Headless.image("buttonGame"));
		travel();
		// field hands back the manager's own list, so the tests see the trees change as they are
		// chopped.
		assertSame(ForestManager.getInstance(), Main.getInstance().currManager);
		return field("trees");
	}

	@SuppressWarnings("unchecked")
	static <T> T field(String name) throws Exception {
		// getDeclaredField sees only fields declared on ForestManager itself. setAccessible opens
		// private ones. A wrong T fails with a ClassCastException where the caller uses the value.
		Field f = ForestManager.class.getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(ForestManager.getInstance());
	}

	/** Runs frames until the axe's middle is (well) over the target, or off it. */
	static void axe(boolean over) {
		// 600 frames at 1/60 s give the axe ten seconds of game time before the test fails.
		for (int i = 0; i < 600; i++) {
			Image axe = ForestUIManager.getInstance().axe, target = ForestUIManager.getInstance().barTarget;
			float middle = axe.getX() + axe.getWidth() / 2;
			// The 5 px margin keeps the middle plainly inside or plainly outside. For example,
			// with a target at x 300 and 200 wide, over needs a middle between 305 and 495, and
			// off needs one below 295 or above 505.
			if (over ? middle > target.getX() + 5 && middle < target.getX() + target.getWidth() - 5
					: middle < target.getX() - 5 || middle > target.getX() + target.getWidth() + 5) return;
			Headless.frame();
		}
		fail("the axe never came " + (over ? "over" : "off") + " the target");
	}

	/** A finger on the screen and off again, with no frame between. */
	static void touch(float x, float y) {
		// Unlike Headless.tap, no frame runs between the check in axe and the touch, so the axe
		// cannot move off the spot that was checked.
		InputProcessor input = Gdx.input.getInputProcessor();
		input.touchDown((int) x, (int) y, 0, 0);
		input.touchUp((int) x, (int) y, 0, 0);
	}

	/** Brings the game's timers a second on, as a second of real time would. */
	static void secondLater() throws InterruptedException {
		// Moves the timer's pending tasks a second earlier. The empty task posted after it makes
		// the timer look at its tasks now. The sleep gives the timer thread time to post what is
		// due, and the frame runs those posts on this thread.
		com.badlogic.gdx.utils.Timer.instance().delay(-1000);
		com.badlogic.gdx.utils.Timer.post(new Task() { public void run() {} });
		Thread.sleep(20);
		Headless.frame();
	}

	/** The gate's "5 nails" button (its question holds the same words). */
	static Actor nailPay() {
		// Only the stage's top-level actors are searched. A null result means the gate is closed.
		for (Actor actor : Main.getInstance().stage.getActors()) {
			if (actor instanceof TextButton && ((TextButton) actor).getText().toString().equals("5 nails")) return actor;
		}
		return null;
	}

	@Test
	public void goDrivesToTheForestWithItsTreesBarAndTooltip5() throws Exception {
		Player p = camp(false);
		// Read before the tap, so the visit time set during the trip must be at least this.
		int now = Funcs.getTime();
		Headless.tap(Headless.image("buttonGame"));
		assertSame(TravelManager.getInstance(), Main.getInstance().currManager);
		assertEquals(0, Main.getInstance().stage.getActors().size);
		assertTrue(Loader.getMusic("audio/music/driving.mp3").isPlaying());
		// The drive takes ten seconds, give or take about one and a half of the 0.1 s frames.
		assertEquals(10, travel(), 0.15f);
		assertSame(ForestController.getInstance(), Gdx.input.getInputProcessor());
		assertTrue(p.lastVisitForest >= now);
		List<ForestTree> trees = field("trees");
		float weights = 0;
		Set<Object> positions = new HashSet<Object>();
		// Each tree must be added while the running total is still under 100, and the total must
		// end at 100 or more. For example, weights 40, 35 and 30 pass, reaching 105 on the last
		// tree. Two trees may not share a position.
		for (ForestTree tree : trees) {
			assertTrue(weights < 100);
			weights += tree.weight;
			assertTrue(positions.add(tree.position));
		}
		assertTrue(weights >= 100);
		Image axe = ForestUIManager.getInstance().axe;
		assertSame(Main.getInstance().stage, axe.getStage());
		assertSame(Main.getInstance().stage, ForestUIManager.getInstance().barTarget.getStage());
		assertEquals(200, ForestUIManager.getInstance().barTarget.getWidth(), 0);
		float x = axe.getX();
		Headless.frames(0.5f);
		assertTrue(axe.getX() > x);
		// tooltip 5 is up: taps, on the target or off it, do nothing
		assertTrue(p.tooltips.get(5) && ForestController.getInstance().tooltiped);
		// Tree 0 is the first to be chopped; activeTreeKey moves on to 1 only after it falls.
		float strength = trees.get(0).strength;
		axe(true);
		touch(400, TOP);
		axe(false);
		touch(400, TOP);
		assertEquals(strength, trees.get(0).strength, 0);
		assertSame(ForestManager.getInstance(), Main.getInstance().currManager);
		// A zero duration lets the tooltip end within the next second of frames, which clears
		// tooltiped.
		Main.getInstance().tooltip.duration = 0;
		Headless.frames(1);
		assertFalse(ForestController.getInstance().tooltiped);
		axe(true);
		touch(400, TOP);
		assertEquals(strength - 1, trees.get(0).strength, 0);
		// At night one shade lies over the whole forest, however many trees stand.
		EnvironmentManager.getInstance().opacity = 1;
		CampTest.Rec rec = new CampTest.Rec();
		ForestManager.getInstance().draw(rec, Main.getInstance().stage, Main.getInstance().skin, 0);
		int shades = 0;
		for (Object[] draw : rec.draws) if (draw[0] == Main.getInstance().skin.getRegion("darkPixel")) shades++;
		assertTrue(trees.size() > 1);
		assertEquals(1, shades);
	}

	@Test
	public void chopTakesStrengthAndFellsTheTreeWhichSlidesAway() throws Exception {
		List<ForestTree> trees = toForest(true);
		ForestTree tree = trees.get(0);
		// A strength of 3 fells the tree in three hits.
		float strength = tree.strength = 3;
		axe(true);
		// Headless.tap runs frames after the touch, so the hit's bounce has started by the time
		// treeYBounce is read.
		Headless.tap(400, TOP);
		assertEquals(strength - 1, tree.strength, 0);
		assertTrue((Float) field("treeYBounce") > 0);
		while (tree.strength > 1) {
			axe(true);
			touch(400, TOP);
		}
		axe(true);
		touch(400, TOP);
		assertEquals(0, tree.strength, 0);
		assertTrue(ForestManager.getInstance().removeAnimation);
		// The fallen tree's weight, cut to a whole number, is what woodCollected holds.
		assertEquals((int) tree.weight, (int) (Integer) field("woodCollected"));
		// The first tree cut the target from 200 to 180. Eight more cuts of 20 go 160, 140, 120,
		// 100, 80, and the last three leave it at the floor of 80.
		assertEquals(180, ForestUIManager.getInstance().barTarget.getWidth(), 0);
		// a tap while it slides away does nothing
		touch(400, TOP);
		assertEquals(0, tree.strength, 0);
		Headless.frames(1);
		assertFalse(ForestManager.getInstance().removeAnimation);
		// The felled tree has slid left until it is wholly off screen.
		assertTrue(tree.position.x <= -tree.size.x);
		assertEquals(1, (int) (Integer) field("activeTreeKey"));
		// the target narrows by 2.5 % a tree, down to 10 %
		for (int i = 0; i < 8; i++) ForestUIManager.getInstance().reduceBar(Main.getInstance().stage);
		assertEquals(80, ForestUIManager.getInstance().barTarget.getWidth(), 0);
	}

	@Test
	public void missEndsTheVisitKeepingTheWood() throws Exception {
		List<ForestTree> trees = toForest(true);
		// Chops until tree 0 has fallen and its slide has finished; the loop keeps going while
		// either one lasts.
		while (ForestManager.getInstance().removeAnimation || trees.get(0).strength > 0) {
			axe(true);
			Headless.tap(400, TOP);
		}
		axe(false);
		touch(400, TOP);
		assertSame(TravelManager.getInstance(), Main.getInstance().currManager);
		assertEquals(0, Main.getInstance().stage.getActors().size);
		// Even after a miss, the first tree's wood reaches the camp's dialog.
		assertEquals((int) trees.get(0).weight, CampManager.getInstance().dialogKg);
	}

	@Test
	public void aNailMayComeEachSecondAndATapTakesItTwicePerVisit() throws Exception {
		toForest(true);
		Player p = PlayerSave.getInstance().player;
		ForestManager forest = ForestManager.getInstance();
		for (int nails = 1; nails <= 2; nails++) {
			// Waits up to 300 game seconds for a nail to show.
			for (int i = 0; i < 300 && forest.nailPosition == null; i++) secondLater();
			// The nail's position is in stage coordinates with y up, while taps take screen y down
			// from 480. A nail at y 100 and 40 high is tapped at screen y 360.
			Headless.tap(forest.nailPosition.x + forest.nailSize.x / 2, 480 - forest.nailPosition.y - forest.nailSize.y / 2);
			assertNull(forest.nailPosition);
			assertEquals(nails, p.nails);
			assertEquals(nails, p.nailsAll);
			assertSame(forest, Main.getInstance().currManager);
		}
		// A further minute with no nail shows that none come after the second.
		for (int i = 0; i < 60; i++) secondLater();
		assertNull(forest.nailPosition);
	}

	@Test
	public void aWholeVisitBringsTheWoodHomeToTheConvertDialog() throws Exception {
		List<ForestTree> trees = toForest(true);
		int kg = 0;
		for (ForestTree tree : trees) kg += tree.weight;
		// While a tree slides away, only frames run; otherwise the axe is aimed and the tree
		// struck. This goes on until the game leaves the forest, with 900 rounds as a cap.
		for (int i = 0; i < 900 && Main.getInstance().currManager == ForestManager.getInstance(); i++) {
			if (ForestManager.getInstance().removeAnimation) {
				Headless.frame();
			} else {
				axe(true);
				Headless.tap(400, TOP);
			}
		}
		travel();
		assertSame(CampManager.getInstance(), Main.getInstance().currManager);
		assertNotNull(Headless.button("You recieved " + kg + "kg of wood"));
		// The countdown has just restarted: anything from 60:00 down to 59:40 passes.
		assertTrue(Headless.button(":").getText().toString().matches("59:[45]\\d|60:00"));
		// The stage comes first in the multiplexer, so the dialog takes touches before
		// CampController does.
		InputMultiplexer input = (InputMultiplexer) Gdx.input.getInputProcessor();
		assertSame(Main.getInstance().stage, input.getProcessors().get(0));
		assertSame(CampController.getInstance(), input.getProcessors().get(1));
		// the dialog's close takes the wood without converting
		Image close = Headless.image("close");
		Headless.tap(close);
		assertEquals(kg, PlayerSave.getInstance().player.woodQuantity);
	}

	@Test
	public void theForestGateWithinTheHour() throws Exception {
		Player p = camp(true);
		p.lastVisitForest = Funcs.getTime();
		Main.getInstance().clearStage(Main.getInstance().stage);
		CampUIManager.getInstance().show(Main.getInstance().stage, Main.getInstance().skin);
		Headless.frame();
		// Tapping the camp's countdown also opens the gate.
		Headless.tap(Headless.button(":"));
		assertNotNull(nailPay());
		Headless.tap(Headless.button("Not now"));
		Headless.frames(1);
		assertNull(nailPay());
		// Four nails are one short of the five asked. Paying opens the buy1 store dialog and takes
		// nothing.
		p.nails = 4;
		Headless.tap(Headless.image("buttonGame"));
		Headless.tap(nailPay());
		assertNotNull(Headless.image("buy1"));
		assertEquals(4, p.nails);
		Headless.tap(Headless.image("close"));
		Headless.frames(1);
		// Seven nails pay the five, leaving 2, and the drive starts.
		p.nails = 7;
		Headless.tap(Headless.image("buttonGame"));
		Headless.tap(nailPay());
		assertEquals(2, p.nails);
		assertSame(TravelManager.getInstance(), Main.getInstance().currManager);
		travel();
		assertSame(ForestManager.getInstance(), Main.getInstance().currManager);
	}
}
