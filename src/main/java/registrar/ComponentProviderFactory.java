package registrar;

import com.google.mlkit.common.sdkinternal.a_2;

import components.DependencyContainer;
import components.InstanceFactory;

public final class ComponentProviderFactory implements InstanceFactory {
    @Override
    public final Object create(DependencyContainer componentContainer) {
        // Ignores the container and returns whatever a_2.a() yields.
        return a_2.a();
    }
}
