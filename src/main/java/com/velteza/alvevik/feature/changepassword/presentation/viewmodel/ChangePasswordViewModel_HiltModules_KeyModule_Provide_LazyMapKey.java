package com.velteza.alvevik.feature.changepassword.presentation.viewmodel;

/**
 * Generated qualifier for lazy class key lookup in the Hilt ViewModel map.
 */
public final class ChangePasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    /**
     * Must hold the same string as the BindsModule key class, since both name the same view model.
     */
    public static String lazyClassKeyName = "com.velteza.alvevik.feature.changepassword.presentation.viewmodel.ChangePasswordViewModel";

    /** Keeps a reference to the bound view model type. */
    static ChangePasswordViewModel keepFieldType;
}
