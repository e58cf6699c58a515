package engine

import android.content.Context
import com.here.sdk.core.engine.AuthenticationMode
import com.here.sdk.core.engine.SDKBuildInformation
import com.here.sdk.core.engine.SDKNativeEngine
import com.here.sdk.core.engine.SDKOptions
import com.here.sdk.maploader.MapUpdater
import app.navigation3.NavigationGeometry

/**
 * Reference-counted holder of the shared [SDKNativeEngine].
 *
 * The first [acquire] creates the engine and requests a [MapUpdater] for it;
 * later calls only increase the count. The engine is disposed when the last
 * user calls [release].
 */
internal class NativeEngineHolder(private val context: Context) : ResourceLock {
    private companion object {
        private fun onMapUpdaterReady(mapUpdater: MapUpdater) {
            NavigationGeometry.checkCatalogUpdates(mapUpdater)
        }
    }

    private var refCount: Int = 0

    /**
     * Synchronized with release so the count and the shared engine change together.
     */
    @Synchronized
    override fun acquire(): Boolean {
        if (refCount > 0) {
            refCount++
            return true
        }

        // refCount == 0: first consumer - create and initialize the engine
        val options = SDKOptions(
            AuthenticationMode.withKeySecret(
                "YOUR_ACCESS_KEY_ID",
                "YOUR_ACCESS_KEY_SECRET"
            )
        )

        return try {
            SDKNativeEngine.makeSharedInstance(
                context,
                options
            )
            val versionName = SDKBuildInformation.sdkVersion().versionName
            // The updater arrives asynchronously, so its callback may run after acquire returns.
            SDKNativeEngine.getSharedInstance()?.let { engine ->
                MapUpdater.fromEngineAsync(engine, ::onMapUpdaterReady)
            }

            // Counted only after setup succeeds, so a failed first acquire leaves the count at 0
            // and the next call retries setup.
            refCount++
            true
        } catch (e: Exception) {
            false
        }
    }

    @Synchronized
    override fun release() {
        // Extra releases are ignored, so the count never goes negative.
        if (refCount <= 0) return

        refCount--

        // Dispose engine only when last user releases
        if (refCount == 0) {
            SDKNativeEngine.getSharedInstance()?.let { engine ->
                engine.dispose()
                // Cleared so getSharedInstance no longer hands out the disposed engine.
                SDKNativeEngine.setSharedInstance(null)
            }
        }
    }
}
