package registrar;

import java.util.Set;

import components.DependencyContainer;
import components.InstanceFactory;
import registry.RegistrationManager;

public final class SetComponentFactory implements InstanceFactory {
    @Override
    public final Object create(DependencyContainer componentContainer) {
        // Gathers every Registration contributed to the container into one set.
        Set set = componentContainer.setOf(RegistrationManager.Registration.class);
        return new RegistrationManager(set);
    }
}
