package camera

import kotlin.jvm.JvmStatic

/**
 * Checks on camera configuration implementation types.
 */
object CameraConfigType {
    /**
     * True only for 1; every other value returns false.
     */
    @JvmStatic
    fun isBasicType(configImplType: Int): Boolean = configImplType == 1
}
