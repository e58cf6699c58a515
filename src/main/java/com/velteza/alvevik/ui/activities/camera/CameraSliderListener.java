/*
 * Adapts Material slider value changes to the camera screen's zoom handling by forwarding each
 * change, along with whether the user caused it, to a static CameraActivity method for the held
 * activity.
 */
package com.velteza.alvevik.ui.activities.camera;

import com.google.android.material.slider.BaseOnChangeListener;
import com.google.android.material.slider.Slider;

public final class CameraSliderListener implements BaseOnChangeListener<Slider> {
    public final CameraActivity activity;

    public CameraSliderListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        CameraActivity.onZoomSliderChange(activity, slider, value, fromUser);
    }
}
