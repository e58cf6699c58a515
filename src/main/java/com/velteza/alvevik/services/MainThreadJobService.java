/*
 * Runs a subclass's work synchronously when a job starts and reports the job finished, and offers
 * helpers that post an app notification. onStartJob calls the abstract performAction first, then
 * the parameterized one, which is empty here, so subclasses may override either. Both
 * showNotification overloads set the intent's flags, wrap it in a PendingIntent, build the
 * notification, make sure the shared channel exists and post it under the caller's id. They differ
 * only in where the title and text come from.
 */
package com.velteza.alvevik.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.velteza.alvevik.R;
import com.velteza.alvevik.ui.activities.MainTabActivity;

public abstract class MainThreadJobService extends JobService {

	public static final String INTENT_KEY_NOTIFICATION_ALIAS = "INTENT_KEY_NOTIFICATION_ALIAS";
	public static final String INTENT_KEY_NOTIFICATION_ID = "INTENT_KEY_NOTIFICATION_ID";
	public static final String INTENT_KEY_LOCAL_NOTIFICATION_ID = "INTENT_KEY_LOCAL_NOTIFICATION_ID";
	public static final String INTENT_KEY_ALTERNATE_ID = "INTENT_KEY_ALTERNATE_ID";
	/**
	 * Distinct ids, so posting one kind of notification replaces only an earlier notification of
	 * the same kind.
	 */
	protected static final int LOGIN_NOTIFICATION_ID = 190;
	protected static final int PURCHASE_AFTER_SEVEN_DAYS_NOTIFICATION_ID = 191;
	protected static final int PURCHASE_AFTER_TWENTY_ONE_DAYS_NOTIFICATION_ID = 192;

	private static final String NOTIFICATION_CHANNEL_ID = "notification_channel_id";

	protected void performAction(@NonNull JobParameters params) {
	}

	protected abstract void performAction();

	protected void showNotification(@StringRes int notificationTextId, @NonNull Intent intent,
			int notificationId, boolean isActivityRedirectionNeeded) {

		// setFlags replaces any flags already on the caller's Intent, changing that object in
		// place; NEW_TASK lets a service context start the activity, and CLEAR_TASK empties that
		// task first.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		// SDK_INT above R means Android 12 or later, where a PendingIntent must state its
		// mutability, so MUTABLE is added only there.
		int pendingIntentFlags = Build.VERSION.SDK_INT > Build.VERSION_CODES.R ?
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;

		PendingIntent contentIntent;

		if (isActivityRedirectionNeeded) {
			// Puts the parents declared in the manifest for MainTabActivity beneath the target, so
			// pressing Back from the opened screen walks up to them.
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
			stackBuilder.addParentStack(MainTabActivity.class);
			stackBuilder.addNextIntent(intent);
			contentIntent = stackBuilder.getPendingIntent(
					0,
					pendingIntentFlags);

		} else {
			// Request code 0 is shared by every notification, so with UPDATE_CURRENT an intent
			// that differs only in its extras reuses the existing PendingIntent and overwrites its
			// extras.
			contentIntent = PendingIntent.getActivity(this, 0,
					intent, pendingIntentFlags);
		}

		final String notificationTextStringValue = getString(notificationTextId);

		final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
				.setSmallIcon(R.drawable.app_icon)
				.setContentTitle(getString(R.string.app_name))
				.setContentIntent(contentIntent)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(notificationTextStringValue))
				.setContentText(notificationTextStringValue)
				.setPriority(NotificationCompat.PRIORITY_DEFAULT);

		mBuilder.setAutoCancel(true);

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating a channel whose id already exists leaves its importance and lights unchanged,
		// so these settings apply only when the channel is first made.
		NotificationChannel notificationChannel =
				new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
		notificationChannel.enableLights(true);
		notificationChannel.setLightColor(getColor(R.color.login_color_text_red));
		mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);

		notificationManager.createNotificationChannel(notificationChannel);
		notificationManager.notify(notificationId, mBuilder.build());
	}

	@SuppressWarnings("SameParameterValue")
	protected void showNotification(String title, String notificationTextStringValue, @NonNull Intent intent,
			int notificationId, boolean isActivityRedirectionNeeded) {

		// Mirrors the other overload step for step, so changes to the flags, PendingIntent or
		// channel belong in both.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		int pendingIntentFlags = Build.VERSION.SDK_INT > Build.VERSION_CODES.R ?
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;

		PendingIntent contentIntent;

		if (isActivityRedirectionNeeded) {
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
			stackBuilder.addParentStack(MainTabActivity.class);
			stackBuilder.addNextIntent(intent);
			contentIntent = stackBuilder.getPendingIntent(
					0,
					pendingIntentFlags);

		} else {
			contentIntent = PendingIntent.getActivity(this, 0,
					intent, pendingIntentFlags);
		}

		final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
				.setSmallIcon(R.drawable.app_icon)
				.setContentTitle(title)
				.setContentIntent(contentIntent)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(notificationTextStringValue))
				.setContentText(notificationTextStringValue)
				.setPriority(NotificationCompat.PRIORITY_DEFAULT);

		mBuilder.setAutoCancel(true);

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationChannel notificationChannel =
				new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
		notificationChannel.enableLights(true);
		notificationChannel.setLightColor(getColor(R.color.login_color_text_red));
		mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);

		notificationManager.createNotificationChannel(notificationChannel);
		notificationManager.notify(notificationId, mBuilder.build());
	}

	@Override
	public boolean onStartJob(JobParameters params) {
		performAction();
		performAction(params);
		// Returning false tells JobScheduler the job is complete, even if performAction started
		// asynchronous work.
		return false;
	}

	@Override
	public boolean onStopJob(JobParameters params) {
		// Returning false asks JobScheduler not to reschedule a job that is stopped early.
		return false;
	}
}
