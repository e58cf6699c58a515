/*
 * Keeps one process-wide manager that wraps a single LifecycleCameraProvider and passes every call
 * through to it. initialize starts the provider's setup with the given context. Its future then
 * resolves to that same shared manager once the setup completes. Binding use cases to a
 * LifecycleOwner and unbinding them are handed to the provider unchanged.
 */
package camera2

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.camera.core.UseCaseGroup
import androidx.camera.core.CameraProvider
import androidx.lifecycle.LifecycleOwner
import androidx.core.util.Preconditions
import com.google.common.util.concurrent.ListenableFuture
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.camera.core.impl.utils.futures.Futures
import kotlin.jvm.JvmStatic

/**
 * LifecycleCameraManager is queried for the camera resources with which CameraX is able to bind the lifecycle of cameras to a LifecycleOwner.
 */
class LifecycleCameraManager private constructor(
    private val provider: LifecycleCameraProvider
) : CameraProvider {

    companion object {
        /**
         * Created eagerly when the companion is first touched, so every initialize call returns
         * this one object and reuses one provider.
         */
        private val instance: LifecycleCameraManager = LifecycleCameraManager(LifecycleCameraProvider())

        @JvmStatic
        fun initialize(context: Context): ListenableFuture<LifecycleCameraManager> {
            Preconditions.checkNotNull(context)
            // Maps the provider's Void result to the shared manager on the thread that completes
            // it, and a failed setup fails the returned future.
            return Futures.transform(
                instance.initializeInternal(context),
                { instance },
                CameraXExecutors.directExecutor()
            )
        }
    }

    private fun initializeInternal(context: Context): ListenableFuture<Void> {
        return provider.initialize(context, null)
    }

    override val configImplType: Int get() {
        return provider.a()
    }

    fun bindToLifecycle(
        lifecycleOwner: LifecycleOwner,
        cameraSelector: CameraSelector,
        vararg useCases: UseCase
    ): Camera {
        // The spread operator passes the vararg array on as separate use cases.
        return provider.bindToLifecycle(lifecycleOwner, cameraSelector, *useCases)
    }

    fun bindToLifecycle(
        lifecycleOwner: LifecycleOwner,
        cameraSelector: CameraSelector,
        useCaseGroup: UseCaseGroup
    ): Camera {
        return provider.bindToLifecycle(lifecycleOwner, cameraSelector, useCaseGroup)
    }

    fun unbind(vararg useCases: UseCase) {
        return provider.unbind(*useCases)
    }

    fun unbindAll() {
        return provider.unbindAll()
    }
}
