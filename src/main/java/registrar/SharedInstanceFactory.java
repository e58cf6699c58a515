package registrar;

import com.google.mlkit.common.sdkinternal.MlKitContext;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.model.ModelFileHelper;

public final class SharedInstanceFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Builds a new ModelFileHelper around the container's MlKitContext on each call.
        return new ModelFileHelper(componentContainer.get(MlKitContext.class));
    }
}
