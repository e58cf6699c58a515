package com.velteza.alvevik.adapters.helper;

/**
 * Mutable result holder for badge text, which may be null, the background drawable and the blink
 * flag.
 */
public class ExpireTimeUISettings {

    public String text;

    public int backgroundDrawableId;

    public boolean startBlinkingAnimation;
}
