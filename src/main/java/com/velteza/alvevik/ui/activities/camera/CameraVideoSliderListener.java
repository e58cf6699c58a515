/*
 * Forwards every value change of a Material slider, unchanged and including whether the user
 * caused it, to the video camera screen's static zoom handler for the held activity.
 */
package com.velteza.alvevik.ui.activities.camera;

import com.google.android.material.slider.BaseOnChangeListener;
import com.google.android.material.slider.Slider;

public final class CameraVideoSliderListener implements BaseOnChangeListener<Slider> {
    public final CameraVideoActivity videoActivity;

    public CameraVideoSliderListener(CameraVideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        CameraVideoActivity.onZoomSliderChanged(videoActivity, slider, value, fromUser);
    }
}
