/*
 * Records the class name that keys the KeyModule entry as a string, with a field typed with that
 * class.
 */
package com.velteza.deliverytask.presentation.message;

public final class MessageViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.velteza.deliverytask.presentation.message.MessageViewModel";

  static MessageViewModel keepFieldType;
}
