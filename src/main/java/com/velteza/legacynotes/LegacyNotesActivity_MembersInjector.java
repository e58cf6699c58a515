package com.velteza.legacynotes;

import Uh.b_2;

import com.velteza.legacynotes.api.LegacyNotesApi;
import com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteDraftStore;
import com.velteza.alvevik.feature.settings.SettingsApi;

import gi.f_2;

public final class LegacyNotesActivity_MembersInjector implements b_2<LegacyNotesActivity> {
  private final f_2<LegacyNotesApi> legacyNotesApiProvider;

  private final f_2<SettingsApi> settingsApiProvider;

  private final f_2<LegacyAddEditNoteDraftStore> draftStoreProvider;

  /**
   * Providers are only stored here; nothing is resolved until injectMembers runs.
   */
  private LegacyNotesActivity_MembersInjector(f_2<LegacyNotesApi> legacyNotesApiProvider,
      f_2<SettingsApi> settingsApiProvider,
      f_2<LegacyAddEditNoteDraftStore> draftStoreProvider) {
    this.legacyNotesApiProvider = legacyNotesApiProvider;
    this.settingsApiProvider = settingsApiProvider;
    this.draftStoreProvider = draftStoreProvider;
  }

  /**
   * Passing anything other than a LegacyNotesActivity throws ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((LegacyNotesActivity) instance);
  }

  /**
   * Calls get() on every provider for each injection, in the order api, settings, draft store.
   */
  public void injectMembers(LegacyNotesActivity instance) {
    injectLegacyNotesApi(instance, legacyNotesApiProvider.get());
    injectSettingsApi(instance, settingsApiProvider.get());
    injectDraftStore(instance, draftStoreProvider.get());
  }

  public static b_2<LegacyNotesActivity> create(
      f_2<LegacyNotesApi> legacyNotesApiProvider, f_2<SettingsApi> settingsApiProvider,
      f_2<LegacyAddEditNoteDraftStore> draftStoreProvider) {
    return new LegacyNotesActivity_MembersInjector(legacyNotesApiProvider, settingsApiProvider, draftStoreProvider);
  }

  /**
   * The static setters write fields directly, so those fields cannot be private and can be set
   * without an injector instance.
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
