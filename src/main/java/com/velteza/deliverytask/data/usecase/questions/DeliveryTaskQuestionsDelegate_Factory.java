/*
 * Supplies DeliveryTaskQuestionsDelegate objects to Dagger, wiring in three use cases: one that
 * updates a question form from notes, one that adds notes and one that removes a note. create is
 * the only way to get the factory, as the constructor is private. create stores the three
 * providers, and each get call resolves them in that fixed order and builds the delegate through
 * newInstance. This factory stores no delegate of its own.
 */
package com.velteza.deliverytask.data.usecase.questions;

import com.velteza.deliverytask.data.usecase.notes.AddNotesUseCase;
import com.velteza.deliverytask.data.usecase.notes.RemoveNoteUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeliveryTaskQuestionsDelegate_Factory implements Factory<DeliveryTaskQuestionsDelegate> {
  /**
   * Each of the three fields holds a provider, not a use case, so no dependency is resolved until
   * get runs.
   */
  private final Provider<UpdateQuestionFormFromNotesUseCase> updateQuestionFormFromNotesUseCaseProvider;

  private final Provider<AddNotesUseCase> addNotesUseCaseProvider;

  private final Provider<RemoveNoteUseCase> removeNoteUseCaseProvider;

  private DeliveryTaskQuestionsDelegate_Factory(
      Provider<UpdateQuestionFormFromNotesUseCase> updateQuestionFormFromNotesUseCaseProvider,
      Provider<AddNotesUseCase> addNotesUseCaseProvider,
      Provider<RemoveNoteUseCase> removeNoteUseCaseProvider) {
    this.updateQuestionFormFromNotesUseCaseProvider = updateQuestionFormFromNotesUseCaseProvider;
    this.addNotesUseCaseProvider = addNotesUseCaseProvider;
    this.removeNoteUseCaseProvider = removeNoteUseCaseProvider;
  }

  @Override
  public DeliveryTaskQuestionsDelegate get() {
    // Java evaluates arguments left to right, so the form-update provider is resolved first, then
    // add, then remove. For example, two get calls ask each provider twice and return two separate
    // delegates.
    return newInstance(updateQuestionFormFromNotesUseCaseProvider.get(), addNotesUseCaseProvider.get(), removeNoteUseCaseProvider.get());
  }

  public static DeliveryTaskQuestionsDelegate_Factory create(
      Provider<UpdateQuestionFormFromNotesUseCase> updateQuestionFormFromNotesUseCaseProvider,
      Provider<AddNotesUseCase> addNotesUseCaseProvider,
      Provider<RemoveNoteUseCase> removeNoteUseCaseProvider) {
    return new DeliveryTaskQuestionsDelegate_Factory(updateQuestionFormFromNotesUseCaseProvider, addNotesUseCaseProvider, removeNoteUseCaseProvider);
  }

  /**
   * The parameter order here must match the delegate constructor's order; get relies on it.
   */
  public static DeliveryTaskQuestionsDelegate newInstance(
      UpdateQuestionFormFromNotesUseCase updateQuestionFormFromNotesUseCase,
      AddNotesUseCase addNotesUseCase, RemoveNoteUseCase removeNoteUseCase) {
    return new DeliveryTaskQuestionsDelegate(updateQuestionFormFromNotesUseCase, addNotesUseCase, removeNoteUseCase);
  }
}
