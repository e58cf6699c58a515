/*
 * Builds the RemoteModelManager from every registration that other factories contribute to the
 * container.
 */
package registrar;

import java.util.Set;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.model.RemoteModelManager;

public final class SetComponentFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Gathers every RemoteModelManagerRegistration contributed to the container into one set.
        Set set = componentContainer.setOf(RemoteModelManager.RemoteModelManagerRegistration.class);
        // The manager receives the whole set at construction, so registrations must be present in
        // the container when this factory runs.
        return new RemoteModelManager(set);
    }
}
