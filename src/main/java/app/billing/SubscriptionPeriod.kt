/*
 * Maps each subscription period to an integer code; fromValue returns the matching period, or null
 * when no code matches.
 */
package app.billing

enum class SubscriptionPeriod(val value: Int) {
    Monthly(value = 148),
    Yearly(value = 149),
    EnhancedMonthly(value = 144),
    EnhancedYearly(value = 145);

    companion object {
        fun fromValue(value: Int): SubscriptionPeriod? = values().firstOrNull { it.value == value }
    }
}
