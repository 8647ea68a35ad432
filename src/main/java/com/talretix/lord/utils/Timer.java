package com.talretix.lord.utils;

/**
 * A callback run once or repeatedly on the game's thread, through libGDX's Timer.
 */
public abstract class Timer {

	public Object userObject;
	public Object userObject2;
	private final com.badlogic.gdx.utils.Timer.Task task = new com.badlogic.gdx.utils.Timer.Task() {
		@Override
		public void run() {
			callback();
		}
	};

	public abstract void callback();

	/** Runs the timer every given seconds until it is removed. */
	public static void setInterval(float seconds, Timer timer) {
		com.badlogic.gdx.utils.Timer.schedule(timer.task, seconds, seconds);
	}

	/** Runs the timer once after the given seconds. */
	public static void setTimeout(float seconds, Timer timer) {
		com.badlogic.gdx.utils.Timer.schedule(timer.task, seconds);
	}

	public void remove() {
		task.cancel();
	}
}
