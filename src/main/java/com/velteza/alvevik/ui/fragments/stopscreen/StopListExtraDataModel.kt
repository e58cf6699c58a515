/*
 * Declares one mutable property holding a nullable set of integer indices.
 */
package com.velteza.alvevik.ui.fragments.stopscreen

interface StopListExtraDataModel {
    var lastExpandedStopIndexSet: Set<Int>?
}
