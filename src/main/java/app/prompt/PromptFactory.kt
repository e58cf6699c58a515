/*
 * Builds an in-app message prompt object from a prompt type string.
 */
package app.prompt

import com.onesignal.inAppMessages.internal.prompt.impl.InAppMessagePrompt

internal interface PromptFactory {

  fun createPrompt(promptType: String): InAppMessagePrompt
}
