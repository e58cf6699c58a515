/*
 * Implemented by the activity component; Hilt_LegacyNotesActivity casts its component to this type
 * to inject the activity.
 */
package com.velteza.legacynotes;

public interface LegacyNotesActivity_GeneratedInjector {
  void injectLegacyNotesActivity(LegacyNotesActivity Activity);
}
