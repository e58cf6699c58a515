package registrar;

import com.google.mlkit.common.sdkinternal.MlKitThreadPool;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class SdkInitializerFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Ignores the container; every call returns a new MlKitThreadPool.
        return new MlKitThreadPool();
    }
}
