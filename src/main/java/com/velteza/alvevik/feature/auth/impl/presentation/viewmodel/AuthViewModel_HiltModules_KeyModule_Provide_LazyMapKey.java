package com.velteza.alvevik.feature.auth.impl.presentation.viewmodel;

/**
 * Holds the class name used as the lazy map key for {@link AuthViewModel}.
 */
public final class AuthViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
   /**
    * Not assigned in this class. Only its declared type links this holder to AuthViewModel.
    */
   static AuthViewModel keepFieldType;
   /**
    * Must stay identical to the name in the other key holder and to AuthViewModel's fully
    * qualified name. Any rename or package move has to update both strings.
    */
   public static String lazyClassKeyName = "com.velteza.alvevik.feature.auth.impl.presentation.viewmodel.AuthViewModel";
}
