/*
 * Builds the LegacyNotesApi entry point for Dagger from six providers: the notes repository, the
 * save custom types use case, the signature repository, the workflow notes delegate, the questions
 * delegate and the deletion events object. Unlike the DataModule factories, it holds no module
 * field and calls the module method through the static LegacyNotesModule.INSTANCE. The static
 * create method stores the six providers. On each call, get resolves them and passes them to the
 * static helper, which returns the module's result after a null check. No LegacyNotesApi is
 * cached, so each get yields whatever the module method returns for the values the providers give
 * at that call.
 */
package com.velteza.legacynotes.di;

import com.velteza.legacynotes.api.LegacyNotesApi;
import com.velteza.legacynotes.api.repository.LegacyNotesRepository;
import com.velteza.legacynotes.api.repository.SignatureRepository;
import com.velteza.legacynotes.data.usecase.notes.LegacyNoteDeletionEvents;
import com.velteza.legacynotes.data.usecase.notes.SaveNoteCustomTypesUseCase;
import com.velteza.legacynotes.data.usecase.workflow.LegacyNotesQuestionsDelegate;
import com.velteza.legacynotes.data.usecase.workflow.LegacyNotesWorkflowNotesDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LegacyNotesModule_ProvideLegacyNotesApi$legacynotes_impl_velteZaReleaseFactory implements Factory<LegacyNotesApi> {
  /**
   * The delegate factories in this package each take a LegacyNotesRepository provider as well.
   * Building one API therefore resolves that dependency more than once unless the providers passed
   * in share an instance.
   */
  private final Provider<LegacyNotesRepository> repositoryProvider;

  private final Provider<SaveNoteCustomTypesUseCase> saveCustomTypesUseCaseProvider;

  private final Provider<SignatureRepository> signatureRepositoryProvider;

  private final Provider<LegacyNotesWorkflowNotesDelegate> workflowNotesDelegateProvider;

  private final Provider<LegacyNotesQuestionsDelegate> questionsDelegateProvider;

  private final Provider<LegacyNoteDeletionEvents> deletionEventsProvider;

  private LegacyNotesModule_ProvideLegacyNotesApi$legacynotes_impl_velteZaReleaseFactory(
      Provider<LegacyNotesRepository> repositoryProvider,
      Provider<SaveNoteCustomTypesUseCase> saveCustomTypesUseCaseProvider,
      Provider<SignatureRepository> signatureRepositoryProvider,
      Provider<LegacyNotesWorkflowNotesDelegate> workflowNotesDelegateProvider,
      Provider<LegacyNotesQuestionsDelegate> questionsDelegateProvider,
      Provider<LegacyNoteDeletionEvents> deletionEventsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.saveCustomTypesUseCaseProvider = saveCustomTypesUseCaseProvider;
    this.signatureRepositoryProvider = signatureRepositoryProvider;
    this.workflowNotesDelegateProvider = workflowNotesDelegateProvider;
    this.questionsDelegateProvider = questionsDelegateProvider;
    this.deletionEventsProvider = deletionEventsProvider;
  }

  @Override
  public LegacyNotesApi get() {
    // The providers are resolved left to right, in the order of the helper's parameters. If one
    // throws, later providers are not asked and no API is built.
    return provideLegacyNotesApi$legacynotes_impl_velteZaRelease(repositoryProvider.get(), saveCustomTypesUseCaseProvider.get(), signatureRepositoryProvider.get(), workflowNotesDelegateProvider.get(), questionsDelegateProvider.get(), deletionEventsProvider.get());
  }

  public static LegacyNotesModule_ProvideLegacyNotesApi$legacynotes_impl_velteZaReleaseFactory create(
      Provider<LegacyNotesRepository> repositoryProvider,
      Provider<SaveNoteCustomTypesUseCase> saveCustomTypesUseCaseProvider,
      Provider<SignatureRepository> signatureRepositoryProvider,
      Provider<LegacyNotesWorkflowNotesDelegate> workflowNotesDelegateProvider,
      Provider<LegacyNotesQuestionsDelegate> questionsDelegateProvider,
      Provider<LegacyNoteDeletionEvents> deletionEventsProvider) {
    return new LegacyNotesModule_ProvideLegacyNotesApi$legacynotes_impl_velteZaReleaseFactory(repositoryProvider, saveCustomTypesUseCaseProvider, signatureRepositoryProvider, workflowNotesDelegateProvider, questionsDelegateProvider, deletionEventsProvider);
  }

  /**
   * Callers that already hold all six dependencies can use this directly and skip the providers.
   * It forwards the dependencies to LegacyNotesModule.INSTANCE in the same order it receives them.
   */
  public static LegacyNotesApi provideLegacyNotesApi$legacynotes_impl_velteZaRelease(
      LegacyNotesRepository repository, SaveNoteCustomTypesUseCase saveCustomTypesUseCase,
      SignatureRepository signatureRepository,
      LegacyNotesWorkflowNotesDelegate workflowNotesDelegate,
      LegacyNotesQuestionsDelegate questionsDelegate, LegacyNoteDeletionEvents deletionEvents) {
    // The module's result passes through Preconditions.checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(LegacyNotesModule.INSTANCE.provideLegacyNotesApi$legacynotes_impl_velteZaRelease(repository, saveCustomTypesUseCase, signatureRepository, workflowNotesDelegate, questionsDelegate, deletionEvents));
  }
}
