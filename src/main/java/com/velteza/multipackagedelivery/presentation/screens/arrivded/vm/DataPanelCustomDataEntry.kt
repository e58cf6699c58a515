/*
 * Holds one custom key/value pair, with a flag marking HTTP URL values.
 */
package com.velteza.multipackagedelivery.presentation.screens.arrivded.vm

data class DataPanelCustomDataEntry(val key: String, val value: String, val isHttpUrl: Boolean)
