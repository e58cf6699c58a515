/*
 * Qualifier that marks the second SettingsAccountApi binding apart from the unqualified one.
 */
package com.velteza.alvevik.feature.settings.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SettingsPhotoUploadApi
