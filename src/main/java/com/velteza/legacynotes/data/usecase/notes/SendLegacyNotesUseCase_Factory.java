/*
 * Supplies SendLegacyNotesUseCase objects to Dagger from three dependencies: the notes network
 * API, the notes repository and a SendSingleLegacyNoteUseCase. create keeps the three providers,
 * and get resolves them and forwards them to newInstance. newInstance is the only constructor call
 * site.
 */
package com.velteza.legacynotes.data.usecase.notes;

import com.velteza.legacynotes.api.repository.LegacyNotesRepository;
import com.velteza.legacynotes.data.network.LegacyNotesNetworkApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SendLegacyNotesUseCase_Factory implements Factory<SendLegacyNotesUseCase> {
  private final Provider<LegacyNotesNetworkApi> notesApiProvider;

  private final Provider<LegacyNotesRepository> notesRepositoryProvider;

  /**
   * Holding a provider rather than an instance means the single-note sender is not obtained until
   * get is called.
   */
  private final Provider<SendSingleLegacyNoteUseCase> sendSingleLegacyNoteUseCaseProvider;

  private SendLegacyNotesUseCase_Factory(Provider<LegacyNotesNetworkApi> notesApiProvider,
      Provider<LegacyNotesRepository> notesRepositoryProvider,
      Provider<SendSingleLegacyNoteUseCase> sendSingleLegacyNoteUseCaseProvider) {
    this.notesApiProvider = notesApiProvider;
    this.notesRepositoryProvider = notesRepositoryProvider;
    this.sendSingleLegacyNoteUseCaseProvider = sendSingleLegacyNoteUseCaseProvider;
  }

  @Override
  public SendLegacyNotesUseCase get() {
    // Arguments resolve left to right: network API, then repository, then the single-note sender.
    // Each call yields a new use case.
    return newInstance(notesApiProvider.get(), notesRepositoryProvider.get(), sendSingleLegacyNoteUseCaseProvider.get());
  }

  public static SendLegacyNotesUseCase_Factory create(
      Provider<LegacyNotesNetworkApi> notesApiProvider,
      Provider<LegacyNotesRepository> notesRepositoryProvider,
      Provider<SendSingleLegacyNoteUseCase> sendSingleLegacyNoteUseCaseProvider) {
    return new SendLegacyNotesUseCase_Factory(notesApiProvider, notesRepositoryProvider, sendSingleLegacyNoteUseCaseProvider);
  }

  public static SendLegacyNotesUseCase newInstance(LegacyNotesNetworkApi notesApi,
      LegacyNotesRepository notesRepository, SendSingleLegacyNoteUseCase sendSingleLegacyNoteUseCase) {
    return new SendLegacyNotesUseCase(notesApi, notesRepository, sendSingleLegacyNoteUseCase);
  }
}
