package registrar;

import com.google.mlkit.common.sdkinternal.i_2;

import components.DependencyContainer;
import components.InstanceFactory;
import storage.StorageHelper;

public final class ModelFactory implements InstanceFactory {
    @Override
    public final Object create(DependencyContainer componentContainer) {
        // Builds a new StorageHelper around the container's i_2 on each call.
        return new StorageHelper(componentContainer.get(i_2.class));
    }
}
