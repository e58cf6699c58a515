package com.velteza.alvevik.billing.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/** HttpLoggingInterceptor for the billing Retrofit client. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
internal annotation class BillingHttpLogging
