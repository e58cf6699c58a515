/*
 * Empty final class with no fields, methods or constructors of its own.
 */
package com.velteza.alvevik.application;

public final class ApplicationMarker {}
