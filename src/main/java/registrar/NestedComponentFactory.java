package registrar;

import components.DependencyContainer;
import components.InstanceFactory;
import registry.RegisteredType;
import registry.RegistrationManager;
import storage.StorageHelper;

public final class NestedComponentFactory implements InstanceFactory {
    @Override
    public final Object create(DependencyContainer componentContainer) {
        // Produces a Registration keyed by RegisteredType that holds a StorageHelper provider, the
        // kind SetComponentFactory gathers with setOf.
        return new RegistrationManager.Registration(RegisteredType.class,
                componentContainer.getProvider(StorageHelper.class));
    }
}
