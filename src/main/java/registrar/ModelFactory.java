package registrar;

import com.google.mlkit.common.sdkinternal.MlKitContext;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.internal.model.zzg;

public final class ModelFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Builds a new zzg around the container's MlKitContext on each call.
        return new zzg(componentContainer.get(MlKitContext.class));
    }
}
