package app.helpui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Help
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The ways to get help the help sheet offers, in the order it lists them.
 */
enum class HelpAction(val label: String, val icon: ImageVector) {
    Faq("FAQ", Icons.Filled.Help),
    LiveChat("Live chat", Icons.Filled.Chat),
    CallUs("Call us", Icons.Filled.Call),
    SendEmail("Send email", Icons.Filled.Email)
}
