/*
 * The contract that inject() expects the activity component to meet, filling a
 * RecognitionActivity's fields.
 */
package com.velteza.mladdress.presentation;

public interface RecognitionActivityInjector {
    void injectRecognitionActivity(RecognitionActivity unsafeCast);
}
