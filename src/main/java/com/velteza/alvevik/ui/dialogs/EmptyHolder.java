/*
 * Final class with no fields, methods or constructors declared.
 */
package com.velteza.alvevik.ui.dialogs;

public final class EmptyHolder { }
