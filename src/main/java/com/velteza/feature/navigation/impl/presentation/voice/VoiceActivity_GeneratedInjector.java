/*
 * Implemented by the activity component; Hilt_VoiceActivity casts its component to this type to
 * inject the activity.
 */
package com.velteza.feature.navigation.impl.presentation.voice;

public interface VoiceActivity_GeneratedInjector {
  void injectVoiceActivity(VoiceActivity Activity);
}
