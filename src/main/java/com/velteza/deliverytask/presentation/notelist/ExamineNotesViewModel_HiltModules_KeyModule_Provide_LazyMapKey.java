/*
 * Records the class name that keys the KeyModule entry as a string, plus a static field typed with
 * that class.
 */
package com.velteza.deliverytask.presentation.notelist;

public final class ExamineNotesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.velteza.deliverytask.presentation.notelist.ExamineNotesViewModel";

  static ExamineNotesViewModel keepFieldType;
}
