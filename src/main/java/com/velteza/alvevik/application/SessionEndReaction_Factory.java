/*
 * Builds SessionEndReaction with no arguments: each get() or newInstance() makes a new object,
 * while create() returns one shared factory that the nested holder class creates on first use.
 */
package com.velteza.alvevik.application;

import dagger.internal.Factory;

public final class SessionEndReaction_Factory implements Factory<SessionEndReaction> {
  @Override
  public SessionEndReaction get() {
    return newInstance();
  }

  public static SessionEndReaction_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SessionEndReaction newInstance() {
    return new SessionEndReaction();
  }

  private static final class InstanceHolder {
    static final SessionEndReaction_Factory INSTANCE = new SessionEndReaction_Factory();
  }
}
