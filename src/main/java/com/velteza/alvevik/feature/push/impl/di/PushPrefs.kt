package com.velteza.alvevik.feature.push.impl.di

/**
 * Qualifier selecting the push_prefs SharedPreferences over any other preference file.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class PushPrefs
