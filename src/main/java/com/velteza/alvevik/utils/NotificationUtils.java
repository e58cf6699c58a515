package com.velteza.alvevik.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.TaskStackBuilder;

import com.velteza.alvevik.ui.activities.MainTabActivity;

public class NotificationUtils {
    
    /**
     * Intents equal under Intent.filterEquals with the same request code share one
     * PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras.
     */
    public static PendingIntent getPendingIntentForBarcodeReconciliation(Intent notificationIntent, int requestCode,
            Context context, Class<?> cls){
        
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainTabActivity.class);
        stackBuilder.addNextIntent(notificationIntent);
        // From Android 12 (S) a PendingIntent must declare its mutability, so FLAG_MUTABLE is
        // added only there.
        return stackBuilder.getPendingIntent(requestCode,
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                        ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT
        );
    }

    /**
     * FLAG_CANCEL_CURRENT cancels a matching earlier PendingIntent, so an older notification built
     * with the same requestCode stops working.
     */
    public static PendingIntent getPendingIntentForPushNotifcations(Intent notificationIntent, int requestCode,
            Context context, Class<?> cls){
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(cls);
        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntent(notificationIntent);
        return stackBuilder.getPendingIntent(requestCode,
                (PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_UPDATE_CURRENT
                        | ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_MUTABLE : 0))
        );
    }
    
}
