/*
 * Checks that the launcher activity, started fresh for each test by LauncherTestBase, connects the
 * game to its services. Fire.activityCaller and Gdx.app must point at it, and pause and resume
 * must be passed on to GiftizSDK and VunglePub. The Giftiz button must be added to and removed
 * from the content view. Rewards from a watched video, a completed share or a paid purchase are
 * checked by counting the runnables posted for the game thread and reading the last Delivery
 * through assertDelivered.
 */
package com.talretix.lord.android;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.brinorel.hammer.interfaces.IAndroidLauncher;
import com.brinorel.hammer.interfaces.IBuying;
import com.brinorel.hammer.interfaces.IGiftiz;
import com.brinorel.hammer.stubs.*;
import com.purplebrain.giftiz.sdk.GiftizButtonView;
import com.purplebrain.giftiz.sdk.GiftizSDK;
import com.talretix.lord.Fire;
import com.vungle.publisher.VunglePub;

import org.junit.Test;

import java.util.HashMap;

public class AndroidLauncherTest extends LauncherTestBase {

	@Test
	public void starts() {
		assertSame(launcher, Fire.activityCaller);
		assertSame(launcher, Gdx.app);
		// Local storage must be the app's files directory with a trailing slash.
		assertEquals(launcher.getFilesDir().getAbsolutePath() + "/", Gdx.files.getLocalStoragePath());
		assertTrue(launcher.vungle().isAdPlayable());
		assertTrue(launcher.buying().getProducts().isEmpty());
		assertFalse(launcher.getGoogleSign().isSignedIn());
		assertNotNull(launcher.giftiz());
	}

	@Test
	public void pauseAndResumeReachTheSdks() {
		// setup() has already resumed the activity, so the SDK holds it before any pause.
		assertSame(launcher, GiftizSDK.resumedActivity);
		controller.pause();
		assertNull(GiftizSDK.resumedActivity);
		assertTrue(VunglePub.getInstance().paused);
		controller.resume();
		assertSame(launcher, GiftizSDK.resumedActivity);
		assertFalse(VunglePub.getInstance().paused);
	}

	@Test
	public void giftizButton() {
		ViewGroup content = launcher.findViewById(android.R.id.content);
		int views = content.getChildCount();
		IGiftiz giftiz = Fire.activityCaller.giftiz();
		// show is called twice, yet only one view may be added: a second show must not stack a
		// duplicate button.
		giftiz.show();
		giftiz.show();
		assertEquals(views + 1, content.getChildCount());
		// The button is appended, so it sits at the index equal to the old child count.
		View button = content.getChildAt(views);
		assertTrue(button instanceof GiftizButtonView);
		giftiz.setPosition(12, 34);
		// A delta of 0 means the position must be exactly the one given.
		assertEquals(12f, button.getX(), 0);
		assertEquals(34f, button.getY(), 0);
		giftiz.hide();
		assertEquals(views, content.getChildCount());
		// missionsCompleted is static and outlives each test, so the count is compared with the
		// value read just before.
		int missions = GiftizSDK.missionsCompleted;
		giftiz.completeMission();
		assertEquals(missions + 1, GiftizSDK.missionsCompleted);
	}

	@Test
	public void watchedVideoDeliversFiveNails() {
		// The count is taken first because setup may already have posted runnables.
		int before = posted();
		Fire.activityCaller.vungle().show();
		assertDelivered(before, "video", "5");
	}

	@Test
	public void completedShareDeliversFiveNails() {
		int before = posted();
		// Only the delivery's sku "share" and value "5" are checked, so the share arguments are
		// arbitrary.
		Fire.activityCaller.facebook().share("p", "n", "c", "d", "l");
		assertDelivered(before, "share", "5");
	}

	@Test
	public void storeDeliversOnlyPaidPurchases() {
		HashMap<String, String> products = new HashMap<String, String>();
		products.put("nails_50", "50");
		products.put("nails_100", "100");
		IBuying store = Fire.activityCaller.buying();
		store.loadProducts(products);
		assertEquals(products, store.getProducts());
		int before = posted();
		// Billing starts unpaid, so this purchase queues nothing and consumeItems finds nothing to
		// deliver.
		store.purchase("nails_100");
		store.consumeItems();
		assertEquals(before, posted());
		((Billing) store).setPaid(true);
		store.purchase("nails_100");
		// Comparing with the count from before the unpaid purchase proves that purchase was
		// dropped rather than held. Only the paid one is delivered, with the value "100" taken
		// from the product map.
		assertDelivered(before, "nails_100", "100");
	}

	@Test
	public void gameCallsReachTheStandIns() {
		IAndroidLauncher game = Fire.activityCaller;
		// The casts below work only if the launcher hands out these recording classes from the
		// stubs package.
		game.ads().showBanner(8);
		assertEquals(8, ((BannerAds) game.ads()).banner);
		game.achievements().update("first");
		game.achievements().update("wood", 7);
		game.achievements().show();
		Achievements achievements = (Achievements) game.achievements();
		assertTrue(achievements.unlocked.contains("first"));
		// Step updates keep the last count per achievement id, separate from the unlocked set.
		assertEquals(7, (int) achievements.steps.get("wood"));
		assertEquals(1, achievements.shown);
		game.leaderboards().submitScore("time", 42);
		game.leaderboards().showAll();
		assertEquals(42, (int) ((Leaderboards) game.leaderboards()).scores.get("time"));
		assertEquals(1, ((Leaderboards) game.leaderboards()).shown);
		game.getGoogleSign().signIn();
		assertTrue(game.getGoogleSign().isSignedIn());
		game.getGoogleSign().signOut();
		assertFalse(game.getGoogleSign().isSignedIn());
	}
}
