package com.velteza.alvevik.geofence;

import app.navigation2.GeometryUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Gravity;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.velteza.alvevik.R;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.data.ActivityStreamItem;
import com.velteza.alvevik.data.AvoidanceZoneItem;
import com.velteza.alvevik.data.AvoidanceZoneTerritory;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.services.JobManager;
import com.velteza.alvevik.services.avoidancezone.AvoidanceZoneService;
import com.velteza.alvevik.ws.request.AddCustomActivityRequestData;

import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A singleton class for managing the behavior of the application when the user enters or exits an avoidance zone
 */

public class AvoidanceZoneProcessor extends ZoneProcessorBase {
    private static final String TAG = AvoidanceZoneProcessor.class.getSimpleName();

    private static final int BLINKING_TOAST_PERIOD_IN_MS = 4000;
    private static final int VIBRATE_PERIOD_IN_MS = 3000;

    public static final String ZONE_TYPE_CIRCLE = "circle";

    public static final String ZONE_TYPE_POLYGON = "poly";

    public static final String ZONE_TYPE_RECTANGLE = "rect";

    /**
     * Created lazily on the first getInstance() call and kept for the life of the process, so the
     * toast timer, handlers and entered-zone state are shared by every caller.
     */
    private static AvoidanceZoneProcessor instance;

    private Timer enteredZoneToastTimer;
    private Handler enteredZoneToastHandler;
    private Toast enteredZoneToast;

    private Handler zoneAlarmSoundHandler;

    private Vibrator vibrator;

    private AvoidanceZoneItem currentlyEnteredAvoidanceZone;

    private AvoidanceZoneProcessor() {
        vibrator = (Vibrator) RouteForMeApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static AvoidanceZoneProcessor getInstance() {
        if (instance == null) {
            instance = new AvoidanceZoneProcessor();
        }
        return instance;
    }

    // Checks if the user has entered any avoidance zone based on their current location
    @SuppressLint("StaticFieldLeak")
    public void verifyIfUserEnteredAvoidanceZone(final Location currentLocation) {
        // doInBackground runs off the main thread; onPostExecute runs on the main thread, so
        // currentlyEnteredAvoidanceZone is only written there.
        AsyncTask<Void, Void, AvoidanceZoneItem> task = new AsyncTask<Void, Void, AvoidanceZoneItem>() {

            // Iterates through all available avoidance zones to determine if the user's current location is within any of them
            @Override
            protected AvoidanceZoneItem doInBackground(Void... voids) {
                if (currentLocation != null) {
                    List<AvoidanceZoneItem> avoidanceZones = AvoidanceZoneService.getAvoidanceZones();
                    if (avoidanceZones != null && !avoidanceZones.isEmpty()) {
                        // Zones are checked in list order and the first match wins, so with
                        // overlapping zones only the earliest one in the list is reported.
                        for (AvoidanceZoneItem zoneItem : avoidanceZones) {
                            AvoidanceZoneTerritory territory = zoneItem.getTerritory();
                            if (isUserInsideTerritory(currentLocation, territory)) {
                                return zoneItem;
                            }
                        }
                    }
                }
                return null;
            }

            // After the check is completed, updates the app state based on whether the user is inside any avoidance zone
            @Override
            protected void onPostExecute(AvoidanceZoneItem avoidanceZoneItem) {
                super.onPostExecute(avoidanceZoneItem);
                // If the user is not inside any avoidance zone, triggers the exit event when a zone was entered before,
                // then resets the currently active avoidance zone
                if (avoidanceZoneItem == null) {
                    // The exit event must fire before the field is cleared, because
                    // onAvoidanceZoneExited reads it to build its message.
                    if (currentlyEnteredAvoidanceZone != null) {
                        onAvoidanceZoneExited();
                    }
                    currentlyEnteredAvoidanceZone = null;
                }
                // If the user just entered a new avoidance zone, updates the current avoidance zone and triggers the event for entering the avoidance zone
                if (avoidanceZoneItem != null && currentlyEnteredAvoidanceZone != avoidanceZoneItem) {
                    // This must be set before the call, because onAvoidanceZoneEntered does
                    // nothing while the field is null.
                    currentlyEnteredAvoidanceZone = avoidanceZoneItem;
                    onAvoidanceZoneEntered();
                }
            }
        };
        task.execute();
    }

    // Checks if the user's current location is within the given avoidance zone's territory
    private boolean isUserInsideTerritory(Location currentLocation, AvoidanceZoneTerritory territory) {
        boolean insideAZone = false;
        if (territory != null) {
            LatLng currentPosition = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            List<String> areaData = territory.getAreaData();
            if (areaData != null && !areaData.isEmpty()) {
                // Determines the zone type and applies the appropriate geometry calculation to check if the user is within the zone
                switch (territory.getType()) {
                    // Entry 0 is "lat,lon" of the centre and entry 1 is the radius. A single-entry
                    // list throws IndexOutOfBoundsException, and a malformed number throws
                    // NumberFormatException; neither is caught here.
                    case ZONE_TYPE_CIRCLE:
                        String firstLatLon = areaData.get(0);
                        String[] latLon = firstLatLon.split(",");
                        double centerLatitude = Double.valueOf(latLon[0]);
                        double centerLongitude = Double.valueOf(latLon[1]);
                        String secondSignificantEntry = areaData.get(1);
                        double radius = Double.valueOf(secondSignificantEntry);
                        LatLng circleCenter = new LatLng(centerLatitude, centerLongitude);
                        insideAZone = GeometryUtils.isPointInCircle(currentPosition, circleCenter, radius);
                        break;
                    // Entry 0 is the upper-left corner and entry 1 the lower-right corner, each
                    // written as "lat,lon".
                    case ZONE_TYPE_RECTANGLE:
                        String upperLeftCornerPosition = areaData.get(0);
                        String lowerRightCornerPosition = areaData.get(1);
                        String[] upperLeftCornerData = upperLeftCornerPosition.split(",");
                        String[] lowerRightCornerData = lowerRightCornerPosition.split(",");
                        LatLng upperLeftCorner = new LatLng(Double.valueOf(upperLeftCornerData[0]), Double.valueOf(upperLeftCornerData[1]));
                        LatLng lowerRightCorner = new LatLng(Double.valueOf(lowerRightCornerData[0]), Double.valueOf(lowerRightCornerData[1]));
                        insideAZone = GeometryUtils.isPointInRectangle(currentPosition, upperLeftCorner, lowerRightCorner);
                        break;
                    case ZONE_TYPE_POLYGON:
                        // Every entry is one vertex written as "lat,lon", and vertex order is kept
                        // as stored.
                        int pointsCount = areaData.size();
                        LatLng[] polygonPoints = new LatLng[pointsCount];
                        for (int loop = 0; loop < pointsCount; loop++) {
                            String pointPosition = areaData.get(loop);
                            String[] pointLatLon = pointPosition.split(",");
                            LatLng point = new LatLng(Double.valueOf(pointLatLon[0]), Double.valueOf(pointLatLon[1]));
                            polygonPoints[loop] = point;
                        }
                        insideAZone = GeometryUtils.isPointInPolygon(currentPosition, polygonPoints);
                        break;
                }
            } else {
                insideAZone = false;
            }
        } else {
            insideAZone = false;
        }
        return insideAZone;
    }

    // Triggers actions to be taken when the user enters the territory of an avoidance zone
    private void onAvoidanceZoneEntered() {
        boolean isCurrentAvoidanceZoneSet = currentlyEnteredAvoidanceZone != null;
        if (isCurrentAvoidanceZoneSet) {
            vibrateForAvoidanceZone();
            // The alarm stops after 3000 ms, the same length as the vibration.
            playAlarmSoundForShortTime();
            addCustomActivity(RouteForMeApplication.getInstance().getString(R.string.avoidance_zone_entered, currentlyEnteredAvoidanceZone.toString()));
            startShowingZoneEnteredToast();
        }
    }

    // Triggers actions to be taken when the user exits the territory of an avoidance zone
    private void onAvoidanceZoneExited() {
        boolean isCurrentAvoidanceZoneSet = currentlyEnteredAvoidanceZone != null;
        if (isCurrentAvoidanceZoneSet) {
            addCustomActivity(RouteForMeApplication.getInstance().getString(R.string.avoidance_zone_exited, currentlyEnteredAvoidanceZone.toString()));
            stopShowingZoneEnteredToast();
        }
    }

    // Plays the alarm sound for a short period of time
    private void playAlarmSoundForShortTime() {
        // The runnables are posted to the main looper, so the player is always started and paused
        // from the main thread.
        if (zoneAlarmSoundHandler == null) {
            zoneAlarmSoundHandler = new Handler(Looper.getMainLooper());
        }
        Runnable playRunnable = new Runnable() {
            @Override
            public void run() {
                playAlarmSound();
            }
        };
        zoneAlarmSoundHandler.post(playRunnable);
        // The player loops, so this delayed pause is the only thing that silences it, 3000 ms
        // after it starts.
        zoneAlarmSoundHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pauseAlarmSound();
            }
        }, VIBRATE_PERIOD_IN_MS);
    }

    // Stops showing the zone entered toast messages
    public void stopShowingZoneEnteredToast() {
        // Nulling the field lets startShowingZoneEnteredToast build a new Timer, because a
        // cancelled Timer cannot be scheduled again. A toast already on screen is still dismissed
        // by its own delayed cancel.
        if (enteredZoneToastTimer != null) {
            enteredZoneToastTimer.cancel();
            enteredZoneToastTimer = null;
        }
    }

    // Starts vibrating the device for a certain period of time
    private void vibrateForAvoidanceZone() {
        // The field is null when the vibrator service is unavailable.
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_PERIOD_IN_MS);
        }
    }

    // Adds a custom activity message associated with the given user action
    private void addCustomActivity(String userMessage) {
        AsyncTask<Void, Void, ActivityStreamItem> task = new AsyncTask<Void, Void, ActivityStreamItem>() {
            @Override
            protected ActivityStreamItem doInBackground(Void... voids) {
                // The row is written off the main thread, and the sender job is started only after
                // the write, so the job can find the row.
                return saveCustomActivityInTempTable(userMessage);
            }

            @Override
            protected void onPostExecute(ActivityStreamItem activityStreamItem) {
                startCustomActivitySenderService();
            }
        };
        task.execute();
    }

    // Saves the custom activity message to a temporary storage area of the app
    private ActivityStreamItem saveCustomActivityInTempTable(String userMessage) {
        final AddCustomActivityRequestData activityRequestData = new AddCustomActivityRequestData();
        activityRequestData.setUserMessage(userMessage);
        activityRequestData.setActivityType("user_message");
        // A current route must exist; otherwise this throws NullPointerException on the background
        // thread and the activity is not saved.
        activityRequestData.setRouteId(DataProvider.getInstance()
                                                   .getCurrentRoute()
                                                   .getRouteId());
        Calendar currentCalendarTime = Calendar.getInstance();
        // Integer division truncates to whole seconds, e.g. 1700000000123 ms becomes 1700000000 s.
        long currentUnixTime = currentCalendarTime.getTimeInMillis() / 1000;
        activityRequestData.setActivityTimestamp(currentUnixTime);
        DBAdapter adapter = DBAdapter.getInstance(RouteForMeApplication.getInstance());
        adapter.saveCustomActivityToTempTable(activityRequestData);
        return activityRequestData.toActivityStreamItem();
    }

    // Starts the activity sender service
    private void startCustomActivitySenderService() {
        JobManager.startSendCustomActivityJobService(0L);
    }

    // Starts showing a toast message indicating that the user has entered an avoidance zone
    private void startShowingZoneEnteredToast() {
        Runnable enteredZoneToastRunnable = new Runnable() {
            @Override
            public void run() {

                // This runs on the Timer thread and re-reads the zone on every tick. After an exit
                // clears the field, ticks show nothing, and after a switch they show the new
                // zone's name. Toast calls are posted to the main-looper handler.
                final AvoidanceZoneItem enteredZone = currentlyEnteredAvoidanceZone;
                if (enteredZone != null) {
                    final String toastText = RouteForMeApplication.getInstance().getString(R.string.avoidance_zone_entered, enteredZone.toString());
                    enteredZoneToastHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (enteredZoneToast == null) {
                                enteredZoneToast = Toast.makeText(RouteForMeApplication.getInstance(), toastText, Toast.LENGTH_LONG);
                            }
                            enteredZoneToast.setGravity(Gravity.CENTER, 0, 0);
                            enteredZoneToast.setText(toastText);
                            enteredZoneToast.show();
                        }
                    });
                    // The toast is dismissed 3000 ms after it is shown and the field is nulled.
                    // The next tick, 4000 ms after the previous one, creates a fresh toast, so it
                    // blinks with about 1000 ms off.
                    enteredZoneToastHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (enteredZoneToast != null) {
                                enteredZoneToast.cancel();
                                enteredZoneToast = null;
                            }
                        }
                    }, VIBRATE_PERIOD_IN_MS);
                }
            }
        };
        // The handler must exist before the timer starts, because the first tick runs immediately
        // and uses it.
        if (enteredZoneToastHandler == null) {
            enteredZoneToastHandler = new Handler(Looper.getMainLooper());
        }
        // While a timer is already running, no second one is scheduled; entering another zone
        // keeps the same timer.
        if (enteredZoneToastTimer == null) {
            final TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    enteredZoneToastRunnable.run();
                }
            };
            if (enteredZoneToastTimer == null) {
                enteredZoneToastTimer = new Timer();
            }
            // The first tick runs at once, then one every 4000 ms until
            // stopShowingZoneEnteredToast cancels it.
            enteredZoneToastTimer.schedule(task, 0, BLINKING_TOAST_PERIOD_IN_MS);
        }

    }
}
