/*
 * Qualifier tagging the app's default SharedPreferences binding for injection.
 */
package com.velteza.alvevik.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DefaultSharedPreferences
