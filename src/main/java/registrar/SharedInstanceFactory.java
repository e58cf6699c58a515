package registrar;

import com.google.mlkit.common.sdkinternal.i_2;

import components.DependencyContainer;
import components.InstanceFactory;
import shared.SharedHelper;

public final class SharedInstanceFactory implements InstanceFactory {
    @Override
    public final Object create(DependencyContainer componentContainer) {
        // Builds a new SharedHelper around the container's i_2 on each call.
        return new SharedHelper(componentContainer.get(i_2.class));
    }
}
