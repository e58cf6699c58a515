/*
 * Qualifier for the host set where credential and device headers apply.
 */
package com.velteza.alvevik.core.network.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class CredentialHosts
