/*
 * Declares an empty final class with no fields or methods.
 */
package com.velteza.multipackagedelivery.utils;

public final class UtilsPlaceholderTwo {
}
