/*
 * Builds DeliveryTaskWorkflowNotesDelegate objects for Dagger from three note use cases: adding
 * notes, removing a note and checking notes. The create method stores one provider for each, and
 * each get call pulls one value from every provider and passes all three to newInstance, which
 * calls the delegate's constructor.
 */
package com.velteza.deliverytask.data.usecase.workflow;

import com.velteza.deliverytask.data.usecase.notes.AddNotesUseCase;
import com.velteza.deliverytask.data.usecase.notes.CheckNotesUseCase;
import com.velteza.deliverytask.data.usecase.notes.RemoveNoteUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeliveryTaskWorkflowNotesDelegate_Factory implements Factory<DeliveryTaskWorkflowNotesDelegate> {
  /**
   * The three provider fields are final and set once in the constructor, so the factory's inputs
   * never change after create returns.
   */
  private final Provider<AddNotesUseCase> addNotesUseCaseProvider;

  private final Provider<RemoveNoteUseCase> removeNoteUseCaseProvider;

  private final Provider<CheckNotesUseCase> checkNotesUseCaseProvider;

  private DeliveryTaskWorkflowNotesDelegate_Factory(
      Provider<AddNotesUseCase> addNotesUseCaseProvider,
      Provider<RemoveNoteUseCase> removeNoteUseCaseProvider,
      Provider<CheckNotesUseCase> checkNotesUseCaseProvider) {
    this.addNotesUseCaseProvider = addNotesUseCaseProvider;
    this.removeNoteUseCaseProvider = removeNoteUseCaseProvider;
    this.checkNotesUseCaseProvider = checkNotesUseCaseProvider;
  }

  @Override
  public DeliveryTaskWorkflowNotesDelegate get() {
    // Arguments are evaluated left to right, so the add, remove and check providers are asked in
    // that order; if one throws, the later ones are not called and no delegate is built.
    return newInstance(addNotesUseCaseProvider.get(), removeNoteUseCaseProvider.get(), checkNotesUseCaseProvider.get());
  }

  public static DeliveryTaskWorkflowNotesDelegate_Factory create(
      Provider<AddNotesUseCase> addNotesUseCaseProvider,
      Provider<RemoveNoteUseCase> removeNoteUseCaseProvider,
      Provider<CheckNotesUseCase> checkNotesUseCaseProvider) {
    // The constructor is private, so create is the only way to obtain this factory.
    return new DeliveryTaskWorkflowNotesDelegate_Factory(addNotesUseCaseProvider, removeNoteUseCaseProvider, checkNotesUseCaseProvider);
  }

  public static DeliveryTaskWorkflowNotesDelegate newInstance(AddNotesUseCase addNotesUseCase,
      RemoveNoteUseCase removeNoteUseCase, CheckNotesUseCase checkNotesUseCase) {
    // The three arguments must follow the constructor order, add, remove, check; each has its own
    // type, so a mix-up fails to compile.
    return new DeliveryTaskWorkflowNotesDelegate(addNotesUseCase, removeNoteUseCase, checkNotesUseCase);
  }
}
