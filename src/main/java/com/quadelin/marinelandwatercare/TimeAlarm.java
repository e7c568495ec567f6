package com.quadelin.marinelandwatercare;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the reminder alarms and posts a notification to test the aquarium water. Tapping it
 * opens the app's first screen.
 */
public class TimeAlarm extends BroadcastReceiver {

	// Each reminder replaces the one before it.
	private static final int NOTIFICATION_ID = 1;

	@Override
	@SuppressWarnings("deprecation")
	public void onReceive(Context context, Intent intent) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				new Intent(context, AquaChekAqauriumActivity.class), 0);
		// No channel: the app targets API 22, below where channels are required. getNotification
		// rather than build, which needs API 16 where the manifest allows 14.
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.marineland_icon_small)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText("Time to test your aquarium water.")
				.setAutoCancel(true)
				.setContentIntent(contentIntent)
				.getNotification();
		nm.notify(NOTIFICATION_ID, notification);
	}
}
