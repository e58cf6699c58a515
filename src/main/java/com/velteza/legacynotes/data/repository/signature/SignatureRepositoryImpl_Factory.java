/*
 * Builds SignatureRepositoryImpl from a SignatureDao. create keeps the provider, and each get()
 * takes one DAO from it and hands it to newInstance, so every call yields a new repository.
 */
package com.velteza.legacynotes.data.repository.signature;

import com.velteza.legacynotes.data.db.signature.SignatureDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SignatureRepositoryImpl_Factory implements Factory<SignatureRepositoryImpl> {
  private final Provider<SignatureDao> signatureDaoProvider;

  private SignatureRepositoryImpl_Factory(Provider<SignatureDao> signatureDaoProvider) {
    this.signatureDaoProvider = signatureDaoProvider;
  }

  @Override
  public SignatureRepositoryImpl get() {
    return newInstance(signatureDaoProvider.get());
  }

  public static SignatureRepositoryImpl_Factory create(Provider<SignatureDao> signatureDaoProvider) {
    return new SignatureRepositoryImpl_Factory(signatureDaoProvider);
  }

  /**
   * Usable directly when a DAO is already at hand, without a factory.
   */
  public static SignatureRepositoryImpl newInstance(SignatureDao signatureDao) {
    return new SignatureRepositoryImpl(signatureDao);
  }
}
