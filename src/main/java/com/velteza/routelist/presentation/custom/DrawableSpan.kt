package com.velteza.routelist.presentation.custom

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * Shows a drawable in place of the text it spans, centred on the line.
 */
class DrawableSpan(drawable: Drawable) : ImageSpan(drawable, ALIGN_CENTER)
