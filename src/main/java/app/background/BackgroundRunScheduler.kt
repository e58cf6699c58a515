package app.background

/**
 * Interface for a component that does work when the background run happens.
 */
interface BackgroundRunScheduler {
    /**
     * Runs the background work.
     */
    suspend fun backgroundRun()

    /**
     * Delay until the next background run, or `null` when none is needed.
     */
    val scheduleBackgroundRunIn: Long?
}
