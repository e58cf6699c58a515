package com.velteza.alvevik.feature.changepassword.presentation.viewmodel;

/**
 * Generated qualifier for lazy class key lookup in the ViewModel's multibound map.
 */
public final class ChangePasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    /**
     * Must equal the fully qualified name of ChangePasswordViewModel; moving or renaming that
     * class requires updating this string.
     */
    public static String lazyClassKeyName = "com.velteza.alvevik.feature.changepassword.presentation.viewmodel.ChangePasswordViewModel";

    /** Keeps a reference to the bound view model type. */
    static ChangePasswordViewModel keepFieldType;
}
