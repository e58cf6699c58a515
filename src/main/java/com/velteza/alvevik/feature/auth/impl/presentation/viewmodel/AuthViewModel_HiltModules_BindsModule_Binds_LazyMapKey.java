package com.velteza.alvevik.feature.auth.impl.presentation.viewmodel;

/**
 * Holds the class name used as the lazy map key for {@link AuthViewModel}.
 */
public final class AuthViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
   /**
    * Not assigned in this class. Only its declared type ties the holder to AuthViewModel.
    */
   static AuthViewModel keepFieldType;
   /**
    * Must equal AuthViewModel's fully qualified class name. Renaming or moving the class without
    * updating this string leaves the key naming a class that does not exist. The holder for the
    * other key carries the same string, and the two must stay identical.
    */
   public static String lazyClassKeyName = "com.velteza.alvevik.feature.auth.impl.presentation.viewmodel.AuthViewModel";
}
