/*
 * Qualifier that tells Dagger which SharedPreferences to inject for push storage.
 */
package com.velteza.alvevik.feature.push.impl.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class PushPrefs
