/*
 * Holds the view model's fully qualified class name as a string key and a field of that type.
 */
package com.velteza.alvevik.feature.duplicateroute.impl.presentation;

public final class DuplicateRouteScreenViewModel_HiltModules_BindsModule_Bind_LazyMapKey {

    public static String lazyClassKeyName = "com.velteza.alvevik.feature.duplicateroute.impl.presentation.DuplicateRouteScreenViewModel";

    static DuplicateRouteScreenViewModel keepFieldType;
}
