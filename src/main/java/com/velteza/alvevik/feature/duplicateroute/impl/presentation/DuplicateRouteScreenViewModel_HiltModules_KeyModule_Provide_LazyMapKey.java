/*
 * Gives KeyModule's entry the same class-name string key as BindsModule's, plus a field of that
 * type.
 */
package com.velteza.alvevik.feature.duplicateroute.impl.presentation;

public final class DuplicateRouteScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {

    public static String lazyClassKeyName = "com.velteza.alvevik.feature.duplicateroute.impl.presentation.DuplicateRouteScreenViewModel";

    static DuplicateRouteScreenViewModel keepFieldType;
}
