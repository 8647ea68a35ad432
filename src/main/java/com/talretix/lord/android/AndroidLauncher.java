/*
 * Builds the platform services in onCreate, then sets itself as Fire.activityCaller before
 * initialize runs the game. The getters return those same objects, so each call the game makes
 * through activityCaller lands on them. The video, purchase and share callbacks all go through
 * deliver, which posts a Delivery so DialogManager is reached on the game's thread. Each lifecycle
 * callback runs the superclass first and then forward, which walks giftiz and vungle, depth first,
 * through the children their getActions maps name.
 */
package com.talretix.lord.android;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.brinorel.hammer.ads.Giftiz;
import com.brinorel.hammer.ads.Vungle;
import com.brinorel.hammer.interfaces.IAchievements;
import com.brinorel.hammer.interfaces.IActivityActions;
import com.brinorel.hammer.interfaces.IAds;
import com.brinorel.hammer.interfaces.IAndroidLauncher;
import com.brinorel.hammer.interfaces.IBuying;
import com.brinorel.hammer.interfaces.IFacebook;
import com.brinorel.hammer.interfaces.IGiftiz;
import com.brinorel.hammer.interfaces.IGoogleSign;
import com.brinorel.hammer.interfaces.ILeaderboards;
import com.brinorel.hammer.interfaces.IVungle;
import com.brinorel.hammer.stubs.Achievements;
import com.brinorel.hammer.stubs.BannerAds;
import com.brinorel.hammer.stubs.Billing;
import com.brinorel.hammer.stubs.Leaderboards;
import com.brinorel.hammer.stubs.Sharing;
import com.brinorel.hammer.stubs.SignIn;
import com.talretix.lord.Fire;
import com.talretix.lord.managers.DialogManager;
import com.talretix.lord.notifications.Alarm;

import java.util.Arrays;
import java.util.Collection;

/**
 * Starts the game on Android and gives it the platform's services. Lifecycle calls are forwarded
 * to Giftiz and Vungle and to the children they name.
 */
public class AndroidLauncher extends AndroidApplication implements IAndroidLauncher {

	/** A fully watched video pays what the forest gate costs. */
	static final String VIDEO_SKU = "video", VIDEO_NAILS = "5";
	/** A completed share pays what the end-of-fire dialog promises. */
	static final String SHARE_SKU = "share", SHARE_NAILS = "5";

	/**
	 * Only giftiz and vungle are roots of forward; the other services get no lifecycle calls.
	 */
	private Giftiz giftiz;
	private Vungle vungle;
	private Billing buying;
	private BannerAds ads;
	private SignIn googleSign;
	private Achievements achievements;
	private Leaderboards leaderboards;
	private Sharing facebook;

	/** One lifecycle call, forwarded to each IActivityActions. */
	private interface Forward {
		void to(IActivityActions actions);
	}

	/** Hands a delivery (a paid product, or a watched video's nails) to the game's thread. */
	static class Delivery implements Runnable {
		final String sku, value;

		Delivery(String sku, String value) {
			this.sku = sku;
			this.value = value;
		}

		@Override
		public void run() {
			// Runs on the game thread because deliver posts it with Gdx.app.postRunnable, so the
			// dialog is built on the thread that draws the UI.
			DialogManager.getInstance().showReceivePayment(sku, value);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		giftiz = new Giftiz(this);
		vungle = new Vungle(this, getPackageName());
		// Set before onCreate registers the ad listener, so no video can end without it.
		vungle.setCallback(params -> deliver(VIDEO_SKU, VIDEO_NAILS));
		// The billing callback's first two params are read as the sku and its value, e.g.
		// "nails_100" and "100" as in IBuying.
		buying = new Billing(params -> deliver((String) params[0], (String) params[1]));
		ads = new BannerAds();
		googleSign = new SignIn();
		achievements = new Achievements();
		leaderboards = new Leaderboards();
		// The share callback ignores its params and always pays SHARE_NAILS under SHARE_SKU.
		facebook = new Sharing(params -> deliver(SHARE_SKU, SHARE_NAILS));
		// Forwarded only after every service exists, since forward calls giftiz and vungle and
		// asks each for getActions.
		forward(a -> a.onCreate(savedInstanceState));
		// Set before initialize, so the game can reach the launcher from its first frame.
		Fire.activityCaller = this;
		initialize(new Fire(), new AndroidApplicationConfiguration());
	}

	private void deliver(String sku, String value) {
		// The Delivery is queued, not run: postRunnable runs it on the game thread before a later
		// frame renders.
		Gdx.app.postRunnable(new Delivery(sku, value));
	}

	private void forward(Forward call) {
		// The roots are fixed: giftiz with all its children comes before vungle.
		forward(Arrays.<IActivityActions>asList(giftiz, vungle), call);
	}

	/**
	 * Depth first: each node gets the call before its children, e.g. giftiz, then giftiz's
	 * children, then vungle and its children; a null map ends that branch.
	 */
	private void forward(Collection<IActivityActions> actions, Forward call) {
		for (IActivityActions a : actions) {
			call.to(a);
			if (a.getActions() != null) {
				forward(a.getActions().values(), call);
			}
		}
	}

	@Override
	protected void onPause() {
		// Each lifecycle method calls super first and forwards afterwards, so AndroidApplication
		// handles the event before the services see it.
		super.onPause();
		forward(a -> a.onPause());
	}

	@Override
	protected void onResume() {
		super.onResume();
		forward(a -> a.onResume());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		forward(a -> a.onSaveInstanceState(outState));
	}

	@Override
	protected void onStart() {
		super.onStart();
		forward(a -> a.onStart());
	}

	@Override
	protected void onStop() {
		super.onStop();
		forward(a -> a.onStop());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		forward(a -> a.onDestroy());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every node gets every result, whatever its request code.
		forward(a -> a.onActivityResult(requestCode, resultCode, data));
	}

	@Override
	public IGiftiz giftiz() {
		return giftiz;
	}

	@Override
	public IVungle vungle() {
		return vungle;
	}

	@Override
	public IBuying buying() {
		return buying;
	}

	@Override
	public IAds ads() {
		return ads;
	}

	@Override
	public ILeaderboards leaderboards() {
		return leaderboards;
	}

	@Override
	public IAchievements achievements() {
		return achievements;
	}

	@Override
	public IFacebook facebook() {
		return facebook;
	}

	@Override
	public IGoogleSign getGoogleSign() {
		return googleSign;
	}

	@Override
	public void notifications() {
		Alarm.startMyService(this, Alarm.ALARM_TIME_LONGEST);
	}
}
