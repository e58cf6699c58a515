/*
 * Holds the class-name string that keys AddressViewModel in BindsModule's map.
 */
package address;

public final class AddressViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AddressViewModel keepFieldType;

  public static String lazyClassKeyName = "address.AddressViewModel";
}
