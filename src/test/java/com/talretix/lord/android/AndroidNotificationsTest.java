/*
 * Checks the reminder notifications. launcher.notifications() sets a repeating alarm that starts
 * Service, and each test writes a Player save to local storage. It then starts Service with the
 * alarm's own intent and reads the shown notifications through Robolectric shadows. The message
 * depends on remainingTime and lastPlayedTimestamp, and the notifications flag turns it off.
 */
package com.talretix.lord.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.talretix.lord.notifications.Service;
import com.talretix.lord.utils.Funcs;
import com.talretix.lord.utils.player.Player;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.ObjectOutputStream;
import java.util.List;

public class AndroidNotificationsTest extends LauncherTestBase {

	/** Schedules as the game does, and returns the intent the alarm starts the service with. */
	private Intent schedule() {
		launcher.notifications();
		// Calling twice yet expecting one alarm shows that scheduling again replaces the alarm
		// rather than adding one.
		launcher.notifications();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) launcher.getSystemService(Context.ALARM_SERVICE));
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// 20 minutes × 60 s × 1000 ms = 1,200,000 ms between runs.
		assertEquals(20 * 60 * 1000L, alarm.interval);
		assertTrue(shadowOf(alarm.operation).isServiceIntent());
		return shadowOf(alarm.operation).getSavedIntent();
	}

	private void save(int remainingTime, int lastPlayed, boolean on) throws Exception {
		Player player = new Player();
		player.remainingTime = remainingTime;
		player.lastPlayedTimestamp = lastPlayed;
		player.notifications = on;
		// write(false) replaces any earlier save, so each notify call sees only the player written
		// here.
		try (ObjectOutputStream out = new ObjectOutputStream(Gdx.files.local("save.raw").write(false))) {
			out.writeObject(player);
		}
	}

	private List<Notification> shown() {
		ShadowNotificationManager manager =
				shadowOf((NotificationManager) launcher.getSystemService(Context.NOTIFICATION_SERVICE));
		return manager.getAllNotifications();
	}

	/** Writes the save, runs the service as the alarm does and returns the notifications shown. */
	private List<Notification> notify(int remainingTime, int lastPlayed, boolean on) throws Exception {
		save(remainingTime, lastPlayed, on);
		// Starting the service with the intent taken from the alarm exercises the same path the
		// alarm triggers.
		Robolectric.buildService(Service.class, schedule()).create().startCommand(0, 1);
		return shown();
	}

	private void assertShows(String text, List<Notification> shown) {
		assertEquals(1, shown.size());
		assertEquals("Lord Of Fire", shadowOf(shown.get(0)).getContentTitle());
		assertEquals(text, shadowOf(shown.get(0)).getContentText());
	}

	@Test
	public void schedulesTheServiceEveryTwentyMinutes() {
		assertEquals(Service.class.getName(), schedule().getComponent().getClassName());
	}

	@Test
	public void postsOneMessageAtATime() throws Exception {
		int now = Funcs.getTime();
		// 3725 s is 1 h 2 m 5 s, and the text drops the seconds once hours are shown. 45 s shows
		// seconds alone. A negative remaining time with a last play over three days ago gives the
		// come-back message. One notification after each run means a new message replaces the
		// last.
		assertShows("Amigo, Fire will extinct in 1h 2m!", notify(3725, now, true));
		assertShows("Amigo, Fire will extinct in 45s!", notify(45, now, true));
		assertShows("You haven't burned stuff for a while, amigo. Let the fire burn again!",
				notify(-1, now - 3 * 24 * 3600 - 60, true));
	}

	@Test
	public void serviceStartedWhereTheGameNeverRanReadsTheSave() throws Exception {
		save(3725, Funcs.getTime(), true);
		// With Gdx.files cleared, the message can only appear if the service opens the save
		// without the game's file handling.
		Gdx.files = null;
		Robolectric.buildService(Service.class).create().startCommand(0, 1);
		assertShows("Amigo, Fire will extinct in 1h 2m!", shown());
	}

	@Test
	public void postsNothingWhenOffOrWithoutMessage() throws Exception {
		int now = Funcs.getTime();
		// The off flag hides even a valid countdown. A remaining time of 0 gives no message, and a
		// last play an hour ago is too recent for the come-back text.
		assertTrue(notify(3725, now, false).isEmpty());
		assertTrue(notify(0, now, true).isEmpty());
		assertTrue(notify(-1, now - 3600, true).isEmpty());
	}
}
