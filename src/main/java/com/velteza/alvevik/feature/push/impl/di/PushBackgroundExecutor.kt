/*
 * Annotation put on the Executor provider in PushPlatformModule and kept at runtime.
 */
package com.velteza.alvevik.feature.push.impl.di

@Retention(AnnotationRetention.RUNTIME)
annotation class PushBackgroundExecutor
