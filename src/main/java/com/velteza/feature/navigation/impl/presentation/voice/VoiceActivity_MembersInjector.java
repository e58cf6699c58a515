package com.velteza.feature.navigation.impl.presentation.voice;

import Uh.b_2;

import com.velteza.alvevik.feature.settings.SettingsApi;

public final class VoiceActivity_MembersInjector implements b_2<VoiceActivity> {
  /**
   * Assigns the field directly, so settingsApi cannot be private in VoiceActivity.
   */
  public static void injectSettingsApi(VoiceActivity instance, SettingsApi settingsApi) {
    instance.settingsApi = settingsApi;
  }
}
