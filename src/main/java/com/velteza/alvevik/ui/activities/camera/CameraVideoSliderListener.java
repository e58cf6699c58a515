package com.velteza.alvevik.ui.activities.camera;

import com.google.android.material.slider.BaseOnChangeListener;
import com.google.android.material.slider.f_2;

/**
 * Routes slider value changes to CameraVideoActivity's static zoom handler, always for the one
 * activity given at construction.
 */
public final class CameraVideoSliderListener implements BaseOnChangeListener<f_2> {
    public final CameraVideoActivity videoActivity;

    public CameraVideoSliderListener(CameraVideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public final void onValueChange(f_2 slider, float value, boolean fromUser) {
        CameraVideoActivity.onZoomSliderChanged(videoActivity, slider, value, fromUser);
    }
}
