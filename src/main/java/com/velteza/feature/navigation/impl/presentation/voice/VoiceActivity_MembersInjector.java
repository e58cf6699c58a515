package com.velteza.feature.navigation.impl.presentation.voice;

import dagger.MembersInjector;

import com.velteza.alvevik.feature.settings.SettingsApi;

public final class VoiceActivity_MembersInjector implements MembersInjector<VoiceActivity> {
  /**
   * Assigns the field directly, so settingsApi cannot be private in VoiceActivity.
   */
  public static void injectSettingsApi(VoiceActivity instance, SettingsApi settingsApi) {
    instance.settingsApi = settingsApi;
  }
}
