/*
 * Supplies LegacyNotesSendCoordinator objects to Dagger. It wires a CoroutineScope together with
 * SendSingleLegacyNoteUseCase and SyncServerLegacyNotesUseCase. create stores the three providers,
 * and they are resolved only inside get, which forwards them by position to newInstance.
 * newInstance is the only constructor call site and can also be used with dependencies that are
 * already resolved.
 */
package com.velteza.legacynotes.data.usecase.notes;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class LegacyNotesSendCoordinator_Factory implements Factory<LegacyNotesSendCoordinator> {
  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<SendSingleLegacyNoteUseCase> sendSingleLegacyNoteUseCaseProvider;

  private final Provider<SyncServerLegacyNotesUseCase> syncServerLegacyNotesUseCaseProvider;

  private LegacyNotesSendCoordinator_Factory(
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<SendSingleLegacyNoteUseCase> sendSingleLegacyNoteUseCaseProvider,
      Provider<SyncServerLegacyNotesUseCase> syncServerLegacyNotesUseCaseProvider) {
    this.applicationScopeProvider = applicationScopeProvider;
    this.sendSingleLegacyNoteUseCaseProvider = sendSingleLegacyNoteUseCaseProvider;
    this.syncServerLegacyNotesUseCaseProvider = syncServerLegacyNotesUseCaseProvider;
  }

  @Override
  public LegacyNotesSendCoordinator get() {
    // Arguments are evaluated left to right, so the scope is resolved first, then the single-note
    // sender, then the server sync use case. This factory keeps no instance of its own, so a new
    // coordinator is built on every call.
    return newInstance(applicationScopeProvider.get(), sendSingleLegacyNoteUseCaseProvider.get(), syncServerLegacyNotesUseCaseProvider.get());
  }

  public static LegacyNotesSendCoordinator_Factory create(
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<SendSingleLegacyNoteUseCase> sendSingleLegacyNoteUseCaseProvider,
      Provider<SyncServerLegacyNotesUseCase> syncServerLegacyNotesUseCaseProvider) {
    return new LegacyNotesSendCoordinator_Factory(applicationScopeProvider, sendSingleLegacyNoteUseCaseProvider, syncServerLegacyNotesUseCaseProvider);
  }

  public static LegacyNotesSendCoordinator newInstance(CoroutineScope applicationScope,
      SendSingleLegacyNoteUseCase sendSingleLegacyNoteUseCase,
      SyncServerLegacyNotesUseCase syncServerLegacyNotesUseCase) {
    return new LegacyNotesSendCoordinator(applicationScope, sendSingleLegacyNoteUseCase, syncServerLegacyNotesUseCase);
  }
}
