package registrar;

import com.google.mlkit.common.sdkinternal.j_2;

import components.DependencyContainer;
import components.InstanceFactory;

public final class SdkInitializerFactory implements InstanceFactory {
    @Override
    public final Object create(DependencyContainer componentContainer) {
        // Ignores the container; every call returns a new j_2.
        return new j_2();
    }
}
