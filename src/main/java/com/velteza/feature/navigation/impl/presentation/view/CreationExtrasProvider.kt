/*
 * Supplies view model creation extras, using the given producer when there is one and otherwise
 * the activity's default extras.
 */
package com.velteza.feature.navigation.impl.presentation.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val creationExtrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke() = creationExtrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
