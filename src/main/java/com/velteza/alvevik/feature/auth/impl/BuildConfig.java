package com.velteza.alvevik.feature.auth.impl;

public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.velteza.alvevik.feature.auth.impl";

  public static final boolean DEBUG = false;

  public static final String FLAVOR = "velteZa";

  public static final String BUILD_TYPE = "release";

  public static final boolean IS_BILLING_ENABLED = true;

  public static final String SSO_REDIRECT_URI = "https://sso-app.example/sso/callback";

  public static final boolean IS_VELTEZA_APP = true;

  public static final boolean OAUTH_LOGIN_ENABLED = true;

  public static final boolean USE_DEBUG_MSAL_CONFIG = false;
}
