/*
 * Hilt module that includes CoreUiModuleActivityRetained, installing its bindings into the
 * ActivityRetainedComponent.
 */
package com.velteza.alvevik.core.ui.di;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = CoreUiModuleActivityRetained.class)
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
@dagger.Module(includes = CoreUiModuleActivityRetained.class)
public final class HiltWrapper_CoreUiModuleActivityRetained {
}
