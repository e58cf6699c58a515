package camera

import android.hardware.camera2.CameraExtensionCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size

/**
 * Cache for camera [CameraExtensionCharacteristics] and the supported sizes
 * and formats per camera.
 */
internal class CameraExtensionCache(private val cameraManager: CameraManager) {
    private companion object

    /**
     * One lock guards all three maps; plain mutable maps are not thread-safe.
     */
    private val lock = Any()
    private val extensionCharacteristics = mutableMapOf<String, CameraExtensionCharacteristics>()
    private val supportedSizes = mutableMapOf<String, List<Size>>()
    private val supportedFormats = mutableMapOf<String, List<Int>>()
}
