package app.background

/**
 * Interface for a class used for running background services.
 */
interface BackgroundServiceController {
    /**
     * Can be set at any point to indicate the need to reschedule.
     */
    var needsJobReschedule: Boolean

    /**
     * Suspend function meant to run all background services.
     */
    suspend fun runBackgroundServices()

    /**
     * Cancel running the background services.
     */
    fun cancelRunBackgroundServices(): Boolean
}
