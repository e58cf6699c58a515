package accounttype

import java.util.Locale

/**
 * Turns a lower-cased account status name into the label shown on the active plan card: the same
 * text with its first letter in upper case.
 */
object AccountTypeIdResolver {

    @JvmStatic
    fun resolve(statusName: String): String =
        statusName.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
}
