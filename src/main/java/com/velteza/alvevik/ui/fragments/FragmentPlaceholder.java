/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.velteza.alvevik.ui.fragments;

public final class FragmentPlaceholder {
}
