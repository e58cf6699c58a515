/*
 * Builds ChangePasswordRepositoryImpl instances for the dependency graph from two providers, one
 * for ChangePasswordApi and one for AuthCredentialsEditor. The graph calls create once with both
 * providers, then calls get whenever it needs a repository. get pulls a value from each provider
 * and hands both to newInstance, which runs the constructor. Because newInstance is static, code
 * that already holds the two dependencies can build a repository without a factory.
 */
package com.velteza.alvevik.feature.changepassword.data.repository;

import com.velteza.alvevik.feature.auth.api.session.AuthCredentialsEditor;
import com.velteza.alvevik.feature.changepassword.data.network.ChangePasswordApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Hilt factory for {@link ChangePasswordRepositoryImpl}.
 */
public final class ChangePasswordRepositoryImpl_Factory implements Factory<ChangePasswordRepositoryImpl> {
    private final Provider<ChangePasswordApi> changePasswordApiProvider;

    private final Provider<AuthCredentialsEditor> authCredentialsEditorProvider;

    private ChangePasswordRepositoryImpl_Factory(
            Provider<ChangePasswordApi> changePasswordApiProvider,
            Provider<AuthCredentialsEditor> authCredentialsEditorProvider) {
        this.changePasswordApiProvider = changePasswordApiProvider;
        this.authCredentialsEditorProvider = authCredentialsEditorProvider;
    }

    @Override
    public ChangePasswordRepositoryImpl get() {
        // Both providers are asked again on every call and nothing is cached here, so whether
        // repositories share one API or editor depends on how those providers are scoped.
        return newInstance(changePasswordApiProvider.get(), authCredentialsEditorProvider.get());
    }

    public static ChangePasswordRepositoryImpl_Factory create(
            Provider<ChangePasswordApi> changePasswordApiProvider,
            Provider<AuthCredentialsEditor> authCredentialsEditorProvider) {
        return new ChangePasswordRepositoryImpl_Factory(changePasswordApiProvider, authCredentialsEditorProvider);
    }

    public static ChangePasswordRepositoryImpl newInstance(ChangePasswordApi changePasswordApi,
            AuthCredentialsEditor authCredentialsEditor) {
        return new ChangePasswordRepositoryImpl(changePasswordApi, authCredentialsEditor);
    }
}
