package app.prompt

import com.onesignal.inAppMessages.internal.prompt.impl.b_2

internal interface PromptFactory {

  /**
   * Builds the prompt object for the given prompt type string.
   */
  fun createPrompt(promptType: String): b_2
}
