/*
 * Supplies CreateSignaturePictureUseCase objects to Dagger from two providers, one for the Android
 * Context and one for SignatureRepository. The constructor is private, so create is the only way
 * to build the factory. On each call, get pulls both values and passes them to newInstance, which
 * calls the use case constructor directly.
 */
package com.velteza.legacynotes.data.usecase.signature;

import android.content.Context;

import com.velteza.legacynotes.api.repository.SignatureRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CreateSignaturePictureUseCase_Factory implements Factory<CreateSignaturePictureUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<SignatureRepository> signatureRepositoryProvider;

  private CreateSignaturePictureUseCase_Factory(Provider<Context> contextProvider,
      Provider<SignatureRepository> signatureRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.signatureRepositoryProvider = signatureRepositoryProvider;
  }

  @Override
  public CreateSignaturePictureUseCase get() {
    // Java evaluates arguments left to right, so the Context provider is asked before the
    // repository provider. Each call builds a fresh use case.
    return newInstance(contextProvider.get(), signatureRepositoryProvider.get());
  }

  public static CreateSignaturePictureUseCase_Factory create(Provider<Context> contextProvider,
      Provider<SignatureRepository> signatureRepositoryProvider) {
    return new CreateSignaturePictureUseCase_Factory(contextProvider, signatureRepositoryProvider);
  }

  public static CreateSignaturePictureUseCase newInstance(Context context,
      SignatureRepository signatureRepository) {
    return new CreateSignaturePictureUseCase(context, signatureRepository);
  }
}
