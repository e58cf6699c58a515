/*
 * Supplies one app-wide SamlSsoConfig whose redirect URI is fixed in code, so changing the SSO
 * callback address means editing this provider.
 */
package com.velteza.alvevik.feature.auth.impl.di

import com.velteza.alvevik.feature.auth.impl.domain.sso.SamlSsoConfig
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object AuthSsoModule {

    @Provides
    @Singleton
    fun provideSamlSsoConfig(): SamlSsoConfig = SamlSsoConfig(
        redirectUri = "https://sso-app.example/sso/callback"
    )
}
