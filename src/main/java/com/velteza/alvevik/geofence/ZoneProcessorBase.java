package com.velteza.alvevik.geofence;

import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import com.velteza.alvevik.application.RouteForMeApplication;

public class ZoneProcessorBase {

    private static final String TAG = ZoneProcessorBase.class.getSimpleName();

    protected MediaPlayer alarmMediaPlayer;

    /**
     * MediaPlayer.create returns null when the sound cannot be loaded; the following call then
     * throws, and the callers' catch absorbs it.
     */
    private void setAlarmMediaPlayer() {
        // Creates the media player on first use and starts it
        if (alarmMediaPlayer == null) {
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            alarmMediaPlayer = MediaPlayer.create(RouteForMeApplication.getInstance(),
                    soundUri);
            alarmMediaPlayer.setLooping(true); // Set looping
            alarmMediaPlayer.start();
        }
    }

    // Pauses the alarm sound of the media player.
    protected void pauseAlarmSound() {
        // Any exception is swallowed so that an alarm failure never reaches the zone-handling
        // code. If the player does not exist yet, it is created, started and then paused at once.
        try {
            setAlarmMediaPlayer();
            alarmMediaPlayer.pause();
        } catch (Exception ex) {
        }
    }

    // Plays the alarm sound of the media player.
    protected void playAlarmSound() {
        try {
            setAlarmMediaPlayer();
            alarmMediaPlayer.start();
        } catch (Exception ex) {
        }
    }
}
