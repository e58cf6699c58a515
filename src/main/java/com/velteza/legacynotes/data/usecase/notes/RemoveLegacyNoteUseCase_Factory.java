/*
 * Supplies RemoveLegacyNoteUseCase objects to Dagger from four dependencies: the notes repository,
 * the notes network API, the send coordinator and the deletion events object. create only stores
 * the providers. get resolves all four and passes them to newInstance, the only constructor call
 * site.
 */
package com.velteza.legacynotes.data.usecase.notes;

import com.velteza.legacynotes.api.repository.LegacyNotesRepository;
import com.velteza.legacynotes.data.network.LegacyNotesNetworkApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RemoveLegacyNoteUseCase_Factory implements Factory<RemoveLegacyNoteUseCase> {
  private final Provider<LegacyNotesRepository> repositoryProvider;

  private final Provider<LegacyNotesNetworkApi> notesApiProvider;

  private final Provider<LegacyNotesSendCoordinator> sendCoordinatorProvider;

  private final Provider<LegacyNoteDeletionEvents> deletionEventsProvider;

  private RemoveLegacyNoteUseCase_Factory(Provider<LegacyNotesRepository> repositoryProvider,
      Provider<LegacyNotesNetworkApi> notesApiProvider,
      Provider<LegacyNotesSendCoordinator> sendCoordinatorProvider,
      Provider<LegacyNoteDeletionEvents> deletionEventsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.notesApiProvider = notesApiProvider;
    this.sendCoordinatorProvider = sendCoordinatorProvider;
    this.deletionEventsProvider = deletionEventsProvider;
  }

  @Override
  public RemoveLegacyNoteUseCase get() {
    // Providers are resolved left to right, in the order repository, network API, coordinator,
    // deletion events, which matches the parameter order of newInstance. The four parameter types
    // all differ, so a swapped argument fails to compile. Every call builds a new use case.
    return newInstance(repositoryProvider.get(), notesApiProvider.get(), sendCoordinatorProvider.get(), deletionEventsProvider.get());
  }

  public static RemoveLegacyNoteUseCase_Factory create(
      Provider<LegacyNotesRepository> repositoryProvider,
      Provider<LegacyNotesNetworkApi> notesApiProvider,
      Provider<LegacyNotesSendCoordinator> sendCoordinatorProvider,
      Provider<LegacyNoteDeletionEvents> deletionEventsProvider) {
    return new RemoveLegacyNoteUseCase_Factory(repositoryProvider, notesApiProvider, sendCoordinatorProvider, deletionEventsProvider);
  }

  public static RemoveLegacyNoteUseCase newInstance(LegacyNotesRepository repository,
      LegacyNotesNetworkApi notesApi, LegacyNotesSendCoordinator sendCoordinator,
      LegacyNoteDeletionEvents deletionEvents) {
    return new RemoveLegacyNoteUseCase(repository, notesApi, sendCoordinator, deletionEvents);
  }
}
