/*
 * Sets RecognitionActivity's uiEffectHandler field from a Dagger provider. Each injectMembers()
 * call takes one handler from the provider and passes it to the static injectEffectHandler. That
 * method writes the field directly, so the field must be accessible from this package.
 */
package com.velteza.mladdress.presentation;

import dagger.MembersInjector;
import dagger.internal.Provider;

import com.velteza.alvevik.core.ui.UiEffectHandler;

public final class RecognitionActivityMembersInjector implements MembersInjector<RecognitionActivity> {
    private final Provider<UiEffectHandler> effectHandlerProvider;

    private RecognitionActivityMembersInjector(Provider<UiEffectHandler> effectHandlerProvider) {
        this.effectHandlerProvider = effectHandlerProvider;
    }

    @Override
    public void injectMembers(RecognitionActivity instance) {
        injectEffectHandler(instance, this.effectHandlerProvider.get());
    }

    public static void injectEffectHandler(RecognitionActivity instance, UiEffectHandler effectHandler) {
        instance.uiEffectHandler = effectHandler;
    }
}
