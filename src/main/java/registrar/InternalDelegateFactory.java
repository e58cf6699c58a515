package registrar;

import com.google.mlkit.common.sdkinternal.d_2;
import com.google.mlkit.common.sdkinternal.j_2;

import components.DependencyContainer;
import components.InstanceFactory;

public final class InternalDelegateFactory implements InstanceFactory {
    @Override
    public final Object create(DependencyContainer componentContainer) {
        // Hands d_2 a provider of j_2 rather than a resolved j_2 instance.
        return new d_2(componentContainer.getProvider(j_2.class));
    }
}
