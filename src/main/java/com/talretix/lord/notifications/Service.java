/*
 * Posts at most one game notification from the saved player state, then stops the service.
 * updateValues loads the save and picks a message. The message comes from the fire's remaining
 * time or from how long ago the player last played, and is posted under NOTIFY_ID.
 */
package com.talretix.lord.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import com.talretix.lord.android.AndroidLauncher;
import com.talretix.lord.utils.Funcs;
import com.talretix.lord.utils.player.PlayerSave;
import com.brinorel.hammer.ads.R;

public class Service extends AbstractService {
	public static int NOTIFY_ID = 4877;

	@Override
	void updateValues() {
		showNotification();
		stopSelf();
	}

	private void showNotification() {
		try {

						PlayerSave.getInstance().load();
			String title = null;
			
			// Elapsed time since the last session; it is compared below with 3 * 24 * 60 * 60,
			// which is three days in seconds.
			int lastPlayed = Funcs.getTime() - PlayerSave.getInstance().player.lastPlayedTimestamp;
// A remainingTime of -1 selects the inactivity message instead of the countdown.
if(PlayerSave.getInstance().player.remainingTime != -1){
	if(PlayerSave.getInstance().player.remainingTime > 60){
	// For example, remainingTime 3725 gives 3725 / 3600 = 1 hour and 3725 % 3600 / 60 = 2 minutes,
	// so the text ends in "1h 2m!".
	title = "Amigo, Fire will extinct in "+PlayerSave.getInstance().player.remainingTime / 3600 + "h " + PlayerSave.getInstance().player.remainingTime % 3600  / 60+"m!";
	}
	else {
		// Values from 1 to 60 are shown in seconds; 0 or any negative other than -1 leaves title
		// null, so nothing is posted.
		if(PlayerSave.getInstance().player.remainingTime > 0){
		title = "Amigo, Fire will extinct in "+PlayerSave.getInstance().player.remainingTime + "s!";
		}
	}
}
else{
	if (PlayerSave.getInstance().player.lastPlayedTimestamp > 0 && lastPlayed > 3 * 24 * 60 * 60) {
		title = "You haven't burned stuff for a while, amigo. Let the fire burn again!";
	}
}

			

			if (PlayerSave.getInstance().player.notifications && title != null) {
				Intent intentAdd = new Intent(this, AndroidLauncher.class);

				PendingIntent contentIntent = PendingIntent.getActivity(this, NOTIFY_ID, intentAdd.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 0);
				Notification notification = new Notification.Builder(this).setSmallIcon(R.drawable.ic_launcher).setTicker("Lord Of Fire").setWhen(System.currentTimeMillis()).setContentTitle("Lord Of Fire").setContentText(title).setContentIntent(contentIntent).build();

				// Reusing NOTIFY_ID replaces any earlier notification rather than adding a second
				// one.
				mNotifyManager.notify(NOTIFY_ID, notification);

			}

		} catch (Exception e) {
			System.out.print(e.getMessage());
			e.printStackTrace();
		}
	}
}
