package upgradeprompt

/**
 * The text an upgrade prompt shows to the user.
 */
data class UpgradePromptMessage(val content: String)
