/*
 * Wires a CloseGuard.Factory to the container's Cleaner, so this component depends on a Cleaner
 * being registered.
 */
package registrar;

import com.google.mlkit.common.sdkinternal.Cleaner;
import com.google.mlkit.common.sdkinternal.CloseGuard;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Each create call builds a new factory object.
 */
public final class StatefulFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Builds a new CloseGuard.Factory around the container's Cleaner instance.
        return new CloseGuard.Factory(componentContainer.get(Cleaner.class));
    }
}
