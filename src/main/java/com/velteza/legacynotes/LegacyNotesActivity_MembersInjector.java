/*
 * Fills LegacyNotesActivity's three dependencies, the notes API, the settings API and the draft
 * store, from providers held since create. Each injectMembers call asks every provider once, in
 * that order, and stores each result through a static setter. If one get() throws, the fields
 * already set stay set and the later ones are left unchanged.
 */
package com.velteza.legacynotes;

import dagger.MembersInjector;

import com.velteza.legacynotes.api.LegacyNotesApi;
import com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteDraftStore;
import com.velteza.alvevik.feature.settings.SettingsApi;

import dagger.internal.Provider;

public final class LegacyNotesActivity_MembersInjector implements MembersInjector<LegacyNotesActivity> {
  private final Provider<LegacyNotesApi> legacyNotesApiProvider;

  private final Provider<SettingsApi> settingsApiProvider;

  private final Provider<LegacyAddEditNoteDraftStore> draftStoreProvider;

  /**
   * Private, so instances come only from create, which takes the three providers in the same
   * order.
   */
  private LegacyNotesActivity_MembersInjector(Provider<LegacyNotesApi> legacyNotesApiProvider,
      Provider<SettingsApi> settingsApiProvider,
      Provider<LegacyAddEditNoteDraftStore> draftStoreProvider) {
    this.legacyNotesApiProvider = legacyNotesApiProvider;
    this.settingsApiProvider = settingsApiProvider;
    this.draftStoreProvider = draftStoreProvider;
  }

  /**
   * Every call takes new values from all three providers rather than reusing earlier ones.
   */
  public void injectMembers(LegacyNotesActivity instance) {
    injectLegacyNotesApi(instance, legacyNotesApiProvider.get());
    injectSettingsApi(instance, settingsApiProvider.get());
    injectDraftStore(instance, draftStoreProvider.get());
  }

  public static MembersInjector<LegacyNotesActivity> create(
      Provider<LegacyNotesApi> legacyNotesApiProvider, Provider<SettingsApi> settingsApiProvider,
      Provider<LegacyAddEditNoteDraftStore> draftStoreProvider) {
    return new LegacyNotesActivity_MembersInjector(legacyNotesApiProvider, settingsApiProvider, draftStoreProvider);
  }

  /**
   * The static setters write package-visible fields directly. They work without an injector
   * instance, but the fields must stay non-private.
   */
  public static void injectDraftStore(LegacyNotesActivity instance,
      LegacyAddEditNoteDraftStore draftStore) {
    instance.draftStore = draftStore;
  }

  public static void injectLegacyNotesApi(LegacyNotesActivity instance,
      LegacyNotesApi legacyNotesApi) {
    instance.legacyNotesApi = legacyNotesApi;
  }

  public static void injectSettingsApi(LegacyNotesActivity instance, SettingsApi settingsApi) {
    instance.settingsApi = settingsApi;
  }
}
