package com.velteza.alvevik.utils;

/**
 * The app's feedback sounds; the same tones the multi-package delivery screens play.
 */
public final class SoundUtils {

    private SoundUtils() {
    }

    public static void playBeepSound() {
        com.velteza.multipackagedelivery.utils.SoundUtils.INSTANCE.playBeepSound();
    }

    public static void playWarningSound() {
        com.velteza.multipackagedelivery.utils.SoundUtils.INSTANCE.playWarningSound();
    }
}
