/*
 * Sets VoiceActivity's settingsApi field from a provider kept since create. Each injectMembers
 * call asks the provider once and stores the result.
 */
package com.velteza.feature.navigation.impl.presentation.voice;

import dagger.MembersInjector;

import com.velteza.alvevik.feature.settings.SettingsApi;

import dagger.internal.Provider;

public final class VoiceActivity_MembersInjector implements MembersInjector<VoiceActivity> {
  private final Provider<SettingsApi> settingsApiProvider;

  private VoiceActivity_MembersInjector(Provider<SettingsApi> settingsApiProvider) {
    this.settingsApiProvider = settingsApiProvider;
  }

  public static MembersInjector<VoiceActivity> create(Provider<SettingsApi> settingsApiProvider) {
    return new VoiceActivity_MembersInjector(settingsApiProvider);
  }

  @Override
  public void injectMembers(VoiceActivity instance) {
    injectSettingsApi(instance, settingsApiProvider.get());
  }

  /**
   * A direct field write, so VoiceActivity must keep settingsApi visible to this package.
   */
  public static void injectSettingsApi(VoiceActivity instance, SettingsApi settingsApi) {
    instance.settingsApi = settingsApi;
  }
}
