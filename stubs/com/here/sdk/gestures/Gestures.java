// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.gestures;

/** The gesture listeners of one map view; the view calls them from its touch events. */
public final class Gestures {
    private TapListener tapListener;
    private DoubleTapListener doubleTapListener;
    private TwoFingerTapListener twoFingerTapListener;
    private PanListener panListener;
    private TwoFingerPanListener twoFingerPanListener;
    private PinchRotateListener pinchRotateListener;

    public TapListener getTapListener() {
        return tapListener;
    }

    public void setTapListener(TapListener tapListener) {
        this.tapListener = tapListener;
    }

    public DoubleTapListener getDoubleTapListener() {
        return doubleTapListener;
    }

    public void setDoubleTapListener(DoubleTapListener doubleTapListener) {
        this.doubleTapListener = doubleTapListener;
    }

    public TwoFingerTapListener getTwoFingerTapListener() {
        return twoFingerTapListener;
    }

    public void setTwoFingerTapListener(TwoFingerTapListener twoFingerTapListener) {
        this.twoFingerTapListener = twoFingerTapListener;
    }

    public PanListener getPanListener() {
        return panListener;
    }

    public void setPanListener(PanListener panListener) {
        this.panListener = panListener;
    }

    public TwoFingerPanListener getTwoFingerPanListener() {
        return twoFingerPanListener;
    }

    public void setTwoFingerPanListener(TwoFingerPanListener twoFingerPanListener) {
        this.twoFingerPanListener = twoFingerPanListener;
    }

    public PinchRotateListener getPinchRotateListener() {
        return pinchRotateListener;
    }

    public void setPinchRotateListener(PinchRotateListener pinchRotateListener) {
        this.pinchRotateListener = pinchRotateListener;
    }
}
