/*
 * Declares an empty final class with no members in the views package.
 */
package com.velteza.alvevik.views;

public final class ViewsPlaceholder {
}
