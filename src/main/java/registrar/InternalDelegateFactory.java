package registrar;

import com.google.mlkit.common.sdkinternal.ExecutorSelector;
import com.google.mlkit.common.sdkinternal.MlKitThreadPool;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class InternalDelegateFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Hands ExecutorSelector a provider of MlKitThreadPool rather than a resolved MlKitThreadPool instance.
        return new ExecutorSelector(componentContainer.getProvider(MlKitThreadPool.class));
    }
}
