/*
 * Holds a color in one of three serializable forms (theme attribute, color resource or raw color
 * int) and turns it into a color int only when getColor receives a Context.
 */
package com.velteza.alvevik.core.compose.color

import android.content.Context

import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat

import com.velteza.alvevik.core.compose.extensions.getColorFromAttr

import java.io.Serializable

sealed class ColorSource : Serializable {
    /**
     * The first two forms look the color up through the Context; ColorInt ignores it.
     */
    abstract fun getColor(context: Context): Int

    data class ResourceAttribute(@AttrRes val backgroundColorAttribute: Int) : ColorSource() {
        override fun getColor(context: Context) = context.getColorFromAttr(backgroundColorAttribute)
    }

    data class ColorRes(@androidx.annotation.ColorRes val colorRes: Int) : ColorSource() {
        override fun getColor(context: Context) = ContextCompat.getColor(context, colorRes)
    }

    data class ColorInt(val backgroundColor: Int) : ColorSource() {
        override fun getColor(context: Context) = backgroundColor
    }
}
