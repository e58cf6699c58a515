/*
 * Declares a class with no constructor parameters, members or behavior.
 */
package com.velteza.alvevik.ui.fragments.stopscreen

class RouteRepository
