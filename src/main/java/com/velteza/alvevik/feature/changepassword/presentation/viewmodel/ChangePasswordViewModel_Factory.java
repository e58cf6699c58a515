/*
 * Creates ChangePasswordViewModel instances from a ChangePasswordRepository provider. get resolves
 * the repository on each call and passes it to the static newInstance, which runs the view model
 * constructor.
 */
package com.velteza.alvevik.feature.changepassword.presentation.viewmodel;

import com.velteza.alvevik.feature.changepassword.domain.repository.ChangePasswordRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Hilt factory for {@link ChangePasswordViewModel}.
 */
public final class ChangePasswordViewModel_Factory implements Factory<ChangePasswordViewModel> {
    private final Provider<ChangePasswordRepository> repositoryProvider;

    private ChangePasswordViewModel_Factory(Provider<ChangePasswordRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public ChangePasswordViewModel get() {
        // No instance is cached here, so each call returns a new view model built with whatever
        // repository the provider yields at that moment.
        return newInstance(repositoryProvider.get());
    }

    public static ChangePasswordViewModel_Factory create(
            Provider<ChangePasswordRepository> repositoryProvider) {
        return new ChangePasswordViewModel_Factory(repositoryProvider);
    }

    public static ChangePasswordViewModel newInstance(ChangePasswordRepository repository) {
        return new ChangePasswordViewModel(repository);
    }
}
