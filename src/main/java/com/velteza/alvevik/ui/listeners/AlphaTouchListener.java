/*
 * Dims a view to the pressed alpha while a finger is down and restores the normal alpha when the
 * touch ends or is cancelled. The default alphas are 1.0 and 0.5, and the second constructor lets
 * the caller set both.
 */
package com.velteza.alvevik.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

public class AlphaTouchListener implements View.OnTouchListener {

    public static final float ORIGINAL_ALPHA = 1.0f;
    public static final float BLURRED_ALPHA = 0.5f;

    private float normalStateAlpha;
    private float pressedStateAlpha;


    public AlphaTouchListener() {
        this.normalStateAlpha = ORIGINAL_ALPHA;
        this.pressedStateAlpha = BLURRED_ALPHA;
    }

    public AlphaTouchListener(float normalStateAlpha, float pressedStateAlpha) {
        this.normalStateAlpha = normalStateAlpha;
        this.pressedStateAlpha = pressedStateAlpha;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Other actions, such as ACTION_MOVE, leave the alpha unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(pressedStateAlpha); //blur the pressed button
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(normalStateAlpha); //recover the button
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own press and click handling
        // still runs.
        return false;
    }
}
