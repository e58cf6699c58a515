package registrar;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.internal.model.zzg;
import com.google.mlkit.common.model.CustomRemoteModel;
import com.google.mlkit.common.model.RemoteModelManager;

public final class NestedComponentFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Produces a RemoteModelManagerRegistration keyed by CustomRemoteModel that holds a zzg provider, the
        // kind SetComponentFactory gathers with setOf.
        return new RemoteModelManager.RemoteModelManagerRegistration(CustomRemoteModel.class,
                (com.google.firebase.inject.Provider) componentContainer.getProvider(zzg.class));
    }
}
