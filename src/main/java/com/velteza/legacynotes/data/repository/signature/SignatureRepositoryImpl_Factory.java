package com.velteza.legacynotes.data.repository.signature;

import com.velteza.legacynotes.data.db.signature.SignatureDao;

import gi.b_2;
import gi.f_2;

public final class SignatureRepositoryImpl_Factory implements b_2<SignatureRepositoryImpl> {
  private final f_2<SignatureDao> signatureDaoProvider;

  private SignatureRepositoryImpl_Factory(f_2<SignatureDao> signatureDaoProvider) {
    this.signatureDaoProvider = signatureDaoProvider;
  }

  @Override
  public SignatureRepositoryImpl get() {
    // Every call returns a new SignatureRepositoryImpl; this factory caches nothing.
    return newInstance(signatureDaoProvider.get());
  }

  public static SignatureRepositoryImpl_Factory create(f_2<SignatureDao> signatureDaoProvider) {
    return new SignatureRepositoryImpl_Factory(signatureDaoProvider);
  }

  /**
   * Builds directly from a DAO the caller already holds, without a provider.
   */
  public static SignatureRepositoryImpl newInstance(SignatureDao signatureDao) {
    return new SignatureRepositoryImpl(signatureDao);
  }
}
