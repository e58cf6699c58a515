/*
 * Creates GoogleSignInErrorMessages from a Context: get resolves the stored Context provider and
 * passes the result through newInstance to the constructor. The factory holds only the provider,
 * so each get builds a new object.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.authprovider;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GoogleSignInErrorMessages_Factory implements Factory<GoogleSignInErrorMessages> {
  private final Provider<Context> contextProvider;

  private GoogleSignInErrorMessages_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleSignInErrorMessages get() {
    return newInstance(contextProvider.get());
  }

  public static GoogleSignInErrorMessages_Factory create(Provider<Context> contextProvider) {
    return new GoogleSignInErrorMessages_Factory(contextProvider);
  }

  public static GoogleSignInErrorMessages newInstance(Context context) {
    return new GoogleSignInErrorMessages(context);
  }
}
