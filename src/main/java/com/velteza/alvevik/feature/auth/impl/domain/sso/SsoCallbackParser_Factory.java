/*
 * Supplies SsoCallbackParser objects through dagger's Factory interface; the parser needs no
 * dependencies, so create hands out one shared factory, while each get still builds a new parser.
 */
package com.velteza.alvevik.feature.auth.impl.domain.sso;

import dagger.internal.Factory;

public final class SsoCallbackParser_Factory implements Factory<SsoCallbackParser> {
  @Override
  public SsoCallbackParser get() {
    return newInstance();
  }

  public static SsoCallbackParser_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SsoCallbackParser newInstance() {
    return new SsoCallbackParser();
  }

  private static final class InstanceHolder {
    static final SsoCallbackParser_Factory INSTANCE = new SsoCallbackParser_Factory();
  }
}
