/*
 * Qualifier marking the Settings instance that holds user account data.
 */
package com.velteza.alvevik.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class UserAccountSettings
