package registrar;

import com.google.mlkit.common.sdkinternal.a_2;
import com.google.mlkit.common.sdkinternal.b_2;

import components.DependencyContainer;
import components.InstanceFactory;

public final class StatefulFactory implements InstanceFactory {
    @Override
    public final Object create(DependencyContainer componentContainer) {
        // Builds a new b_2 around the container's a_2 instance.
        return new b_2(componentContainer.get(a_2.class));
    }
}
