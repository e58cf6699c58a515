package com.velteza.legacynotes.di;

import com.velteza.legacynotes.api.LegacyNotesApi;
import com.velteza.legacynotes.api.repository.LegacyNotesRepository;
import com.velteza.legacynotes.api.repository.SignatureRepository;
import com.velteza.legacynotes.data.usecase.notes.LegacyNoteDeletionEvents;
import com.velteza.legacynotes.data.usecase.notes.SaveNoteCustomTypesUseCase;
import com.velteza.legacynotes.data.usecase.workflow.LegacyNotesQuestionsDelegate;
import com.velteza.legacynotes.data.usecase.workflow.LegacyNotesWorkflowNotesDelegate;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Holds no module field: the provide method is reached through LegacyNotesModule.INSTANCE, a
 * single static instance. That is unlike the DataModule factories, which are handed a module.
 */
public final class LegacyNotesModule_ProvideLegacyNotesApi$legacynotes_impl_velteZaReleaseFactory implements b_2<LegacyNotesApi> {
  private final f_2<LegacyNotesRepository> repositoryProvider;

  private final f_2<SaveNoteCustomTypesUseCase> saveCustomTypesUseCaseProvider;

  private final f_2<SignatureRepository> signatureRepositoryProvider;

  private final f_2<LegacyNotesWorkflowNotesDelegate> workflowNotesDelegateProvider;

  private final f_2<LegacyNotesQuestionsDelegate> questionsDelegateProvider;

  private final f_2<LegacyNoteDeletionEvents> deletionEventsProvider;

  /**
   * Private: create is the only way to obtain this factory. It takes the six providers in the same
   * order as the provide method's parameters.
   */
  private LegacyNotesModule_ProvideLegacyNotesApi$legacynotes_impl_velteZaReleaseFactory(
      f_2<LegacyNotesRepository> repositoryProvider,
      f_2<SaveNoteCustomTypesUseCase> saveCustomTypesUseCaseProvider,
      f_2<SignatureRepository> signatureRepositoryProvider,
      f_2<LegacyNotesWorkflowNotesDelegate> workflowNotesDelegateProvider,
      f_2<LegacyNotesQuestionsDelegate> questionsDelegateProvider,
      f_2<LegacyNoteDeletionEvents> deletionEventsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.saveCustomTypesUseCaseProvider = saveCustomTypesUseCaseProvider;
    this.signatureRepositoryProvider = signatureRepositoryProvider;
    this.workflowNotesDelegateProvider = workflowNotesDelegateProvider;
    this.questionsDelegateProvider = questionsDelegateProvider;
    this.deletionEventsProvider = deletionEventsProvider;
  }

  @Override
  public LegacyNotesApi get() {
    // All six providers are asked on every call, in parameter order: repository, custom-type use
    // case, signature repository, workflow delegate, questions delegate, deletion events. If any
    // provider throws, the later ones are not asked and the module method is never called.
    return provideLegacyNotesApi$legacynotes_impl_velteZaRelease(repositoryProvider.get(), saveCustomTypesUseCaseProvider.get(), signatureRepositoryProvider.get(), workflowNotesDelegateProvider.get(), questionsDelegateProvider.get(), deletionEventsProvider.get());
  }

  public static LegacyNotesModule_ProvideLegacyNotesApi$legacynotes_impl_velteZaReleaseFactory create(
      f_2<LegacyNotesRepository> repositoryProvider,
      f_2<SaveNoteCustomTypesUseCase> saveCustomTypesUseCaseProvider,
      f_2<SignatureRepository> signatureRepositoryProvider,
      f_2<LegacyNotesWorkflowNotesDelegate> workflowNotesDelegateProvider,
      f_2<LegacyNotesQuestionsDelegate> questionsDelegateProvider,
      f_2<LegacyNoteDeletionEvents> deletionEventsProvider) {
    return new LegacyNotesModule_ProvideLegacyNotesApi$legacynotes_impl_velteZaReleaseFactory(repositoryProvider, saveCustomTypesUseCaseProvider, signatureRepositoryProvider, workflowNotesDelegateProvider, questionsDelegateProvider, deletionEventsProvider);
  }

  /**
   * All six parameter types differ, so a mismatched order against the module method fails to
   * compile instead of passing the wrong dependency.
   */
  public static LegacyNotesApi provideLegacyNotesApi$legacynotes_impl_velteZaRelease(
      LegacyNotesRepository repository, SaveNoteCustomTypesUseCase saveCustomTypesUseCase,
      SignatureRepository signatureRepository,
      LegacyNotesWorkflowNotesDelegate workflowNotesDelegate,
      LegacyNotesQuestionsDelegate questionsDelegate, LegacyNoteDeletionEvents deletionEvents) {
    // The module's result passes through e_2.e before it is returned.
    return e_2.e(LegacyNotesModule.INSTANCE.provideLegacyNotesApi$legacynotes_impl_velteZaRelease(repository, saveCustomTypesUseCase, signatureRepository, workflowNotesDelegate, questionsDelegate, deletionEvents));
  }
}
