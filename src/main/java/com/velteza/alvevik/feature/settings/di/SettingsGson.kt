/*
 * Qualifier that keeps the settings feature's own Gson binding apart from others.
 */
package com.velteza.alvevik.feature.settings.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SettingsGson
