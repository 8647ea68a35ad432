/*
 * Schedules and cancels a repeating wake-up alarm that starts the notification Service.
 * startMyService first cancels any earlier alarm through disableMyService. It then registers a
 * PendingIntent for Service under one fixed request code. disableMyService builds a matching
 * PendingIntent so that AlarmManager.cancel can find that alarm and drop it.
 */
package com.talretix.lord.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class Alarm {
	public static final long ALARM_TIME_LONG = 5 * 60 * 1000;
	public static final long ALARM_TIME_MEDIUM = 60 * 1000;
	public static final long ALARM_TIME_SHORT = 2 * 1000;
	public static final long ALARM_TIME_LONGEST = 20 * 60 * 1000;
	/**
	 * Shared request code: cancel only matches an alarm whose PendingIntent has this same code and
	 * an equal Intent.
	 */
	private final static int REQUEST_SERVICE = 484848;

	public static void startMyService(Context ctx, long alarmTime) {
		disableMyService(ctx);

		AlarmManager alarmMgr = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);

		Intent intent = new Intent(ctx, Service.class);
		

		boolean isNotificationEnabled = true;
		if(isNotificationEnabled){
			int time = 151515151;
			intent.putExtra("lastPlayed", time + "");
			intent.putExtra("allowNotifications", "true");
		PendingIntent alarmSender = PendingIntent.getService(ctx, REQUEST_SERVICE, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		
		// The first run fires at once, then repeats at the given interval; an interval of 0 falls
		// back to ALARM_TIME_LONGEST, which is 20 minutes.
		if (alarmTime != 0) {
			alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), alarmTime, alarmSender);
		} else {
			alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), ALARM_TIME_LONGEST, alarmSender);
		}
		}

	}

	public static void disableMyService(Context ctx) {
		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(ctx, Service.class);
		PendingIntent alarmSender = PendingIntent.getService(ctx, REQUEST_SERVICE, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		am.cancel(alarmSender);
	}
}
