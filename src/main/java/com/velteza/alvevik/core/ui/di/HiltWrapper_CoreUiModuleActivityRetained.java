package com.velteza.alvevik.core.ui.di;

/**
 * This class declares no fields, methods or constructors of its own.
 */
public final class HiltWrapper_CoreUiModuleActivityRetained {
}
