/*
 * Exercises the camp's dialogs in the headless game: the shop's environments, cars, wood and
 * nails, the wood conversion, statistics, settings, the back key and the social prompt. Platform
 * interfaces are replaced by dynamic proxies from stand. These log each call's name and arguments
 * in calls and return what answers holds, so tests assert on what the game asked of the network or
 * the Android launcher. camp restarts the game, marks every tooltip seen, swaps Gdx.net and clears
 * calls. platformOff resets the static launcher, mode and answers after each test. Actors are
 * found by walking the whole stage tree.
 */
package com.talretix.lord;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.*;
import com.brinorel.hammer.interfaces.IAndroidLauncher;
import com.talretix.lord.managers.CampManager;
import com.talretix.lord.managers.CampUIManager;
import com.talretix.lord.managers.DialogManager;
import com.talretix.lord.screens.Main;
import com.talretix.lord.utils.Loader;
import com.talretix.lord.utils.player.Player;
import com.talretix.lord.utils.player.PlayerSave;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.*;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.*;

public class ShopDialogsTest {

	/**
	 * Static, so it lasts across tests; camp and the settings loop clear it.
	 */
	static final List<String> calls = new ArrayList<String>();
	static final Map<String, Object> answers = new HashMap<String, Object>();

	/** A stand-in that records its calls and answers from answers. */
	static <T> T stand(Class<T> type) {
		// Answers are keyed by method name only, so every overload of a name returns the same
		// value.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
			String n = m.getName();
			// An entry is the name followed by its arguments, as purchase[nails_100]; a call with
			// no arguments logs its bare name, as show.
			calls.add(n + (a == null ? "" : Arrays.toString(a)));
			if (answers.containsKey(n)) return answers.get(n);
			Class<?> r = m.getReturnType();
			// A method returning an interface gets another recording proxy, so chained calls are
			// logged too. Booleans return false, ints and floats zero, and anything else null.
			return r.isInterface() ? stand(r) : r == boolean.class ? (Object) false : r == int.class ? (Object) 0 : r == float.class ? (Object) 0f : null;
		}));
	}

	/** The camp with every tooltip seen. */
	static Player camp() {
		Headless.start();
		Player p = PlayerSave.getInstance().player;
		for (int i = 1; i <= 9; i++) p.tooltips.put(i, true);
		Main main = Main.getInstance();
		main.tooltip = null;
		main.clearStage(main.stage);
		CampUIManager.getInstance().show(main.stage, main.skin);
		Headless.frame();
		// Swapped after the camp is laid out, and calls is cleared afterwards, so only the test's
		// own platform calls count.
		Gdx.net = stand(Net.class);
		calls.clear();
		return p;
	}

	/** How many of the four music tracks play. */
	static int playing() {
		int playing = 0;
		for (String name : new String[] {"fire", "1", "2", "driving"}) {
			if (Loader.getMusic("audio/music/" + name + ".mp3").isPlaying()) playing++;
		}
		return playing;
	}

	@After
	public void platformOff() {
		// These are static and would otherwise carry over into the next test.
		Fire.activityCaller = null;
		Fire.mode = Fire.Modes.PRODUCTION;
		answers.clear();
	}

	/**
	 * Depth first, each parent before its children, so named returns the first match in that
	 * order.
	 */
	static List<Actor> all(Group group, List<Actor> all) {
		for (Actor a : group.getChildren()) {
			all.add(a);
			if (a instanceof Group) all((Group) a, all);
		}
		return all;
	}

	/** The first actor of the type with that name (any name for null). */
	static <T extends Actor> T named(String name, Class<T> type) {
		// Returns null when no actor matches.
		return type.cast(all(Main.getInstance().stage.getRoot(), new ArrayList<Actor>()).stream()
				.filter(a -> type.isInstance(a) && (name == null || name.equals(a.getName()))).findFirst().orElse(null));
	}

	static List<String> texts(Group group) {
		return all(group, new ArrayList<Actor>()).stream().filter(a -> a instanceof TextButton)
				.map(a -> ((TextButton) a).getText().toString()).collect(Collectors.toList());
	}

	static List<String> texts() {
		return texts(Main.getInstance().stage.getRoot());
	}

	/** Taps a slider where its knob stands at the value. */
	static void slide(Slider s, float value) {
		// The value is a percentage of the knob's track, not the slider's own value. With a width
		// of 200 and a knob 20 wide, 30 taps at 10 + 0.3 × 180 = 64. The convert test taps 5 % and
		// reads back 1.
		float knob = s.getStyle().knob.getMinWidth();
		Vector2 v = Main.getInstance().stage.stageToScreenCoordinates(s.localToStageCoordinates(
				new Vector2(knob / 2 + value / 100 * (s.getWidth() - knob), s.getHeight() / 2)));
		Headless.tap(v.x, v.y);
	}

	/** The actor after another in its parent, as a value after its label in a table row. */
	static Actor next(Actor a) {
		// Throws if the actor is the last child.
		return a.getParent().getChildren().get(a.getParent().getChildren().indexOf(a, true) + 1);
	}

	/** Lets closeAction slide the dialog out and asserts the actor went with it. */
	static void closed(Actor a) {
		Headless.frames(0.6f);
		assertNull(a.getStage());
	}

	@Test
	public void shopBuysAtFifteenNailsChoosesWhatIsBoughtAndBackReturnsToTheCampDrawingIt() throws Exception {
		Player p = camp();
		// One nail short of the price: the tap opens the buy2 store dialog and buys nothing.
		p.nails = 14;
		Headless.tap(Headless.image("buttonShop"));
		Headless.tap(named("2", Image.class));
		assertFalse(p.environmentsBought.get(2));
		assertEquals(14, p.nails);
		assertNotNull(Headless.image("buy2"));
		Headless.tap(Headless.image("close"));
		closed(Headless.image("buy2"));

		// Thirty nails pay for environment 2 and car 3, leaving 0.
		p.nails = 30;
		Headless.tap(named("2", Image.class));
		assertTrue(p.environmentsBought.get(2));
		assertEquals(2, p.currentEnvironment);
		assertEquals(named("2", Image.class).getX() + 32, Headless.button("Used").getX(), 0);
		Headless.tap(named("3", ImageButton.class));
		assertTrue(p.carsBought.get(3));
		assertEquals(3, p.currentCar);
		assertEquals(0, p.nails);
		assertEquals("0", texts().get(texts().size() - 1));
		// Car 1 is already owned, so choosing it costs nothing.
		Headless.tap(named("1", ImageButton.class));
		assertEquals(1, p.currentCar);

		Headless.tap(Headless.image("back"));
		assertNull(Headless.image("shopBg"));
		assertNotNull(Headless.image("buttonShop"));
		assertTrue(Loader.getMusic("audio/music/fire.mp3").isPlaying());
		final Set<TextureRegion> drawn = new HashSet<TextureRegion>();
		SpriteBatch batch = Main.getInstance().batch;
		// For one frame, Main draws through a batch that only records its regions; the old batch
		// is then restored.
		Main.getInstance().batch = new SpriteBatch() {
			@Override public void draw(TextureRegion region, float x, float y, float width, float height) { drawn.add(region); }
		};
		Headless.frame();
		Main.getInstance().batch = batch;
		assertTrue(drawn.contains(Main.getInstance().skin.getRegion("car1")));
		assertTrue(drawn.contains(Main.getInstance().skin.getRegion("grassWinter")));
	}

	@Test
	public void buyWoodSpendsANailPerKgOrOpensBilling() throws Exception {
		Player p = camp();
		p.nails = 20;
		p.woodQuantity = 4;
		Headless.tap(Headless.image("buttonShop"));
		Headless.tap(Headless.image("buyWood"));
		// Thirty kg at a nail each needs 30 nails but only 20 are held, so Get opens buy2 and
		// changes nothing.
		slide(named(null, Slider.class), 30);
		assertTrue(texts().containsAll(Arrays.asList("Price: 30 / 20", "30 kg")));
		Headless.tap(Headless.image("buttonGet"));
		Headless.frames(0.6f);
		assertNotNull(Headless.image("buy2"));
		assertEquals(20, p.nails);
		assertEquals(4, p.woodQuantity);
		Headless.tap(Headless.image("close"));
		Headless.frames(0.6f);

		Headless.tap(Headless.image("buyWood"));
		// Twenty kg takes all 20 nails, and 4 + 20 = 24 kg, the total the dialog names.
		slide(named(null, Slider.class), 20);
		Headless.tap(Headless.image("buttonGet"));
		assertEquals(0, p.nails);
		assertEquals(24, p.woodQuantity);
		assertTrue(texts().contains("You recieved 24kg of wood"));
		Headless.tap(Headless.image("close"));
		Headless.frames(0.6f);

		// A new dialog's Get, before the slider moves, buys nothing.
		p.nails = 20;
		Headless.tap(Headless.image("buyWood"));
		Headless.tap(Headless.image("buttonGet"));
		assertEquals(20, p.nails);
		assertEquals(24, p.woodQuantity);
	}

	@Test
	public void convertCapsTheSlidersByTheWoodAndXAfterTheForestGivesItBack() throws Exception {
		Player p = camp();
		p.woodQuantity = 30;
		Headless.tap(Headless.button("CONVERT"));
		Slider bigWood = named("20.0", Slider.class), smallWood = named("4.0", Slider.class);
		// The sliders are capped by the wood held: 5 % gives one piece and 50 % gives two. The
		// conversion then takes 28 of the 30 kg, leaving 2.
		slide(bigWood, 5);
		slide(smallWood, 50);
		assertEquals(1, bigWood.getValue(), 0);
		assertEquals(2, smallWood.getValue(), 0);
		slide(named("80.0", Slider.class), 1);
		assertEquals(0, (named("80.0", Slider.class)).getValue(), 0);
		Headless.tap(Headless.image("buttonConvert"));
		assertEquals(1, p.getQuantity("bigWood"));
		assertEquals(2, p.getQuantity("smallWood"));
		assertEquals(2, p.woodQuantity);
		assertTrue(texts().contains("CONVERT 2kg"));

		// Back from the forest: the convert dialog shows, never with the social prompt over it.
		for (int i = 0; i < 30; i++) {
			Main.getInstance().clearStage(Main.getInstance().stage);
			CampManager.getInstance().dialogKg = 25;
			showCamp();
			assertTrue(texts().contains("You recieved 25kg of wood"));
			assertFalse(texts().contains("Not now"));
		}
		Headless.tap(Headless.image("close"));
		// Close adds the 25 kg as wood without converting: 2 + 25.
		assertEquals(27, p.woodQuantity);
		assertTrue(texts().contains("CONVERT 27kg"));
	}

	@Test
	public void billingButtonsReachTheStoreAndCloseAndADeliveryAddsNails() throws Exception {
		Player p = camp();
		HashMap<String, String> products = new HashMap<String, String>();
		for (String n : new String[] {"50", "100", "200"}) products.put("nails_" + n, n);
		// getProducts answers each product id with its count of nails.
		answers.put("getProducts", products);
		Fire.activityCaller = stand(IAndroidLauncher.class);
		Headless.tap(Headless.image("buttonShop"));
		Headless.tap(Headless.image("nails"));
		assertTrue(texts().containsAll(Arrays.asList("Watch video", "50", "100", "200")));
		Headless.tap(Headless.image("buy3"));
		assertTrue(calls.contains("purchase[nails_100]"));
		closed(Headless.image("buy3"));
		Headless.tap(Headless.image("nails"));
		Headless.tap(Headless.image("buy1"));
		assertTrue(calls.contains("show"));
		closed(Headless.image("buy1"));

		p.nails = 5;
		// A delivery adds 50 to the 5 held. nailsAll counts only what was gained, and the 50 pack
		// leaves adFree off while the 100 pack turns it on.
		DialogManager.getInstance().showReceivePayment("nails_50", "50");
		assertEquals(55, p.nails);
		assertEquals(50, p.nailsAll);
		assertFalse(p.adFree);
		TextButton thanks = Headless.button("Thanks");
		assertTrue(texts().contains("Wohoo! You got 50 nails!"));
		Headless.tap(thanks);
		closed(thanks);
		DialogManager.getInstance().showReceivePayment("nails_100", "100");
		assertTrue(p.adFree);
		// Reading the save back yields 155 and 150, so both deliveries were saved.
		PlayerSave.getInstance().load();
		p = PlayerSave.getInstance().player;
		assertTrue(p.nails == 155 && p.nailsAll == 150 && p.adFree);
	}

	@Test
	public void statisticsShowTimesAsHoursAndMinutes() throws Exception {
		Player p = camp();
		p.timeCurrent = 3725; // 01h 02m, and the total 59 minutes more
		p.timeAll = 3540;
		p.timeBest = 7260;
		p.remainingTime = 125;
		p.strengthCurrent = 40;
		p.woodCurrent = p.woodBest = 40;
		p.strengthBest = 90;
		p.woodAll = 12.5f;
		Headless.tap(Headless.image("buttonStat"));
		// Labels contain a colon and are dropped, leaving the values. 3725 s is 1 h 125 s, shown
		// as 01h 02m. 125 s is 00h 02m 05s. The total, 3540 + 3725 = 7265 s, and the best, 7260 s,
		// both show as 02h 01m.
		assertEquals(Arrays.asList("01h 02m", "00h 02m 05s", "40 J", "40.0 kg", "02h 01m", "12.5 kg", "02h 01m", "90 J", "40.0 kg"),
				texts(Headless.button("Total burning time:").getParent()).stream()
						.filter(t -> !t.contains(":")).collect(Collectors.toList()));
		Headless.tap(Headless.image("close"));
		closed(Headless.button("01h 02m"));
	}

	@Test
	public void settingsToggleSoundAndNotificationsSignInFirstAndShowCreditsWithLinks() throws Exception {
		Player p = camp();
		Headless.tap(Headless.image("buttonLead"));
		TextButton sound = (TextButton) next(Headless.button("Sound:"));
		assertEquals("On", sound.getText().toString());
		Headless.tap(sound);
		assertFalse(p.sound);
		// With sound off, none of the four tracks plays; turned on, the fire and one other play.
		assertEquals(0, playing());
		closed(sound);
		Headless.tap(Headless.image("buttonLead"));
		Headless.tap(next(Headless.button("Sound:")));
		assertTrue(p.sound);
		assertTrue(Loader.getMusic("audio/music/fire.mp3").isPlaying());
		assertEquals(2, playing());
		Headless.frames(0.6f);

		Headless.tap(Headless.image("buttonLead"));
		Headless.tap(next(Headless.button("Notifications:")));
		assertFalse(p.notifications);
		Headless.frames(0.6f);
		Headless.tap(Headless.image("buttonLead"));
		assertEquals("Off", ((TextButton) next(Headless.button("Notifications:"))).getText().toString());
		Headless.tap(Headless.image("close"));
		Headless.frames(0.6f);

		Fire.activityCaller = stand(IAndroidLauncher.class);
		for (boolean signedIn : new boolean[] {false, true}) {
			answers.put("isSignedIn", signedIn);
			calls.clear();
			Headless.tap(Headless.image("buttonLead"));
			for (String row : new String[] {"ACHIEVEMENTS", "LEADERBOARDS", signedIn ? "Sign Out" : "Sign In"}) Headless.tap(Headless.button(row));
			// Only the account calls are kept. Signed out, all three rows ask for signIn; signed
			// in, they show achievements, show all leaderboards and sign out.
			calls.retainAll(Arrays.asList("signIn", "signOut", "show", "showAll"));
			assertEquals(signedIn ? "[show, showAll, signOut]" : "[signIn, signIn, signIn]", calls.toString());
			closed(Headless.button("ACHIEVEMENTS"));
		}

		Headless.tap(Headless.image("buttonLead"));
		Headless.tap(Headless.button("CREDITS"));
		assertTrue(texts().containsAll(Arrays.asList("Concept and programming:", "Game music:", "Game art:")));
		Headless.tap(Headless.button("fb/examplestudio"));
		Headless.tap(Headless.button("studio.example"));
		assertTrue(calls.containsAll(Arrays.asList("openURI[https://facebook.com/examplestudio]", "openURI[http://www.studio.example/]")));
	}

	@Test
	public void backKeySavesAndAsksBeforeQuitting() throws Exception {
		camp();
		// The save is deleted first, so its return proves the back key wrote it.
		Gdx.files.local("save.raw").delete();
		Headless.pressed.add(Input.Keys.BACK);
		Headless.frame();
		Headless.pressed.clear();
		assertTrue(Gdx.files.local("save.raw").exists());
		TextButton no = Headless.button("No");
		assertTrue(texts().contains("Are you sure you want to quit?"));
		Headless.tap(no);
		closed(no);

		Headless.pressed.add(Input.Keys.BACK);
		Headless.frame();
		Headless.pressed.clear();
		Application app = Gdx.app;
		// Gdx.app is swapped for a proxy that logs exit instead of quitting and passes every other
		// call to the real app, which is put back after Yes.
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] {Application.class},
				(p, m, a) -> m.getName().equals("exit") ? calls.add("exit") : m.invoke(app, a));
		Headless.tap(Headless.button("Yes"));
		Gdx.app = app;
		assertEquals(Arrays.asList("exit"), calls);
	}

	static void showCamp() {
		CampManager.getInstance().show(Main.getInstance().stage);
	}

	/** Shows the camp until the social prompt comes. */
	static void showsUntilPrompt() {
		for (int i = 0; Headless.button("Not now") == null; i++) {
			// Five hundred shows are the most allowed before the prompt must have come.
			assertTrue(i < 500);
			showCamp();
		}
	}

	@Test
	public void socialPromptComesOneTimeInSixUntilOkOrNever() throws Exception {
		Player p = camp();
		Fire.mode = Fire.Modes.DEVELOPMENT;
		// In development mode, 300 shows bring no prompt.
		for (int i = 0; i < 300; i++) showCamp();
		assertNull(Headless.button("Not now"));
		Fire.mode = Fire.Modes.PRODUCTION;
		int prompts = 0;
		for (int i = 0; i < 600; i++) {
			showCamp();
			if (Headless.button("Not now") != null) prompts++;
			// Clearing the stage after each show keeps one prompt from being counted again on the
			// next show.
			Main.getInstance().clearStage(Main.getInstance().stage);
		}
		// 600 shows at one in six would give about 100 prompts; the bounds leave room for chance.
		assertTrue(prompts + " of 600", prompts > 60 && prompts < 140);

		showsUntilPrompt();
		Headless.tap(Headless.button("Not now"));
		Headless.frames(0.6f);
		assertFalse(p.rated || p.liked);
		showsUntilPrompt();
		boolean rate = texts().contains("Do you like to sit around the fire?");
		Headless.tap(Headless.button("OK"));
		Headless.frames(0.6f);
		// OK marks only the shown prompt's flag and opens its link.
		assertTrue(rate ? p.rated && !p.liked : p.liked && !p.rated);
		assertEquals(rate ? "openURI[https://play.google.com/store/apps/details?id=com.talretix.lord.android]"
				: "openURI[https://www.facebook.com/examplestudio]", calls.get(calls.size() - 1));
		showsUntilPrompt();
		// After rating, the like prompt is the one that comes.
		assertEquals(rate, texts().contains("Give us a like :)"));
		Headless.tap(Headless.button("Never"));
		Headless.frames(0.6f);
		// Never sets both flags, and the prompt stops coming.
		assertTrue(p.rated && p.liked);
		for (int i = 0; i < 300; i++) showCamp();
		assertNull(Headless.button("Not now"));
	}
}
