/*
 * Declares an empty final class with no fields or methods.
 */
package com.velteza.alvevik.services;

public final class ServicesPlaceholder {
}
