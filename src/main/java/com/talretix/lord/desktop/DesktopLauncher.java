/*
 * Desktop entry point: opens an 800 by 480 window titled Fire and runs the game with
 * Fire.activityCaller left null.
 */
package com.talretix.lord.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.talretix.lord.Fire;

public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Fire");
		config.setWindowedMode(800, 480);
		new Lwjgl3Application(new Fire(), config);
	}
}
