package com.velteza.deliverytask.data.usecase.questions;

import com.velteza.deliverytask.data.usecase.notes.AddNotesUseCase;
import com.velteza.deliverytask.data.usecase.notes.RemoveNoteUseCase;

import gi.b_2;
import gi.f_2;

/**
 * Holds three providers and resolves none of them until get(), so building the factory has no
 * effect on the use cases.
 */
public final class DeliveryTaskQuestionsDelegate_Factory implements b_2<DeliveryTaskQuestionsDelegate> {
  private final f_2<UpdateQuestionFormFromNotesUseCase> updateQuestionFormFromNotesUseCaseProvider;

  private final f_2<AddNotesUseCase> addNotesUseCaseProvider;

  private final f_2<RemoveNoteUseCase> removeNoteUseCaseProvider;

  private DeliveryTaskQuestionsDelegate_Factory(
      f_2<UpdateQuestionFormFromNotesUseCase> updateQuestionFormFromNotesUseCaseProvider,
      f_2<AddNotesUseCase> addNotesUseCaseProvider,
      f_2<RemoveNoteUseCase> removeNoteUseCaseProvider) {
    this.updateQuestionFormFromNotesUseCaseProvider = updateQuestionFormFromNotesUseCaseProvider;
    this.addNotesUseCaseProvider = addNotesUseCaseProvider;
    this.removeNoteUseCaseProvider = removeNoteUseCaseProvider;
  }

  @Override
  public DeliveryTaskQuestionsDelegate get() {
    // Java evaluates arguments left to right, so the form-update provider is called first, then
    // add, then remove; keep this order aligned with the constructor.
    return newInstance(updateQuestionFormFromNotesUseCaseProvider.get(), addNotesUseCaseProvider.get(), removeNoteUseCaseProvider.get());
  }

  public static DeliveryTaskQuestionsDelegate_Factory create(
      f_2<UpdateQuestionFormFromNotesUseCase> updateQuestionFormFromNotesUseCaseProvider,
      f_2<AddNotesUseCase> addNotesUseCaseProvider,
      f_2<RemoveNoteUseCase> removeNoteUseCaseProvider) {
    return new DeliveryTaskQuestionsDelegate_Factory(updateQuestionFormFromNotesUseCaseProvider, addNotesUseCaseProvider, removeNoteUseCaseProvider);
  }

  /**
   * Argument order must match the DeliveryTaskQuestionsDelegate constructor exactly.
   */
  public static DeliveryTaskQuestionsDelegate newInstance(
      UpdateQuestionFormFromNotesUseCase updateQuestionFormFromNotesUseCase,
      AddNotesUseCase addNotesUseCase, RemoveNoteUseCase removeNoteUseCase) {
    return new DeliveryTaskQuestionsDelegate(updateQuestionFormFromNotesUseCase, addNotesUseCase, removeNoteUseCase);
  }
}
