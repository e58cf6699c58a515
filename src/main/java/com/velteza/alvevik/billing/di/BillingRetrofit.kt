package com.velteza.alvevik.billing.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/** Retrofit for the billing WH API. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
internal annotation class BillingRetrofit
