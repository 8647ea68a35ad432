/*
 * Base for the launcher tests. It runs under Robolectric and takes AndroidLauncher through its
 * startup before each test, and gives helpers to inspect the runnables the launcher posted for the
 * game thread. The shadow lets libGDX's Android backend start without GL, and the backend package
 * is instrumented so the shadow can replace its method.
 */
package com.talretix.lord.android;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Starts the launcher as the app does, under Robolectric (no EGL: Fire.create never runs). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LauncherTestBase.ShadowAndroidGraphics.class,
		instrumentedPackages = "com.badlogic.gdx.backends.android")
public abstract class LauncherTestBase {

	@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
	public static class ShadowAndroidGraphics {
		@Implementation
		protected boolean checkGL20() {
			// Reporting GL 2.0 as present lets backend setup continue past its capability check.
			return true;
		}
	}

	ActivityController<AndroidLauncher> controller;
	AndroidLauncher launcher;

	@Before
	public void start() {
		// setup() runs create, start and resume, so tests begin with a visible, resumed activity.
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		launcher = controller.get();
	}

	/** Runnables posted to the game's thread, which never runs here. */
	int posted() {
		return launcher.getRunnables().size;
	}

	void assertDelivered(int before, String sku, String value) {
		// Exactly one new runnable is expected, not merely more.
		assertEquals(before + 1, posted());
		// peek returns the last posted runnable, which is the newest delivery.
		AndroidLauncher.Delivery delivery = (AndroidLauncher.Delivery) launcher.getRunnables().peek();
		assertEquals(sku, delivery.sku);
		assertEquals(value, delivery.value);
	}
}
