/*
 * Qualifier marking the singleton credential bearer interceptor from NetworkModule.
 */
package com.velteza.alvevik.core.network.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class CredentialAuth
