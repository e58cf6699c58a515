/*
 * Two-state volume setting; toggle returns the opposite state, and each state carries an integer
 * code.
 */
package app.navigation2

enum class VolumeState(private val value: Int) {
    VOLUME_OFF(0),
    VOLUME_ON(1);

    fun toggle(): VolumeState {
        return when (this) {
            VOLUME_OFF -> VOLUME_ON
            VOLUME_ON -> VOLUME_OFF
        }
    }

    companion object
}
