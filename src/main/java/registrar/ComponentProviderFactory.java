/*
 * Provides a Cleaner component to the container.
 */
package registrar;

import com.google.mlkit.common.sdkinternal.Cleaner;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * The container argument is never read.
 */
public final class ComponentProviderFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Ignores the container and returns whatever Cleaner.create() yields.
        return Cleaner.create();
    }
}
